package org.telegram.messenger;

import android.content.Context;

/** Short name under which part of the code reads ApplicationLoader: b is the application context. */
public class r0_2 extends ApplicationLoader {
    public static volatile Context b;

    /** The application id, the prefix of the app's content-provider authorities. */
    public static String b() {
        return applicationContext.getPackageName();
    }
}
