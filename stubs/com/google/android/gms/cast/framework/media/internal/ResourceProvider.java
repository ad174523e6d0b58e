/*
 * STAND-IN for the Cast framework's resource provider (play-services-cast-framework is not served
 * on Maven Central): finds a drawable of the app by its name.
 */
package com.google.android.gms.cast.framework.media.internal;

import android.content.Context;

public final class ResourceProvider {
    private ResourceProvider() {
    }

    /** The id of the app's drawable with this name, or null when it has none. */
    public static Integer findResourceByName(String name) {
        Context context = org.telegram.messenger.ApplicationLoader.applicationContext;
        if (context == null || name == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : null;
    }
}
