// Replacement for Martin Pearman's DefaultJavascriptInterface: the app initializes it and adds it to
// no WebView.
package uk.co.martinpearman.b4a.webkit;

import anywheresoftware.b4a.BA;

public class DefaultJavascriptInterface {
    public void Initialize(BA ba) {
    }
}
