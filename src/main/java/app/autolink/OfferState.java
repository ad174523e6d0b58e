/*
 * Mutable summary of a set of purchases: two flags, a feature set, a pending flag and a display
 * label. fromPurchases sorts each purchase by its mapped status code and packs the results into
 * the constructor. recycle marks the object done and can release a Bitmap held in the features
 * field.
 */
package app.autolink;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.billing.Catalog;
import app.status.AccountStatusMapper;

public final class OfferState {
    public boolean recycled;
    public boolean bitmapReleased;
    public Object features;
    public boolean hasFeatures;
    public boolean pendingGrace;
    public Object label;

    public OfferState(boolean recycled, boolean released, Set features, boolean pendingGrace, String label) {
        this.recycled = recycled;
        this.bitmapReleased = released;
        // The features are copied into an unmodifiable, insertion-ordered set, so a null set
        // throws; hasFeatures is computed once from that copy.
        Set copied = Collections.unmodifiableSet(new LinkedHashSet(features));
        this.features = copied;
        this.hasFeatures = !copied.isEmpty();
        this.pendingGrace = pendingGrace;
        this.label = label;
    }

    public static OfferState fromPurchases(List purchases, Catalog catalog) {
        Set features = new LinkedHashSet();
        boolean free = false;
        boolean entitled = false;
        boolean pending = false;
        String label = null;
        for (Purchase purchase : (List<Purchase>) purchases) {
            // Status codes 0 and 1 take the first SKU of the first such purchase as the label, and
            // an empty SKU list there throws. Code 2 sets the free flag, code 3 adds every SKU to
            // the features, and any other code is ignored.
            switch (AccountStatusMapper.mapCode(Patterns.statusOf(purchase, catalog))) {
                case 0:
                    if (label == null) {
                        label = (String) purchase.skus.get(0);
                    }
                    entitled = true;
                    break;
                case 1:
                    if (label == null) {
                        label = (String) purchase.skus.get(0);
                    }
                    pending = true;
                    break;
                case 2:
                    free = true;
                    break;
                case 3:
                    features.addAll(purchase.skus);
                    break;
            }
        }
        // Positional mapping: pending goes into recycled, free into bitmapReleased, and entitled
        // into pendingGrace.
        return new OfferState(pending, free, features, entitled, label);
    }

    public void recycle() {
        this.recycled = true;
        // Release happens only when the offer has no features; the Bitmap check matters because
        // features is typed Object.
        if (!this.hasFeatures) {
            this.bitmapReleased = true;
            if (this.features instanceof Bitmap) {
                ((Bitmap) this.features).recycle();
            }
        }
    }

    /**
     * Leaves every field at its default of false or null, so hasFeatures is false.
     */
    public OfferState() {}
}
