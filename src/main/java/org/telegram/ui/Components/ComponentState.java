package org.telegram.ui.Components;

import android.app.ActivityManager;
import android.content.Context;

import org.telegram.messenger.ApplicationLoader;

/** Whether the device can draw the deletion effect (it needs OpenGL ES 3). */
public final class ComponentState {
    private ComponentState() {
    }

    public static boolean isActive() {
        ActivityManager am = (ActivityManager) ApplicationLoader.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000;
    }
}
