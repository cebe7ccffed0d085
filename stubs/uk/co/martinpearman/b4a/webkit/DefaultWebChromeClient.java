// Replacement for Martin Pearman's DefaultWebChromeClient: a plain WebChromeClient (no event of it
// has a sub in this app).
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DefaultWebChromeClient extends AbsObjectWrapper<WebChromeClient> {
    /**
     * eventName is ignored; the library raises events.
     */
    public void Initialize(BA ba, String eventName) {
        setObject(new WebChromeClient());
    }
}
