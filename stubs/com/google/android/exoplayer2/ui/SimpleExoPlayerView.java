// Stand-in for ExoPlayer's SimpleExoPlayerView (a renderer, not rebuilt): it draws nothing. Its
// controller shows when a player is set and hides after 5 s, and it reports that to the listener.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout {
    private static final int CONTROLLER_TIMEOUT_MS = 5000;
    private final Runnable hide = () -> controllerVisibility(View.GONE);
    private PlaybackControlView.VisibilityListener listener;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setControllerVisibilityListener(PlaybackControlView.VisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * The player is ignored and nothing renders; ExoPlayer's view attaches the player and draws
     * its video.
     */
    public void setPlayer(SimpleExoPlayer player) {
        controllerVisibility(View.VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, CONTROLLER_TIMEOUT_MS);
    }

    private void controllerVisibility(int visibility) {
        if (listener != null)
            listener.onVisibilityChange(visibility);
    }
}
