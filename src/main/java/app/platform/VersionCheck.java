package app.platform;

import android.os.Build;

/** Whether the platform has what a feature needs. */
public final class VersionCheck {
    private VersionCheck() {
    }

    /** The service binding needs Android 8 (API 26) or later. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
