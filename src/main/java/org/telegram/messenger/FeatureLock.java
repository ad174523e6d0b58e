package org.telegram.messenger;

import android.content.Context;
import android.os.PowerManager;

/** Animation switches are locked while the system's battery saver is on. */
public final class FeatureLock {
    private FeatureLock() {
    }

    public static boolean isLocked() {
        PowerManager pm = (PowerManager) ApplicationLoader.applicationContext.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isPowerSaveMode();
    }
}
