// Replacement for the YouTube extractor: fetches the watch page off the UI thread and reads the
// video's id, title and stream formats (itag, url) from the page's player data
// (ytInitialPlayerResponse). The result comes on the UI thread.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class YouTubeExtractor {
    private static final String PLAYER_DATA = "ytInitialPlayerResponse";
    protected final Context context;

    public YouTubeExtractor(Context context) {
        this.context = context;
    }

    /** ytFiles is keyed by itag and null when the page has no formats; videoMeta is null without video details. */
    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Thread(() -> {
            SparseArray<YtFile> files = null;
            VideoMeta meta = null;
            try {
                String page = fetch(youtubeLink);
                int start = page.indexOf(PLAYER_DATA);
                JSONObject data = start < 0 ? new JSONObject()
                        : (JSONObject) new JSONTokener(page.substring(page.indexOf('{', start))).nextValue();
                JSONObject details = data.optJSONObject("videoDetails");
                if (details != null)
                    meta = new VideoMeta(details.optString("videoId"), details.optString("title"));
                files = formats(data.optJSONObject("streamingData"));
            } catch (Exception e) {
                Log.e("YouTubeExtractor", "extraction failed", e);
            }
            final SparseArray<YtFile> f = files;
            final VideoMeta m = meta;
            new Handler(Looper.getMainLooper()).post(() -> onExtractionComplete(f, m));
        }).start();
    }

    private static SparseArray<YtFile> formats(JSONObject streamingData) {
        if (streamingData == null)
            return null;
        SparseArray<YtFile> files = new SparseArray<>();
        for (String key : new String[]{"formats", "adaptiveFormats"}) {
            JSONArray list = streamingData.optJSONArray(key);
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject f = list.optJSONObject(i);
                // Formats without a plain url, such as those carrying a signature cipher, are
                // skipped; the library deciphers those.
                if (f != null && f.has("url"))
                    files.put(f.optInt("itag"), new YtFile(f.optString("url")));
            }
        }
        return files.size() == 0 ? null : files;
    }

    private static String fetch(String link) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; )
                out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }
}
