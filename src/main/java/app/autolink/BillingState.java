package app.autolink;

/**
 * The verified monetization policy: its revision, tier (1 free, 2 paid), the token it came from
 * (null for the built-in unlicensed state), the trial days, its issue and expiry times (seconds)
 * and the local grace days.
 */
public final class BillingState {
    public final long revision;
    public final int tier;
    public final String rawToken;
    public final int trialDays;
    public final long issuedAt;
    public final long expiresAt;
    public final int graceDays;

    public BillingState(long revision, int tier, String rawToken, int trialDays, long issuedAt, long expiresAt, int graceDays) {
        this.revision = revision;
        this.tier = tier;
        this.rawToken = rawToken;
        this.trialDays = trialDays;
        this.issuedAt = issuedAt;
        this.expiresAt = expiresAt;
        this.graceDays = graceDays;
    }
}
