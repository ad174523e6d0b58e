package accounts;

import java.util.Collections;
import java.util.List;

/** The purchases the store last reported; until one succeeds there are none. */
public class PurchaseSync {
    public c5.h lastResult;
    public List purchases = Collections.emptyList();

    public void onPurchases(c5.h result, List purchases) {
        lastResult = result;
        if (result != null && result.a == c5.h.OK && purchases != null) {
            this.purchases = purchases;
        }
    }
}
