/*
 * Immutable pairing of a catalog product with its purchase time and purchase token.
 */
package app.autolink;

import app.billing.Catalog;

public final class PurchaseToken {
    public final Catalog product;
    public final long purchaseTime;
    public final String token;

    public PurchaseToken(Catalog product, long purchaseTime, String token) {
        this.product = product;
        this.purchaseTime = purchaseTime;
        this.token = token;
    }
}
