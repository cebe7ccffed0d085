// Stand-in for ExoPlayer's SimpleExoPlayer (a renderer, not rebuilt): it decodes and renders
// nothing. It keeps state, repeat mode and playback parameters; the position moves with the clock
// while playing, and a stream lasts the seconds of its URL's "dur=" parameter.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.List;

public class SimpleExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::ended;
    private EventListener listener;
    private int state = STATE_IDLE, repeatMode = REPEAT_MODE_OFF;
    private PlaybackParameters parameters = new PlaybackParameters(1, 1, false);
    private boolean playWhenReady;
    private long duration, position, since;

    public void addListener(EventListener listener) {
        // Only the last listener is kept, unlike ExoPlayer, which keeps every added listener.
        this.listener = listener;
    }

    /** Becomes ready on a later message, at position 0. */
    public void prepare(List<Uri> sources) {
        duration = 0;
        for (Uri u : sources) {
            String dur = u.getQueryParameter("dur");
            // A source without dur adds 0, so the duration can be 0, where ExoPlayer reports
            // C.TIME_UNSET for an unknown one.
            duration += dur == null ? 0 : (long) (Double.parseDouble(dur) * 1000);
        }
        position = 0;
        setState(STATE_BUFFERING);
        handler.removeCallbacks(end);
        handler.post(() -> {
            since = SystemClock.uptimeMillis();
            setState(STATE_READY);
            schedule();
        });
    }

    public void setPlayWhenReady(boolean play) {
        rebase();
        playWhenReady = play;
        schedule();
    }

    public long getCurrentPosition() {
        if (!playing())
            return position;
        long p = position + (long) ((SystemClock.uptimeMillis() - since) * parameters.speed);
        return repeatMode == REPEAT_MODE_ONE && duration > 0 ? p % duration : Math.min(p, duration);
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, duration));
        since = SystemClock.uptimeMillis();
        schedule();
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setRepeatMode(int mode) {
        rebase();
        repeatMode = mode;
        schedule();
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters p) {
        rebase();
        parameters = p;
        schedule();
    }

    private boolean playing() {
        return playWhenReady && state == STATE_READY;
    }

    private void rebase() {
        position = getCurrentPosition();
        since = SystemClock.uptimeMillis();
    }

    /** Ends the stream at its duration unless it repeats. */
    private void schedule() {
        handler.removeCallbacks(end);
        if (playing() && repeatMode == REPEAT_MODE_OFF)
            handler.postDelayed(end, (long) Math.ceil((duration - position) / parameters.speed));
    }

    private void ended() {
        rebase();
        setState(STATE_ENDED);
    }

    private void setState(int s) {
        state = s;
        if (listener != null)
            listener.onPlayerStateChanged(playWhenReady, s);
    }
}
