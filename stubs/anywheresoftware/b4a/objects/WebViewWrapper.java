// Replacement for the B4A core's WebViewWrapper.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    /**
     * No PageFinished event is raised, unlike B4A's WebView.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new WebView(ba.context));
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public String getUrl() {
        return getObject().getUrl();
    }

    public void StopLoading() {
        getObject().stopLoading();
    }
}
