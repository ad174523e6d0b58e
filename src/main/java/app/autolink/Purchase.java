/*
 * Immutable purchase record with an order id, its SKUs, a normalised category, a token and an
 * acknowledged flag.
 */
package app.autolink;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Purchase {
    public final String orderId;
    public final List skus;
    public final int category;
    public final String token;
    public final boolean acknowledged;

    public Purchase(String orderId, ArrayList skus, int category, String token, boolean acknowledged) {
        this.orderId = orderId;
        // Stores an unmodifiable copy, so later changes to the caller's list do not show here.
        this.skus = Collections.unmodifiableList(new ArrayList(skus));
        // The category is remapped: 1 becomes 2, 2 becomes 3, and any other value, 0 included,
        // becomes 1.
        switch (category) {
            case 1:
                category = 2;
                break;
            case 2:
                category = 3;
                break;
            default:
                category = 1;
                break;
        }
        this.category = category;
        this.token = token;
        this.acknowledged = acknowledged;
    }
}
