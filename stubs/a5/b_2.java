/*
 * STAND-IN for the WebView support library's web message listener (androidx.webkit is not served
 * on Maven Central): d is told each message a page posts, with the proxy that replies to it.
 */
package a5;

import android.net.Uri;
import android.webkit.WebView;

public interface b_2 {
    void d(WebView view, androidx.webkit.WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, androidx.webkit.internal.JavaScriptReplyProxyImpl replyProxy);
}
