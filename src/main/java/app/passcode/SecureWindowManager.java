/*
 * Keeps a set of active SecureRequest objects and, while the set is not empty, turns off recents
 * screenshots for each tracked activity. The first updateSecureRequest registers lifecycle
 * callbacks and tracks the launch activity, then adds or removes the request and reapplies the
 * state to every tracked activity when the set changed. On API 33 and up
 * Activity.setRecentsScreenshotEnabled is used; below that a per-activity t8_2 object is created
 * or reused. WeakHashMaps keep activities from being held after they are gone.
 */
package app.passcode;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import java.util.HashSet;
import java.util.WeakHashMap;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.t8_2;
import org.telegram.ui.LaunchActivity;

import q0.RecentsPolicy;

public abstract class SecureWindowManager {

    /**
     * Membership follows SecureRequest's equals and hashCode; adding the same request twice stores
     * it once, so a single removal clears it.
     */
    public static final HashSet<SecureRequest> secureRequests = new HashSet<>();
    public static final WeakHashMap<Activity, t8_2> secureWindows = new WeakHashMap<>();
    /**
     * Used as a weak set: every value is TRUE and only the keys matter.
     */
    public static final WeakHashMap<Activity, Boolean> visibleActivities = new WeakHashMap<>();
    /**
     * Set on the first updateSecureRequest and never reset, so the callbacks are registered at
     * most once.
     */
    public static boolean installed;

    // Recents screenshots stay disabled while any secure request is active.
    public static void applySecureFlag(Activity activity) {
        // Screenshots are enabled only when no request is active.
        boolean enabled = secureRequests.isEmpty();
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                activity.setRecentsScreenshotEnabled(enabled);
            } else {
                t8_2 guard = secureWindows.get(activity);
                if (guard == null) {
                    // Below API 33, with no guard yet and screenshots enabled, nothing is created.
                    if (enabled) {
                        return;
                    }
                    guard = new t8_2(activity.getWindow(), new RecentsPolicy(14));
                    secureWindows.put(activity, guard);
                    guard.a();
                } else {
                    guard.c();
                }
            }
        } catch (Throwable e) {
            FileLog.e(e);
        }
    }

    public static void updateSecureRequest(SecureRequest request, boolean enabled) {
        if (!installed) {
            installed = true;
            Application app = AppContext.application;
            if (app != null) {
                app.registerActivityLifecycleCallbacks(new ActivityTracker());
            }
            LaunchActivity launch = LaunchActivity.instance;
            if (launch != null) {
                // The launch activity is tracked at once, since it may have started before the
                // callbacks were registered.
                trackActivity(launch);
            }
        }
        // changed is false when adding a request already present or removing an absent one, and
        // then nothing is reapplied.
        boolean changed = enabled ? secureRequests.add(request) : secureRequests.remove(request);
        if (changed) {
            // Loops over a snapshot of the keys so changes to the map during the loop do not
            // disturb it.
            for (Activity activity : visibleActivities.keySet().toArray(new Activity[0])) {
                applySecureFlag(activity);
            }
        }
    }

    public static void trackActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // The activity is stored once, but the secure state is applied on every call.
        if (!visibleActivities.containsKey(activity)) {
            visibleActivities.put(activity, Boolean.TRUE);
        }
        applySecureFlag(activity);
    }
}
