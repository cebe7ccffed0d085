/*
 * Checks the player's subtitles against FIRST's two canned tracks. The English default track
 * appears at the cue's play position, and the chooser lists and loads German. The dialog's
 * negative answer hides subtitles, and a missing track list toasts the server's error.
 */
package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class SubtitlesTest extends PlayerTestBase {
    /** The player of the first video with its default track loaded and the controller hidden. */
    private static player withSubtitles() throws Exception {
        player p = startPlayer(FIRST).get();
        // Two cues, at 12 s and 20 s, mark the default track as loaded. The 6 s idle outlasts the
        // up to 5.1 s the controls stay visible.
        waitUntil(() -> ready() && player.subtitles.getSize() == 2);
        idle(6000);
        return p;
    }

    private static String subtitleAt(player p, long ms) {
        player.exoPlayer.setPosition(ms);
        idle(500);
        // Half a second lets the player update _label5 for the new position; null stands for the
        // label being hidden.
        return p._label5.getObject().getVisibility() == View.VISIBLE ? p._label5.getText() : null;
    }

    @Test
    public void defaultTrackShowsItsCueAtThePlayPosition() throws Exception {
        player p = withSubtitles();
        assertEquals(2, player.subtitleTracks.getSize());
        // 12200 lies in the 12 to 13.5 s cue, while 14000 is past its end and before the next cue
        // at 20 s, so nothing shows.
        assertEquals("Rock & roll", subtitleAt(p, 12200));
        assertEquals(null, subtitleAt(p, 14000));
    }

    @Test
    public void chooserLoadsTheChosenTrackAndDisableHidesThem() throws Exception {
        player p = withSubtitles();
        touch(p._panel3.getObject());
        // _button9 shows with the other controls, and they are hidden again before it is clicked.
        assertEquals(View.VISIBLE, p._button9.getObject().getVisibility());
        idle(5100);
        List<String> tracks = chooseInNextDialog(1);
        p._button9.getObject().performClick();
        // Each entry is lang_translated, two spaces, then lang_original in brackets.
        assertEquals(Arrays.asList("English  (English)", "German  (Deutsch)"), tracks);
        waitUntil(() -> player.subtitles.getSize() == 2);
        assertEquals("Guten Tag", subtitleAt(p, 12200));
        // The negative answer is queued before the click that opens the chooser; it turns the
        // subtitles off.
        answer(AlertDialog.BUTTON_NEGATIVE);
        p._button9.getObject().performClick();
        assertEquals(null, subtitleAt(p, 12200));
    }

    @Test
    public void failedDownloadToastsTheError() throws Exception {
        // SECOND has no track list page, so the request gets the 404 body.
        startPlayer(SECOND);
        waitUntil(() -> ShadowToast.showedToast("Error: No such video"));
        assertTrue(ShadowToast.showedToast("Error: No such video"));
    }
}
