package app.subscription;

import app.autolink.ProApi;
import app.autolink.PurchaseController;
import app.ui.callbacks.CallbackDispatcher;

/** The Play subscription purchase flow in progress, if any. */
public final class SubscriptionFlow {
    private SubscriptionFlow() {
    }

    /**
     * Ends the flow: later purchase updates go to no controller. With refresh, the controller that
     * waited checks the account's access again.
     */
    public static void finish(boolean refresh) {
        Object pending = ProApi.currentDispatcher;
        ProApi.currentDispatcher = null;
        if (refresh && pending instanceof CallbackDispatcher && ((CallbackDispatcher) pending).target instanceof PurchaseController) {
            ((PurchaseController) ((CallbackDispatcher) pending).target).startRefresh();
        }
    }
}
