// Replacement for Martin Pearman's DefaultWebViewClient: raises NAME_pagestarted(url, favicon) and
// NAME_pagefinished(url).
package uk.co.martinpearman.b4a.webkit;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DefaultWebViewClient extends AbsObjectWrapper<WebViewClient> {
    public void Initialize(final BA ba, String eventName) {
        final String e = eventName.toLowerCase(BA.cul);
        // Only two events are raised; the library's client raises others too.
        setObject(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ba.raiseEvent(view, e + "_pagestarted", url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, e + "_pagefinished", url);
            }
        });
    }
}
