/*
 * Drives the player activity end to end against the canned pages of PlayerTestBase. The tests
 * cover which stream it picks and how it switches formats, how the touch-shown controls time out,
 * playlist advance and completion, sharing, a page without formats, the landscape layout and the
 * lock screen. Each test starts the player through startPlayer and waits for ready where playback
 * matters. It then idles before checking the views. Playback state is read from static fields of
 * player such as videoId, streamUrl and exoPlayer, and the views through p's _panel, _label and
 * _button fields.
 */
package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class PlayerTest extends PlayerTestBase {
    @Test
    public void playsTheFirstIdInTheDefaultFormatAndShowsTheControlsOnTouch() throws Exception {
        player p = startPlayer(FIRST, SECOND).get();
        waitUntil(PlayerTestBase::ready);
        assertEquals(FIRST, player.videoId);
        // FIRST's watch page lists itag 18 before 22, so 18 is the default. Its url carries the
        // query percent-encoded (itag%3D18), so finding itag=18 shows the player decoded it.
        assertTrue(player.streamUrl.contains("itag=18") && player.streamUrl.contains("id=" + FIRST));
        idle(1000);
        assertTrue(player.exoPlayer.getPosition() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idle(5000);
        assertEquals(View.GONE, p._panel2.getObject().getVisibility());
        touch(p._panel3.getObject());
        assertEquals("First song", p._label1.getText());
        assertEquals(View.VISIBLE, p._panel2.getObject().getVisibility());
        // While the controls show, _panel3 is disabled, and it is enabled again once they hide.
        // The 5100 ms wait bounds the hide delay to at most 5.1 s after the touch.
        assertFalse(p._panel3.getObject().isEnabled());
        idle(5100);
        assertEquals(View.GONE, p._panel2.getObject().getVisibility());
        assertTrue(p._panel3.getObject().isEnabled());
    }

    @Test
    public void formatChooserSwitchesTheStreamAtTheSamePosition() throws Exception {
        player p = startPlayer(FIRST).get();
        waitUntil(PlayerTestBase::ready);
        idle(3000);
        // This is set up before the click, because a dialog shown through Msgbox.ask keeps the
        // click inside its modal loop until a button is pressed. formats stays empty until then.
        // Index 1 is the second format on FIRST's page, itag 22.
        List<String> formats = chooseInNextDialog(1);
        p._button3.getObject().performClick();
        assertEquals(Arrays.asList("Size: 640x360 Format: mp4", "Size: 1280x720 Format: mp4"), formats);
        assertTrue(player.streamUrl.contains("itag=22"));
        idle(10);
        assertEquals("1280x720", player.currentSize);
        // The stream is switched after 3 s of play, so the new one must resume near that point
        // rather than from 0. 2500 leaves room for timing.
        assertTrue(player.exoPlayer.getPosition() >= 2500);
    }

    @Test
    public void withRepeatOffTheEndPlaysTheNextIdThenCompletes() throws Exception {
        player p = startPlayer(FIRST, SECOND).get();
        waitUntil(PlayerTestBase::ready);
        p._button4.getObject().performClick();
        // The click leaves _button4 gray, which the rest of the test treats as repeat being off.
        assertEquals(Color.GRAY, p._button4.getObject().getCurrentTextColor());
        // Each format url carries dur 30.000, so 31 s passes the end of the first video.
        idle(31000);
        waitUntil(() -> player.streamUrl.contains("id=" + SECOND));
        assertEquals(SECOND, player.videoId);
        waitUntil(PlayerTestBase::ready);
        idle(31000);
        assertTrue(ShadowToast.showedToast("Playing is completed"));
        // After the last id the player toasts completion and its playlistIndex is back at 0, not
        // left on the last entry.
        assertEquals(0, player.playlistIndex);
    }

    @Test
    public void shareSendsTheVideoLink() throws Exception {
        player p = startPlayer(FIRST).get();
        p._button1.getObject().performClick();
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The trailing space checks that the link ends right after the id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("youtube.com/watch?v=" + FIRST + " "));
    }

    @Test
    public void pageWithoutFormatsToastsTheFailure() throws Exception {
        // NO_FORMATS's watch page has no streamingData member at all, so there is no stream to
        // pick.
        startPlayer(NO_FORMATS);
        waitUntil(() -> ShadowToast.showedToast("Failed to find the file !"));
        assertTrue(ShadowToast.showedToast("Failed to find the file !"));
    }

    @Test
    @Config(qualifiers = "w470dp-h320dp-land")
    public void landscapeLayoutCentresTheWidePanel() throws Exception {
        player p = startPlayer(FIRST).get();
        int width = p.layout.getWidth();
        assertTrue(width > p.layout.getHeight());
        // 60 % wide and 20 % from the left leaves 20 % on each side. At 470 px that is 282 wide at
        // left 94, with 94 to spare on the right.
        assertEquals((int) (0.6 * width), p._panel4.getObject().getLayoutParams().width);
        assertEquals((int) (0.2 * width), p._panel4.getObject().getLeft());
    }

    @Test
    public void nothingIsSetUpOnTheLockScreen() throws Exception {
        KeyguardManager keyguard = (KeyguardManager) RuntimeEnvironment.getApplication().getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setInRestrictedInputMode(true);
        player p = startPlayer(FIRST).get();
        // With the keyguard in restricted input mode the player loads no video and never gives
        // _label1 an object.
        assertEquals("", player.videoId);
        assertEquals(null, p._label1.getObject());
    }
}
