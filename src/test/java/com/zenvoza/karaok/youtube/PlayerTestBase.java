/*
 * Supplies the fixtures shared by the player and subtitle tests. Before each test, startHosts
 * fills pages and starts the server, whose single handler answers every request from that map or
 * with a 404. It then points http.proxyHost and http.proxyPort at the server, and after each test
 * stopHosts undoes both. startPlayer reaches the player the way the app does, through main's
 * search page. ready, chooseInNextDialog and touch give the tests a readiness check, a
 * pre-answered chooser dialog and a tap.
 */
package com.zenvoza.karaok.youtube;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A local HTTP server stands for youtube.com and video.google.com, reached through the JVM's HTTP
 * proxy settings: the watch pages of three videos and the subtitles of the first.
 */
public abstract class PlayerTestBase extends AppTestBase {
    /**
     * FIRST has two formats and two subtitle tracks, SECOND one format and no track list, and
     * NO_FORMATS a page without formats.
     */
    static final String FIRST = "AAAAAAAAAAA", SECOND = "BBBBBBBBBBB", NO_FORMATS = "CCCCCCCCCCC";
    /**
     * Keys are host, path, "?" and the raw query, exactly as the handler rebuilds them, so
     * parameter order and encoding must match what the player requests.
     */
    private final Map<String, String> pages = new HashMap<>();
    private HttpServer server;

    /**
     * The title and id go into the JSON unescaped, so they must hold no quotes or backslashes.
     * With no itags the streamingData member is left out altogether rather than given an empty
     * list.
     */
    static String watchPage(String id, String title, int... itags) {
        StringBuilder formats = new StringBuilder();
        // A comma goes before every format but the first. Each url hides its query
        // percent-encoded: itag 18 of FIRST gives
        // videoplayback?itag%3D18%26dur%3D30.000%26id%3DAAAAAAAAAAA.
        for (int itag : itags)
            formats.append(formats.length() > 0 ? "," : "").append("{\"itag\":").append(itag)
                    .append(",\"url\":\"http://r1.googlevideo.com/videoplayback?itag%3D").append(itag).append("%26dur%3D30.000%26id%3D").append(id).append("\"}");
        String streaming = itags.length == 0 ? "" : ",\"streamingData\":{\"formats\":[" + formats + "]}";
        return "<html><script>var ytInitialPlayerResponse = {\"videoDetails\":{\"videoId\":\"" + id + "\",\"title\":\"" + title + "\"}"
                + streaming + "};var meta = {};</script></html>";
    }

    @Before
    public void startHosts() throws Exception {
        pages.put("youtube.com/watch?v=" + FIRST, watchPage(FIRST, "First song", 18, 22));
        pages.put("youtube.com/watch?v=" + SECOND, watchPage(SECOND, "Second song", 18));
        pages.put("youtube.com/watch?v=" + NO_FORMATS, watchPage(NO_FORMATS, "Broken"));
        // Both tracks have an empty name, which is why the cue requests below end in "&name=".
        pages.put("video.google.com/timedtext?type=list&v=" + FIRST, "<transcript_list docid=\"1\">"
                + "<track id=\"0\" name=\"\" lang_code=\"en\" lang_original=\"English\" lang_translated=\"English\"/>"
                + "<track id=\"1\" name=\"\" lang_code=\"de\" lang_original=\"Deutsch\" lang_translated=\"German\"/></transcript_list>");
        // &amp;amp; comes out of the XML parser as &amp;, so the "Rock & roll" the tests expect
        // shows the player unescapes the text once more. This cue runs from 12 s for 1.5 s, to
        // 13.5 s.
        pages.put("video.google.com/timedtext?lang=en&v=" + FIRST + "&name=", "<transcript>"
                + "<text start=\"12\" dur=\"1.5\">Rock &amp;amp; roll</text><text start=\"20\" dur=\"2\">Again</text></transcript>");
        pages.put("video.google.com/timedtext?lang=de&v=" + FIRST + "&name=", "<transcript>"
                + "<text start=\"12\" dur=\"1.5\">Guten Tag</text><text start=\"20\" dur=\"2\">Nochmal</text></transcript>");
        // Port 0 lets the system pick a free port, which is read back when the proxy port property
        // is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            // Through a proxy the request line carries the absolute URL, so the host is part of
            // the URI here.
            String page = pages.get(uri.getHost() + uri.getPath() + "?" + uri.getRawQuery());
            byte[] body = (page != null ? page : "No such video").getBytes(StandardCharsets.UTF_8);
            // Anything not in pages, such as SECOND's track list, gets a 404 with the body No such
            // video, which SubtitlesTest expects in its error toast.
            exchange.sendResponseHeaders(page != null ? 200 : 404, body.length);
            // Closing the response body completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Only plain http requests use these properties; https ones go straight out and never
        // reach this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopHosts() {
        // Cleared so that a later test doesn't send its requests to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    static boolean ready() {
        try {
            // Any exception from isPlayerReady fails the test as an AssertionError carrying it, so
            // ready can serve as a plain boolean check.
            return player.isPlayerReady();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Picks an item of the spinner in the next dialog and presses Ok; gives the spinner's items. */
    static List<String> chooseInNextDialog(int index) {
        // The list is filled only when the dialog shows. It is empty on return and must be read
        // after the action that opens the dialog.
        List<String> items = new ArrayList<>();
        onNextDialog(d -> {
            Spinner spinner = find(d.getWindow().getDecorView(), Spinner.class);
            for (int i = 0; i < spinner.getCount(); i++)
                items.add(String.valueOf(spinner.getItemAtPosition(i)));
            // The selection is made before Ok, so the app reads the chosen item when it handles
            // the positive button.
            spinner.setSelection(index);
            ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        });
        return items;
    }

    static void touch(View v) {
        // Only ACTION_DOWN at (10, 10) is sent, with no matching UP.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    /** main finds the ids on its page and starts the player, which is created from main's intent. */
    static ActivityController<player> startPlayer(String... ids) throws Exception {
        String[] images = new String[ids.length];
        // The ids go into the search result page as thumbnail urls, in the given order.
        for (int i = 0; i < ids.length; i++)
            images[i] = "https://i.ytimg.com/vi/" + ids[i] + "/default.jpg";
        main m = PlayPageTest.playPage(PlayPageTest.pageResult("https://m.youtube.com/results?search_query=music", images));
        // setup takes the activity through create, start, resume and visible with the intent that
        // main started.
        ActivityController<player> c = Robolectric.buildActivity(player.class, shadowOf(m).getNextStartedActivity()).setup();
        idle(100);
        return c;
    }
}
