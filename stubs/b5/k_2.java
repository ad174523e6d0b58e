/*
 * STAND-IN for the WebView support library's feature table (androidx.webkit is not served on Maven
 * Central): a is the array-buffer message payload feature; b tells whether the installed WebView
 * reports it. This stand-in has no WebView provider, so it reports none.
 */
package b5;

import java.util.Collections;
import java.util.Set;

public class k_2 {
    public static final Set<String> providerFeatures = Collections.emptySet();
    public static final k_2 a = new k_2("WEB_MESSAGE_ARRAY_BUFFER");

    public final String feature;

    public k_2(String feature) {
        this.feature = feature;
    }

    public boolean b() {
        return providerFeatures.contains(feature);
    }
}
