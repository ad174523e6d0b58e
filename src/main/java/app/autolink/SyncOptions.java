/*
 * Immutable settings holding an expiry in milliseconds and two flags; EMPTY has expiry 0 and both
 * flags false.
 */
package app.autolink;

public final class SyncOptions {

    public static final SyncOptions EMPTY = new SyncOptions(0L, false, false);
    public final boolean enabled;
    public final long expiryMillis;
    public final boolean verified;

    public SyncOptions(long j, boolean z, boolean z2) {
        this.enabled = z;
        this.verified = z2;
        this.expiryMillis = j;
    }
}
