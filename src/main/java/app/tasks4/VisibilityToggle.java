/*
 * A reference-counted visibility switch that behaves by mode. In mode 1 it counts active toggles
 * on a weakly held LaunchActivity and hides one of its views while the count is positive. In other
 * modes it counts on a TrialCallback and, when the positive/non-positive state changes, flips a
 * window's decor view between hidden and shown. setActive changes a count only on a real
 * transition and not after finish. finish deactivates before marking finished, so the toggle's
 * share is withdrawn. apply sets the active flag and runs a Runnable target, and isEffective needs
 * a PositionCursor target with a payload.
 */
package app.tasks4;

import android.view.View;
import android.view.Window;

import java.lang.ref.WeakReference;

import app.groups.GroupBinder;
import org.telegram.ui.LaunchActivity;
import premium.TrialCallback;

public final class VisibilityToggle {
    public final int mode;
    public final Object target;
    public boolean active;
    public boolean finished;

    public VisibilityToggle(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Runs target at most once per inactive period; it sets active directly and does none of the
     * counter updates that setActive does.
     */
    public void apply() {
        if (!active) {
            active = true;
            Runnable task = (Runnable) target;
            if (task != null) {
                task.run();
            }
        }
    }

    public void finish() {
        // Both branches do the same thing. setActive(false) must run before finished is set,
        // because setActive skips finished toggles, and a raised count would then never come back
        // down.
        switch (mode) {
            case 1:
                setActive(false);
                finished = true;
                return;
            default:
                setActive(false);
                finished = true;
                return;
        }
    }

    public void setActive(boolean active) {
        switch (mode) {
            case 1:
                // Repeated calls with the same value change nothing, which keeps the count
                // balanced. With two active toggles w1 is 2 and the view is hidden (8); after one
                // deactivates w1 is 1 and the view stays hidden; after both, w1 is 0 and the view
                // is shown (0).
                if (this.active != active && !finished) {
                    this.active = active;
                    LaunchActivity activity = (LaunchActivity) ((WeakReference) target).get();
                    if (activity != null) {
                        // the view is hidden while any toggle is active
                        int i = activity.w1;
                        activity.w1 = active ? i + 1 : i - 1;
                        View view = activity.s0;
                        if (view != null) {
                            view.setVisibility(activity.w1 > 0 ? 8 : 0);
                        }
                        activity.getWindow();
                    }
                    return;
                }
                return;
            default:
                VisibilityToggle toggle = this;
                TrialCallback callback = (TrialCallback) toggle.target;
                boolean previous = toggle.active;
                // Same transition guard as mode 1, applied to the TrialCallback's requestId
                // counter.
                if (previous != active && !toggle.finished) {
                    toggle.active = active;
                    boolean visible = true;
                    if (active) {
                        callback.requestId++;
                    } else {
                        callback.requestId--;
                    }
                    int i = callback.requestId;
                    // visible ends up true only while the counter is positive: two activations and
                    // one deactivation leave 1, so visible is true.
                    if (!(i > 0)) {
                        visible = false;
                    }
                    // The window is touched only when the computed state differs from pending, so
                    // balanced changes make no redundant visibility calls.
                    if (callback.pending != visible) {
                        callback.pending = visible;
                        Window window = (Window) ((WeakReference) ((GroupBinder) callback.target).windowRef).get();
                        if (window != null) {
                            // While the counter is positive the decor view is set GONE (8),
                            // otherwise VISIBLE (0); if the weak reference has been cleared, only
                            // pending is updated.
                            window.getDecorView().setVisibility(visible ? 8 : 0);
                        }
                    }
                    return;
                }
                return;
        }
    }

    public boolean isEffective() {
        // True only when active, not finished, and the target is a non-null PositionCursor whose
        // hasPayload is true.
        if (this.active) {
            PositionCursor wire = (PositionCursor) this.target;
            if (wire != null && wire.hasPayload() && !this.finished) {
                return true;
            }
        }
        return false;
    }

    public VisibilityToggle(boolean active, PositionCursor target, boolean finished) {
        this.mode = 0;
        this.active = active;
        this.target = target;
        this.finished = finished;
    }

    /**
     * Mode 1 holds the activity only weakly, so the toggle does not keep it reachable.
     */
    public VisibilityToggle(LaunchActivity activity, boolean ignored) {
        this.mode = 1;
        this.target = new WeakReference<>(activity);
    }
}
