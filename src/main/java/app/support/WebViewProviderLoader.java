/*
 * Obtains the WebView provider's class loader and reflectively calls a static factory method in
 * its support-library glue class, returning the result as an InvocationHandler.
 */
package app.support;

import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import compat.WebViewApi28;

public abstract class WebViewProviderLoader {
    public static InvocationHandler getProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class factoryClass;
        ClassLoader classLoader;
        // API 28 and later get the loader from WebViewApi28; earlier versions take it from the
        // class of the object returned by WebView's hidden static getFactory.
        if(Build.VERSION.SDK_INT >= 28) {
            classLoader = WebViewApi28.getClassLoader();
        }
        else {
            try {
                Method getFactory = WebView.class.getDeclaredMethod("getFactory", new Class[0]);
                getFactory.setAccessible(true);
                factoryClass = getFactory.invoke(null, new Object[0]).getClass();
            }
            catch(IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                // Reflection failures on this path are rethrown unchecked, while failures in the
                // later lookup propagate as the declared checked exceptions.
                throw new RuntimeException(e);
            }

            classLoader = factoryClass.getClassLoader();
        }

        // Passing false loads the class without running its static initializer, which runs only
        // when the method is invoked.
        Class utilClass = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader);
        return (InvocationHandler)utilClass.getDeclaredMethod("createWebViewProviderFactory", new Class[0]).invoke(null, new Object[0]);
    }
}
