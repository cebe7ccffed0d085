/*
 * Tests button3, which runs a script in main's web view and starts player with the video IDs
 * found. The script's result is either built by hand with pageResult or produced by running the
 * page script in Rhino on a fake document with runPageScript. playPage simulates a finished page
 * load and feeds that result to the web view's evaluate callback.
 */
package com.zenvoza.karaok.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import anywheresoftware.b4j.object.JavaObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.mozilla.javascript.Context;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PlayPageTest extends AppTestBase {
    /** The page script's result as evaluateJavascript hands it over. */
    static String pageResult(String url, String... images) {
        // Builds a JSON array of three strings: the page URL, an empty list text, and the image
        // list as JSON text. For URL u and one image i it is ["u","[]","[\"i\"]"].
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
        // Button3 does nothing useful before the page has finished loading, so both page callbacks
        // are sent by hand.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        m.findViewById(R.id.button3).performClick();
        // Hands the result to the callback of the script that button3 evaluated.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(result);
        return m;
    }

    @Test
    public void idsFoundOnThePageStartThePlayer() throws Exception {
        main m = playPage(pageResult("https://m.youtube.com/watch?v=AAAAAAAAAAA&t=5",
                "https://i.ytimg.com/vi/BBBBBBBBBBB/hqdefault.jpg", "https://i.ytimg.com/vi/AAAAAAAAAAA/default.jpg",
                "https://m.youtube.com/logo.png"));
        // The watch URL's ID comes first, then image IDs in order. The second AAAAAAAAAAA is
        // dropped, and the logo yields none.
        assertEquals(Arrays.asList("AAAAAAAAAAA", "BBBBBBBBBBB"), main._foundvideoids.getObject());
        Intent started = shadowOf(m).getNextStartedActivity();
        assertEquals(player.class.getName(), started.getComponent().getClassName());
        // Starting player also sets its repeatOne flag.
        assertTrue(player.repeatOne);
    }

    @Test
    public void withoutALoadedPageOrIdsNothingPlays() throws Exception {
        main m = start();
        // Before a page has finished loading, button3 only shows the toast.
        m.findViewById(R.id.button3).performClick();
        assertEquals("Please pick a video first!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A page whose URL and images hold no IDs gives the same toast and starts nothing.
        m = playPage(pageResult("https://m.youtube.com/results?search_query=music", "https://m.youtube.com/logo.png"));
        assertEquals("Please pick a video first!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(m).getNextStartedActivity());
    }

    /** Runs the page script as the web view does, on a page with these links and images; gives its JSON result. */
    static String runPageScript(String script, String url, String[] links, String[] images) throws Exception {
        Context cx = Context.enter();
        try {
            // Level -1 makes Rhino interpret the script instead of compiling it to classes.
            cx.setOptimizationLevel(-1);
            // The fake document has a baseURI and a getElementsByTagName. It gives href objects
            // for a, src objects for img, and an empty list for any other tag.
            String document = "var document = {baseURI: " + JSONObject.quote(url) + ", getElementsByTagName: function (t) {"
                    + " return t == 'a' ? " + new JSONArray(links) + ".map(function (u) { return {href: u}; })"
                    + " : t == 'img' ? " + new JSONArray(images) + ".map(function (u) { return {src: u}; }) : []; }};";
            // The script is evaluated through eval and its value passed to JSON.stringify,
            // matching the JSON text evaluateJavascript hands back.
            return (String) cx.evaluateString(cx.initStandardObjects(), document + "JSON.stringify(eval(" + JSONObject.quote(script) + "))", "page", 1, null);
        } finally {
            // Every enter needs an exit on the same thread, even if evaluation throws.
            Context.exit();
        }
    }

    @Test
    public void withoutAnalyticsThePageScriptFindsWatchLinksAndImages() throws Exception {
        main m = start();
        // analyticsObject is replaced by an empty JavaObject before button3 is pressed.
        m.analyticsObject = new JavaObject();
        String[] links = {"https://m.youtube.com/watch?v=BBBBBBBBBBB", "https://m.youtube.com/feed/library"};
        String[] images = {"https://i.ytimg.com/vi/CCCCCCCCCCC/default.jpg"};
        WebView web = m._webview1.getObject();
        // Only the finish callback is sent here, and it is enough for button3 to evaluate the
        // script.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        m.findViewById(R.id.button3).performClick();
        String result = runPageScript(shadowOf(web).getLastEvaluatedJavascript(), "https://m.youtube.com/results?search_query=music", links, images);
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(result);
        // The watch link gives BBBBBBBBBBB and the image gives CCCCCCCCCCC; the library link and
        // the search URL give none.
        assertEquals(Arrays.asList("BBBBBBBBBBB", "CCCCCCCCCCC"), main._foundvideoids.getObject());
    }
}
