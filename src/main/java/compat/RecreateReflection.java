package compat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The hidden platform members that recreating an activity below API 28 goes through, looked up
 * once; each is null where the platform does not have it.
 */
final class RecreateReflection {
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static final Class<?> activityThreadClass = find("android.app.ActivityThread");
    static final Field mainThreadField = field("mMainThread");
    static final Field tokenField = field("mToken");
    static final Method performStopMethod = method("performStopActivity", android.os.IBinder.class, boolean.class, String.class);
    static final Method performStopLegacyMethod = method("performStopActivity", android.os.IBinder.class, boolean.class);
    static final Method requestRelaunchMethod = method("requestRelaunchActivity", android.os.IBinder.class, java.util.List.class,
            java.util.List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private RecreateReflection() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... parameters) {
        try {
            Method method = activityThreadClass.getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Stops the recreated activity's old instance through the activity thread, if it is still the one with the token. */
    static void queueStop(Object token, Activity activity) {
        try {
            Object activityThread = mainThreadField.get(activity);
            if (token == null || tokenField.get(activity) != token || activityThread == null) {
                return;
            }
            mainHandler.postAtFrontOfQueue(() -> {
                try {
                    if (performStopMethod != null) {
                        performStopMethod.invoke(activityThread, token, false, "AppCompat recreation");
                    } else {
                        performStopLegacyMethod.invoke(activityThread, token, false);
                    }
                } catch (Throwable ignored) {
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
