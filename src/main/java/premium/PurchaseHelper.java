package premium;

import android.app.Activity;

import org.telegram.tgnet.TLRPC;

/**
 * Buys store products once the server allowed the purchase's purpose. The app store (Google Play
 * billing) is a service that is not rebuilt: no purchase flow can start here, so nothing is ever
 * bought (the account stays unpaid).
 */
public class PurchaseHelper {
    /** Starts the store's purchase of the product for the purpose; false when it cannot start. */
    public boolean launchBillingFlow(Activity activity, StoreProduct product, TLRPC.InputStorePaymentPurpose purpose) {
        return false;
    }
}
