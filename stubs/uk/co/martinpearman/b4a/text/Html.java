// Replacement for Martin Pearman's Html library: android.text.Html.
package uk.co.martinpearman.b4a.text;

public class Html {
    public static CharSequence FromHtml(String html) {
        return android.text.Html.fromHtml(html, android.text.Html.FROM_HTML_MODE_LEGACY);
    }
}
