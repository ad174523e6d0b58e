package org.telegram.messenger;

/** What the server's config allows a Premium feature: whether it is on, and whether its wallet part is. */
public final class PremiumStatus {
    public final boolean enabled;
    public final boolean walletEnabled;

    public PremiumStatus(boolean enabled, boolean walletEnabled) {
        this.enabled = enabled;
        this.walletEnabled = walletEnabled;
    }
}
