package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PlayPageTest extends AppTestBase {
    /** The page script's result as evaluateJavascript hands it over. */
    static String pageResult(String url, String... images) {
        JSONArray imgs = new JSONArray();
        for (String i : images)
            imgs.put(i);
        return new JSONArray().put(url).put("[]").put(imgs.toString()).toString();
    }

    /** main with its page loaded, button3 pressed and the script answered. */
    static main playPage(String result) throws Exception {
        main m = start();
        WebView web = m._webview1.getObject();
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        m.findViewById(R.id.button3).performClick();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(result);
        return m;
    }

    @Test
    public void idsFoundOnThePageStartThePlayer() throws Exception {
        main m = playPage(pageResult("https://m.youtube.com/watch?v=AAAAAAAAAAA&t=5",
                "https://i.ytimg.com/vi/BBBBBBBBBBB/hqdefault.jpg", "https://i.ytimg.com/vi/AAAAAAAAAAA/default.jpg",
                "https://m.youtube.com/logo.png"));
        assertEquals(Arrays.asList("AAAAAAAAAAA", "BBBBBBBBBBB"), main._foundvideoids.getObject());
        Intent started = shadowOf(m).getNextStartedActivity();
        assertEquals(player.class.getName(), started.getComponent().getClassName());
        assertTrue(player.repeatOne);
    }

    @Test
    public void withoutALoadedPageOrIdsNothingPlays() throws Exception {
        main m = start();
        m.findViewById(R.id.button3).performClick();
        assertEquals("Please pick a video first!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        m = playPage(pageResult("https://m.youtube.com/results?search_query=music", "https://m.youtube.com/logo.png"));
        assertEquals("Please pick a video first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
