// Stand-in for the app's ExoPlayer build's PlaybackParameters, with its vocalCancel flag.
package com.google.android.exoplayer2;

public class PlaybackParameters {
    public final float speed, pitch;
    public final boolean vocalCancel;

    public PlaybackParameters(float speed, float pitch, boolean vocalCancel) {
        this.speed = speed;
        this.pitch = pitch;
        this.vocalCancel = vocalCancel;
    }
}
