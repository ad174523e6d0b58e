/*
 * STAND-IN for the WebView support library's peer maker (androidx.webkit is not served on Maven
 * Central): kind 2 makes the reply proxy peer of the boundary proxy it holds.
 */
package ba;

import androidx.webkit.internal.JavaScriptReplyProxyImpl;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class d implements Callable<Object> {
    public final Object target;
    public final int kind;

    public d(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new JavaScriptReplyProxyImpl((JsReplyProxyBoundaryInterface) target);
    }
}
