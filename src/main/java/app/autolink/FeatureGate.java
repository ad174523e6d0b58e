/*
 * Immutable gate that pairs a numeric state and a validity window with a set of feature SKUs.
 */
package app.autolink;

import java.util.Set;

public final class FeatureGate {
    public final int state;
    public final long validFrom;
    public final long validUntil;
    public final Set features;

    public FeatureGate(int state, long validFrom, long validUntil, Set features) {
        this.state = state;
        this.validFrom = validFrom;
        this.validUntil = validUntil;
        this.features = features;
    }

    /**
     * Grants only when state is 1, 2 or 3 and the SKU is in features; validFrom and validUntil are
     * not consulted here.
     */
    public final boolean grants(String sku) {
        return (this.state == 1 || this.state == 2 || this.state == 3) && this.features.contains(sku);
    }
}
