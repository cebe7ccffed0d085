// Stand-in for the B4A ExoPlayer library's SimpleExoPlayerViewWrapper.
package anywheresoftware.b4a.objects;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class SimpleExoPlayerViewWrapper extends ViewWrapper<SimpleExoPlayerView> {
    public void setPlayer(SimpleExoPlayerWrapper player) {
        getObject().setPlayer(player.player);
    }
}
