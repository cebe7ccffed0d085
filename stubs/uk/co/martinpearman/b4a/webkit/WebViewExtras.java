// Replacement for Martin Pearman's WebViewExtras: settings, clients and history of a WebView.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.AbsObjectWrapper;

public class WebViewExtras extends AbsObjectWrapper<WebView> {
    public void Initialize(WebView webView) {
        setObject(webView);
    }

    public void setZoomEnabled(boolean enabled) {
        getObject().getSettings().setBuiltInZoomControls(enabled);
        getObject().getSettings().setSupportZoom(enabled);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        getObject().getSettings().setJavaScriptEnabled(enabled);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public boolean CanGoback() {
        return getObject().canGoBack();
    }

    public void Back() {
        getObject().goBack();
    }

    public void Reload() {
        getObject().reload();
    }

    public void SetWebChromeClient(WebChromeClient client) {
        getObject().setWebChromeClient(client);
    }

    public void SetWebViewClient(WebViewClient client) {
        getObject().setWebViewClient(client);
    }
}
