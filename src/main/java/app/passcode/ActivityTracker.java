/*
 * Lifecycle callbacks that feed SecureWindowManager: a resumed activity is handed to
 * trackActivity, and a destroyed one is removed from its shared collections. The other events are
 * ignored.
 */
package app.passcode;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tracks shown activities for SecureWindowManager, so each gets the secure-window setting. */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        SecureWindowManager.trackActivity(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Both collections drop the activity, so neither keeps referring to it after it is
        // destroyed.
        SecureWindowManager.visibleActivities.remove(activity);
        SecureWindowManager.secureWindows.remove(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
