package app.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Pro products that Google Play may sell to one account: the account id that the Pro server
 * hides the buyer behind, and the allowed product and base-plan pairs (PlayPlan).
 */
public final class Catalog {
    public final String obfuscatedAccountId;
    public final List plans;

    public Catalog(String obfuscatedAccountId, List plans) {
        this.obfuscatedAccountId = obfuscatedAccountId;
        this.plans = Collections.unmodifiableList(new ArrayList(plans));
    }

    /** A fresh idempotency key: count random bytes as hex. */
    public static String create(int count) {
        return storage.Catalog.randomHex(count);
    }
}
