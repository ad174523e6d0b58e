/*
 * Runs one of two actions chosen by mode: mode 0 recreates the held activity, using reflection on
 * older SDK levels, and any other mode opens a browser with a resource string through
 * BrowserLauncher. On the reflective path, lifecycle callbacks are registered before the relaunch,
 * and two DualArgRunnable tasks are posted on RecreateReflection.mainHandler around it. The second
 * task is posted in a finally block, so it is queued whether or not the relaunch throws.
 */
package compat;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;

import browser.BrowserLauncher;
import dispatch.DualArgRunnable;
import org.telegram.messenger.qc_2;

public final class ActivityRecreator implements Runnable {
    public final int mode;

    public final Activity activity;

    public ActivityRecreator(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void run() {
        int currentMode = this.mode;
        Activity activity = this.activity;
        switch (currentMode) {
            case 0:
                // A finishing activity is skipped, so no relaunch is ever requested for it.
                if (!activity.isFinishing()) {
                    Handler mainHandler = RecreateReflection.mainHandler;
                    Method relaunchMethod = RecreateReflection.requestRelaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Reflection is used only when a performStop method was resolved and, on SDK
                    // 26 or 27, the relaunch method was resolved too. For example, SDK 27 with no
                    // relaunch method skips this block and reaches the plain recreate below.
                    if ((sdkInt != 26 && sdkInt != 27 || relaunchMethod != null)
                            && (RecreateReflection.performStopMethod != null || RecreateReflection.performStopLegacyMethod != null)) {
                        try {
                            Object token = RecreateReflection.tokenField.get(activity);
                            if (token != null) {
                                Object activityThread = RecreateReflection.mainThreadField.get(activity);
                                if (activityThread != null) {
                                    Application application = activity.getApplication();
                                    RecreateLifecycleCallbacks callbacks = new RecreateLifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    mainHandler.post(new DualArgRunnable(2, callbacks, token));
                                    boolean relaunchViaThread = sdkInt == 26 || sdkInt == 27;
                                    try {
                                        if (relaunchViaThread) {
                                            // The argument list must match the reflected method's
                                            // parameters exactly. On a mismatch the call throws,
                                            // the finally block still posts the second task, and
                                            // the catch then falls through to activity.recreate().
                                            relaunchMethod.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        mainHandler.post(new DualArgRunnable(3, application, callbacks));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // falls through to a plain recreate below
                        }
                    }
                    activity.recreate();
                }
                return;
            default:
                BrowserLauncher.open(activity, qc_2.N0(2131744967, null));
                return;
        }
    }
}
