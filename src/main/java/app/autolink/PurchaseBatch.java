/*
 * Immutable purchase record made of four strings and a snapshot of billing periods. The
 * constructor copies the list and wraps it read-only, so later changes to the caller's list do not
 * show here. getPrefix returns all periods but the last, and getLast returns the last period or
 * null; with one period, the prefix is empty.
 */
package app.autolink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.telegram.ui.ListHelper;

public final class PurchaseBatch {

    public final String sku;
    public final String token;
    public final String signature;
    public final String packageName;
    public final List<BillingPeriod> purchases;

    public PurchaseBatch(String str, String str2, String str3, String str4, ArrayList<BillingPeriod> arrayList) {
        this.sku = str;
        this.token = str2;
        this.signature = str3;
        this.packageName = str4;
        this.purchases = Collections.unmodifiableList(new ArrayList(arrayList));
    }

    public final List<BillingPeriod> getPrefix() {
        return this.purchases.isEmpty() ? this.purchases : this.purchases.subList(0, this.purchases.size() - 1);
    }

    public final BillingPeriod getLast() {
        return this.purchases.isEmpty() ? null : (BillingPeriod) ListHelper.fromEnd(1, this.purchases);
    }
}
