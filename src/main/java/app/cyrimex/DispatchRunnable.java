/*
 * Runnable that passes a stored action and flag to one of two button edit helper calls, chosen by
 * kind.
 */
package app.cyrimex;

public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final ButtonEditAction target;
    public final boolean enabled;

    public DispatchRunnable(ButtonEditAction action, boolean value, int i) {
        kind = i;
        target = action;
        enabled = value;
    }

    @Override
    public final void run() {
        // Kind 0 calls applyEnabled; any other kind calls applyDisabled, both with the same flag.
        switch (kind) {
            case 0: ButtonEditHelper.applyEnabled(target, enabled); break;
            default: ButtonEditHelper.applyDisabled(target, enabled); break;
        }
    }
}
