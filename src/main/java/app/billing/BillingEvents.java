package app.billing;

import app.events.PurchaseEvent;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;

/** Tells the screens of an account that its Pro state changed (accountStatusChanged, with the event). */
public final class BillingEvents {
    private BillingEvents() {
    }

    public static void post(PurchaseEvent event) {
        AndroidUtilities.runOnUIThread(() -> NotificationCenter.getInstance(event.index)
                .postNotificationName(NotificationCenter.accountStatusChanged, event));
    }
}
