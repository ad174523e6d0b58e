package org.telegram.messenger;

import android.content.Context;

/** Short name under which part of the code reads ApplicationLoader: b is the application context. */
public class r0_2 extends ApplicationLoader {
    public static volatile Context b;
    /** An application state flag that the lock observer reads (lockStateChanged); nothing here sets it yet. */
    public static volatile boolean w;
    /** A flag and a time in ms (0 for none) of the application state that a call's end (TaskRunnable 26) resets. */
    public static volatile boolean E;
    public static volatile long G;

    /** The application id, the prefix of the app's content-provider authorities. */
    public static String b() {
        return applicationContext.getPackageName();
    }

    /** The push provider: Firebase messaging is not served here, so it has no services (stand-in). */
    private static final qs pushProvider = new qs() {
        @Override
        public boolean hasServices() {
            return false;
        }

        @Override
        public void onRequestPushToken() {
        }
    };

    public static qs i() {
        return pushProvider;
    }

    /** Starts the push service: asks the provider for a token where it has services. */
    public static void s() {
        if (i().hasServices()) {
            i().onRequestPushToken();
        }
    }
}
