/*
 * Runnable that calls back into its ShareThemeController when run, choosing the call by mode.
 */
package app.drawing;

public final class DeferredAction implements Runnable {
    public final int mode;
    public final ShareThemeController owner;

    public DeferredAction(ShareThemeController controller, int mode) {
        this.mode = mode;
        this.owner = controller;
    }

    @Override
    public final void run() {
        ShareThemeController controller = this.owner;
        // Only mode 0 sends the pending theme; every other value, negatives included, falls
        // through to refresh.
        switch (this.mode) {
            case 0:
                controller.sendPendingTheme();
                return;
            default:
                controller.refresh();
                return;
        }
    }
}
