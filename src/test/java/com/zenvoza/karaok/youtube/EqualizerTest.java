/*
 * Tests main's equalizer lock and panel against a faked device equalizer. The shadows in @Config
 * make every audio effect report control, and make the equalizer answer band, range and preset
 * queries. The @Before hook registers an equalizer descriptor so the app finds one. A rewarded ad
 * unlocks the panel, whose bar positions map to band levels; those settings are written to a file
 * and restored in a new process.
 */
package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Config(shadows = {EqualizerTest.ControlledAudioEffect.class, EqualizerTest.HostEqualizer.class})
public class EqualizerTest extends AppTestBase {
    /** The device offers an equalizer: the host's part. */
    @Before
    public void deviceHasAnEqualizer() {
        // The descriptor's type is the equalizer effect type, which is what an equalizer lookup
        // matches; the other fields only describe it.
        ShadowAudioEffect.addEffect(new AudioEffect.Descriptor(AudioEffect.EFFECT_TYPE_EQUALIZER.toString(),
                "0bed4300-ddd6-11db-8f34-0002a5d5c51b", AudioEffect.EFFECT_INSERT, "Equalizer", "host"));
    }

    /** The host's audio effects: this app's equalizer gets control. */
    @Implements(AudioEffect.class)
    public static class ControlledAudioEffect extends ShadowAudioEffect {
        @Implementation
        protected boolean native_hasControl() {
            // Returning true makes the app's equalizer count as holding control of the effect.
            return true;
        }
    }

    /** The device's equalizer: five bands from 60 Hz to 14 kHz, levels -15..15 dB. */
    @Implements(Equalizer.class)
    public static class HostEqualizer extends ControlledAudioEffect {
        /**
         * Center frequencies are in millihertz, as the Equalizer API reports them; band index 0 is
         * 60 Hz and index 4 is 14 kHz.
         */
        private static final int[] FREQS = {60000, 230000, 910000, 3600000, 14000000};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            // The query buffer holds the parameter ID as its first int and, for a center-frequency
            // query, the band index as its second, both in native byte order.
            ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
            switch (p.getInt(0)) {
                case Equalizer.PARAM_NUM_BANDS:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) FREQS.length)));
                case Equalizer.PARAM_LEVEL_RANGE:
                    // The range is in millibels, so -1500..1500 is -15..15 dB.
                    return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500),
                            AudioEffect.shortToByteArray((short) 1500))));
                case Equalizer.PARAM_CENTER_FREQ:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(FREQS[p.getInt(4)])));
                case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                    return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
                default:
                    // Any other parameter falls back to ShadowAudioEffect's own handling.
                    return super.getDefaultParameter(parameter);
            }
        }
    }

    private static void button2(main m) {
        // Arms a yes for the dialog the press may show, then idles 100 ms so posted work finishes.
        answer(AlertDialog.BUTTON_POSITIVE);
        m.findViewById(R.id.button2).performClick();
        idle(100);
    }

    @Test
    public void withoutAReadyAdTheEqualizerStaysLocked() throws Exception {
        main m = start();
        button2(m);
        // Saying yes without a loaded ad grants nothing, and a second press still finds the panel
        // hidden.
        assertFalse(main._rewardedforeq);
        button2(m);
        assertEquals(View.GONE, m._eqpnl.getObject().getVisibility());
    }

    @Test
    public void rewardedVideoUnlocksThePanelWhoseBandsAreSavedAndRestored() throws Exception {
        main m = start();
        // Marks the rewarded ad as loaded, so that the yes leads to the reward toast.
        m.rewardedAd.testMakeLoaded();
        button2(m);
        assertEquals("You are rewarded!", ShadowToast.getTextOfLatestToast());
        // Once the reward is given, the press opens the panel with no dialog, so no answer is
        // armed.
        m.findViewById(R.id.button2).performClick();
        assertEquals(View.VISIBLE, m._eqpnl.getObject().getVisibility());

        // The bar spans the level range: 1500 - (-1500) = 3000.
        assertEquals(3000, m._eqband1.getObject().getMax());
        // Bars run from the highest band down. Band1 is band index 4 at 14000000 mHz / 1000 =
        // 14000 Hz, and Band5 is index 0 at 60 Hz.
        assertEquals("Band1 - 14000 Hz", m._eqlbl1.getText());
        assertEquals("Band5 - 60 Hz", m._eqlbl5.getText());
        // Progress 2000 plus the minimum level -1500 gives 500 mB on band 4, which is shown as
        // 500.
        m._eqband1.getObject().setProgress(2000);
        assertEquals(500, main._equalizer.GetBandLevel((short) 4));
        assertEquals("500", m._eqb1lbl.getText());
        // Turns the equalizer on. Done then hides the panel and saves the settings to
        // EQSettings.map in the files directory.
        m._eqoncb.getObject().performClick();
        m.findViewById(R.id.eqbtndone).performClick();
        assertEquals(View.GONE, m._eqpnl.getObject().getVisibility());
        assertTrue(new File(m.getFilesDir(), "EQSettings.map").exists());

        m.finish();
        // A new process, with the agreement already stored, needs no answer; the saved file must
        // bring back the bar at 2000 and the checked box.
        newProcess();
        main again = launch().get();
        assertEquals(2000, again._eqband1.getValue());
        assertTrue(again._eqoncb.getChecked());
    }
}
