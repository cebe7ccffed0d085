/*
 * Tests player's pitch and speed panel. The panel is opened once the player is ready and its bars
 * are moved as a user would move them. The test then checks the live playback parameters and
 * labels after close, cancel and reset. The first bar steps by semitones around 12, and the second
 * by percent around 50.
 */
package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;

import com.google.android.exoplayer2.PlaybackParameters;

import org.junit.Test;

public class PitchPanelTest extends PlayerTestBase {
    private static void userMoves(SeekBar bar, int value) {
        bar.setProgress(value);
        // setProgress alone reports a change not made by the user, so the listener is called again
        // with fromUser true, as a drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, value, true);
    }

    private static PlaybackParameters parameters() {
        return player.exoPlayer.player.getPlaybackParameters();
    }

    private static player openPanel() throws Exception {
        player p = startPlayer(FIRST).get();
        // The panel is opened only after the player reports ready.
        waitUntil(PlayerTestBase::ready);
        p._button2.getObject().performClick();
        return p;
    }

    @Test
    public void pitchAndSpeedSetByTheUserComeBackWhenReopened() throws Exception {
        player p = openPanel();
        assertEquals(View.VISIBLE, p._panel4.getObject().getVisibility());
        assertEquals(12, p._seekbar1.getValue());
        assertEquals(50, p._seekbar2.getValue());
        userMoves(p._seekbar1.getObject(), 15);
        // Bar value 15 is 3 above the middle 12, so pitch is 2^(3/12), about 1.189.
        assertEquals(Math.pow(2, 3 / 12.0), parameters().pitch, 1e-4);
        assertEquals("Pitch (+3)", p._label3.getText());
        userMoves(p._seekbar2.getObject(), 20);
        // Value 20 is 30 below the middle 50, so speed is 100% - 30% = 70%.
        assertEquals(0.7, parameters().speed, 1e-6);
        assertEquals("Speed (70%)", p._label4.getText());
        // Closing with button8 keeps the values, and reopening shows them.
        p.findViewById(R.id.button8).performClick();
        assertEquals(View.GONE, p._panel4.getObject().getVisibility());
        p._button2.getObject().performClick();
        assertEquals(15, p._seekbar1.getValue());
        assertEquals(20, p._seekbar2.getValue());
        assertEquals("Speed (70%)", p._label4.getText());
    }

    @Test
    public void cancelRestoresTheOpenedValuesAndResetGivesTheDefaults() throws Exception {
        player p = openPanel();
        assertEquals("Off", p._button5.getText());
        // button11 raises pitch one semitone to 2^(1/12), button13 sets speed to 1.1, and button5
        // turns vocal cancelling on.
        p.findViewById(R.id.button11).performClick();
        p.findViewById(R.id.button13).performClick();
        p._button5.getObject().performClick();
        assertEquals(Math.pow(2, 1 / 12.0), parameters().pitch, 1e-4);
        assertEquals(1.1, parameters().speed, 1e-6);
        assertTrue(parameters().vocalCancel);
        // Reset gives pitch 1, speed 1 and vocal cancelling off.
        p.findViewById(R.id.button6).performClick();
        assertEquals(1, parameters().pitch, 0);
        assertEquals(1, parameters().speed, 0);
        assertFalse(parameters().vocalCancel);
        p._button2.getObject().performClick();
        userMoves(p._seekbar2.getObject(), 80);
        // Cancel, after the speed bar was moved to 80, leaves speed and pitch at 1 with vocal
        // cancelling on, and puts the bar back at 50.
        p.findViewById(R.id.button7).performClick();
        assertEquals(1, parameters().speed, 0);
        assertEquals(1, parameters().pitch, 0);
        assertTrue(parameters().vocalCancel);
        assertEquals(50, p._seekbar2.getValue());
    }
}
