package app.webkit;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Lets the app answer a web page's script through the WebView's reply proxy. */
public final class JsReplyProxyAdapter {
    public final JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void postMessage(String message) {
        boundary.postMessage(message);
    }
}
