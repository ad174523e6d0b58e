package app.autolink;

import app.billing.Catalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * The forms of Google Play values: product and base-plan ids, ISO-8601 billing periods and
 * purchase tokens.
 */
public final class Patterns {

    public static final Pattern idPattern = Pattern.compile("[a-z0-9][a-z0-9._-]{0,62}");
    public static final Pattern planIdPattern = idPattern;
    /** "P1M", "P12W": group 1 the count, group 2 the unit. */
    public static final Pattern durationPattern = Pattern.compile("P([0-9]{1,3})([DWMY])");
    /** A Pro account id as the Pro server gives it. */
    public static final Pattern ACCOUNT_ID = Pattern.compile("[A-Za-z0-9_-]{1,64}");
    public static final Pattern tokenPattern = Pattern.compile("[A-Za-z0-9._-]{1,4096}");

    private Patterns() {
    }

    public static boolean isValidToken(String token) {
        return token != null && tokenPattern.matcher(token).matches();
    }

    /**
     * How a purchase counts for the Pro plans of a catalog: 1 a Pro plan in no known state, 2 a
     * pending one, 3 a purchase of anything else, 4 a purchased Pro plan (owned, to be claimed).
     */
    public static int statusOf(Purchase purchase, Catalog catalog) {
        if (catalog != null) {
            for (Object plan : catalog.plans) {
                if (purchase.skus.contains(((PlayPlan) plan).planId)) {
                    return purchase.category == 2 ? 4 : purchase.category == 3 ? 2 : 1;
                }
            }
        }
        return 3;
    }

    /**
     * The purchased Pro plans still to be claimed: on a restore all of them, otherwise those whose
     * token hash (AttachmentMap.hashToken) is not among the processed ones.
     */
    public static List<Purchase> findUnprocessed(List purchases, Catalog catalog, boolean restoring, Set processedTokens) {
        ArrayList<Purchase> result = new ArrayList<>();
        for (Purchase purchase : (List<Purchase>) purchases) {
            if (statusOf(purchase, catalog) == 4 && (restoring || !processedTokens.contains(AttachmentMap.hashToken(purchase.token)))) {
                result.add(purchase);
            }
        }
        return result;
    }
}
