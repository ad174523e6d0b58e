package app.autolink;

/**
 * An account's Pro status as screens show it: state 1 FREE, 2 UNCONFIGURED, 3 LOCAL_TRIAL,
 * 4 ACTIVE, 5 EXPIRED, 6 RECONNECT, 7 LINK_REQUIRED; the time access lasts until (seconds, 0 when
 * none); whether the account is linked and the app configured; whether paid access is active;
 * whether an account grant has run out.
 */
public final class PaywallConfig {
    public final int state;
    public final int status;
    public final long expiresAt;
    public final boolean linked;
    public final boolean configured;
    public final boolean active;
    public final boolean accountExpired;
    /** The subscription screen's names: a linked account may be checked, and a configured app knows its state without a fetch. */
    public final boolean eligible;
    public final boolean cached;

    public PaywallConfig(int state, long expiresAt, boolean linked, boolean configured, boolean active, boolean accountExpired) {
        this.state = state;
        this.status = state;
        this.expiresAt = expiresAt;
        this.linked = linked;
        this.configured = configured;
        this.active = active;
        this.accountExpired = accountExpired;
        this.eligible = linked;
        this.cached = configured;
    }
}
