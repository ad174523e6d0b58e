/* The WebView support library's reply proxy under the app's shrunk name: the served androidx.webkit one. */
package b5;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class f_2 extends JavaScriptReplyProxyImpl {
    public f_2(JsReplyProxyBoundaryInterface boundary) {
        super(boundary);
    }
}
