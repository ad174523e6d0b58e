/*
 * Counts the activities that are started to tell foreground from background, and calls each
 * registered listener when that count leaves zero or returns to it. The constructor publishes
 * itself in the static instance and registers with the application. Making a second one therefore
 * replaces instance, while the first stays registered for callbacks.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells when the app goes to the background (its last activity stopped) and comes back; made once
 * at app start.
 */
public class SessionContext implements Application.ActivityLifecycleCallbacks {
    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Set by the constructor; null until a SessionContext has been made.
     */
    public static SessionContext instance;

    /**
     * A copy-on-write list lets listeners be added or removed during a notification loop without
     * disturbing that loop.
     */
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private int startedActivities;

    public SessionContext(Application application) {
        instance = this;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * True before any activity has started, as well as after the last one has stopped.
     */
    public boolean isBackground() {
        return startedActivities == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so only the step from 0 to 1 notifies; a second
        // activity starting just raises the count.
        if (startedActivities++ == 0) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Checking for a count above zero first keeps an unmatched stop from driving it negative;
        // only the step from 1 to 0 notifies.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    /**
     * None of the remaining lifecycle events changes the count.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
