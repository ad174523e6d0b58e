package compat;

import android.webkit.WebView;

/** WebView calls that exist from API 28 on. */
public abstract class WebViewApi28 {
    /** The class loader of the installed WebView provider. */
    public static ClassLoader getClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
