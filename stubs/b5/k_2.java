/*
 * The WebView support library's feature table under the app's shrunk name: a is the array-buffer
 * message payload feature; b asks the served androidx.webkit whether the installed WebView has it.
 */
package b5;

import androidx.webkit.WebViewFeature;

public class k_2 {
    public static final k_2 a = new k_2(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER);

    public final String feature;

    public k_2(String feature) {
        this.feature = feature;
    }

    public boolean b() {
        return WebViewFeature.isFeatureSupported(feature);
    }
}
