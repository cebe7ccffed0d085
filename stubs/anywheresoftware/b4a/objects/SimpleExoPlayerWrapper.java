// Stand-in for the B4A ExoPlayer library's SimpleExoPlayerWrapper over the SimpleExoPlayer stand-in:
// raises NAME_ready when a stream is ready and NAME_complete when it ends.
package anywheresoftware.b4a.objects;

import android.net.Uri;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SimpleExoPlayerWrapper {
    public SimpleExoPlayer player;

    public void Initialize(final BA ba, String eventName) {
        final String e = eventName.toLowerCase(BA.cul);
        player = new SimpleExoPlayer();
        // Only ready and complete are raised here, whereas the ExoPlayer library's wrapper also
        // raises NAME_error when playback fails.
        player.addListener((playWhenReady, state) -> {
            if (state == Player.STATE_READY)
                ba.raiseEvent(this, e + "_ready");
            else if (state == Player.STATE_ENDED)
                ba.raiseEvent(this, e + "_complete");
        });
    }

    public Object CreateUriSource(String uri) {
        return Uri.parse(uri);
    }

    public Object CreateListSource(List sources) {
        return new ArrayList<>(sources.getObject());
    }

    @SuppressWarnings("unchecked")
    public void Prepare(Object source) {
        player.prepare((java.util.List<Uri>) source);
    }

    public void Play() {
        player.setPlayWhenReady(true);
    }

    public void Pause() {
        player.setPlayWhenReady(false);
    }

    public long getPosition() {
        return player.getCurrentPosition();
    }

    public void setPosition(long position) {
        player.seekTo(position);
    }

    public long getDuration() {
        return player.getDuration();
    }
}
