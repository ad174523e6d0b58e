package org.telegram.messenger;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

/** App-wide settings kept in the global main settings (short name: hy). */
public class AppConfig {
    public static final int PERFORMANCE_CLASS_LOW = 0;
    public static final int PERFORMANCE_CLASS_AVERAGE = 1;
    public static final int PERFORMANCE_CLASS_HIGH = 2;

    /** The chat text size in dp. */
    public static int fontSize = 16;
    /** When the log folder was last trimmed, in seconds. */
    public static int lastLogsCheckTime;
    private static int devicePerformanceClass = -1;

    public static void loadConfig() {
        SharedPreferences preferences = MessagesController.getGlobalMainSettings();
        fontSize = preferences.getInt("fontSize", fontSize);
        lastLogsCheckTime = preferences.getInt("lastLogsCheckTime", (int) (System.currentTimeMillis() / 1000));
    }

    public static void saveConfig() {
        MessagesController.getGlobalMainSettings().edit()
                .putInt("fontSize", fontSize)
                .putInt("lastLogsCheckTime", lastLogsCheckTime)
                .apply();
    }

    /** Low, average or high, from the processor count and the memory the app may use. */
    public static int getDevicePerformanceClass() {
        if (devicePerformanceClass == -1) {
            int cores = Runtime.getRuntime().availableProcessors();
            ActivityManager manager = (ActivityManager) ApplicationLoader.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = manager == null ? 0 : manager.getMemoryClass();
            if (cores <= 2 || memoryClass <= 100) {
                devicePerformanceClass = PERFORMANCE_CLASS_LOW;
            } else if (cores < 8 || memoryClass <= 160) {
                devicePerformanceClass = PERFORMANCE_CLASS_AVERAGE;
            } else {
                devicePerformanceClass = PERFORMANCE_CLASS_HIGH;
            }
        }
        return devicePerformanceClass;
    }

    /** Animations run unless the system's animator duration scale is off. */
    public static boolean animationsEnabled() {
        return ValueAnimator.areAnimatorsEnabled();
    }
}
