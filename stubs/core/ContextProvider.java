/*
 * STAND-IN for the on-device ML library's context component (not served on Maven Central): it
 * holds the application context that detectors are built with.
 */
package core;

import android.content.Context;

public class ContextProvider {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    private static ContextProvider instance;

    /** The one provider of the application's context. */
    public static synchronized ContextProvider getInstance() {
        if (instance == null) {
            instance = new ContextProvider(org.telegram.messenger.ApplicationLoader.applicationContext);
        }
        return instance;
    }
}
