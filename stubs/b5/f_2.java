/*
 * STAND-IN for the WebView support library's reply proxy (androidx.webkit is not served on Maven
 * Central): it posts replies through the boundary proxy it wraps.
 */
package b5;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class f_2 {
    public final JsReplyProxyBoundaryInterface boundary;

    public f_2(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
