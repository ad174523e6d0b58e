package app.ui.callbacks;

import java.util.List;

import accounts.PurchaseSync;

/** Kind 9: hands the store's purchases reply to the purchase sync, on the UI thread. */
public class UiTask implements Runnable {
    public final PurchaseSync sync;
    public final List purchases;
    public final c5.h result;
    public final int kind;

    public UiTask(PurchaseSync sync, List purchases, c5.h result, int kind) {
        this.sync = sync;
        this.purchases = purchases;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        sync.onPurchases(result, purchases);
    }
}
