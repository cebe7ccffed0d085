// Stand-in for ExoPlayer's PlaybackControlView (a renderer, not rebuilt): its visibility listener.
package com.google.android.exoplayer2.ui;

public class PlaybackControlView {
    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
