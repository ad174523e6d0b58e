/*
 * Stand-in for the WebView support library's JS reply proxy boundary interface (androidx.webkit
 * is not served on Maven Central): posts a message back to the page's script.
 */
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
    void postMessage(String message);
}
