// Replacement for the EQlib library, running on android.media.audiofx.Equalizer.
package com.stevel05.EQlib;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

public class EQlib {
    private Equalizer eq;

    /** True when the device offers an equalizer effect. */
    public boolean IsAvailable() {
        for (AudioEffect.Descriptor d : AudioEffect.queryEffects())
            if (d.type.equals(AudioEffect.EFFECT_TYPE_EQUALIZER))
                return true;
        return false;
    }

    public void Initialize2(int priority, int audioSession) {
        try {
            eq = new Equalizer(priority, audioSession);
        } catch (RuntimeException e) {
            eq = null;
        }
    }

    public boolean IsInitialized() {
        return eq != null;
    }

    public boolean HasControl() {
        return eq.hasControl();
    }

    public void Enable(boolean enabled) {
        eq.setEnabled(enabled);
    }

    public void Release() {
        eq.release();
        eq = null;
    }

    public void SetBandLevel(short band, short level) {
        eq.setBandLevel(band, level);
    }

    public short GetBandLevel(short band) {
        return eq.getBandLevel(band);
    }

    /** Milliherz. */
    public int GetCenterFreq(short band) {
        return eq.getCenterFreq(band);
    }

    /** {lowest, highest} level in millibels. */
    public short[] GetBandLevelRange() {
        return eq.getBandLevelRange();
    }
}
