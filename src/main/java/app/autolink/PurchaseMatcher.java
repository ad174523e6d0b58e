/*
 * Checks a purchases update against a plan catalog: true when any PurchaseBatch in the list has a
 * sku equal to some PlayPlan's planId, and false otherwise, including when the list or catalog is
 * null.
 */
package app.autolink;

import java.util.List;

import app.billing.Catalog;

/** Whether a purchases update holds a purchase of one of the plans asked for. */
public final class PurchaseMatcher {
    public final boolean matched;

    private PurchaseMatcher(boolean matched) {
        this.matched = matched;
    }

    public static PurchaseMatcher match(List purchases, Catalog catalog) {
        if (purchases == null || catalog == null) {
            return new PurchaseMatcher(false);
        }
        for (Object purchase : purchases) {
            // Entries of other types are skipped, so a list with no PurchaseBatch gives false.
            if (!(purchase instanceof PurchaseBatch)) {
                continue;
            }
            for (Object plan : catalog.plans) {
                if (plan instanceof PlayPlan && ((PlayPlan) plan).planId.equals(((PurchaseBatch) purchase).sku)) {
                    return new PurchaseMatcher(true);
                }
            }
        }
        return new PurchaseMatcher(false);
    }
}
