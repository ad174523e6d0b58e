/*
 * STAND-IN for the WebView support library's boundary cast (androidx.webkit is not served on Maven
 * Central): a views the object behind an invocation handler as the given boundary interface.
 */
package wd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class b_2 {
    public static Object a(Class<?> boundaryInterface, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        return Proxy.newProxyInstance(boundaryInterface.getClassLoader(), new Class<?>[]{boundaryInterface}, handler);
    }
}
