package app.premium;

/**
 * Runnable posted to the UI thread for the Pro settings screen. Kind 0 runs after a configuration
 * change, kind 1 after the account or subscription state changed; both rebuild the list while the
 * screen is alive.
 */
public final class DelayedAction implements Runnable {
    public final ProSettingsFragment target;
    public final int kind;

    public DelayedAction(ProSettingsFragment target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (target.destroyed || target.a == null) {
            return;
        }
        target.a.s1();
    }
}
