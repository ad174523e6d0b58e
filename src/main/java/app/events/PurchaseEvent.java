package app.events;

/**
 * The Pro server revoked an account's session: the Pro key (namespace) it was linked under, the
 * account slot and user, and the server's error code and reason (reason may be null).
 */
public final class PurchaseEvent {
    public final String namespace;
    public final int index;
    public final String error;
    public final String reason;
    public final long accountId;

    public PurchaseEvent(String namespace, int index, String error, String reason, long accountId) {
        this.namespace = namespace;
        this.index = index;
        this.error = error;
        this.reason = reason;
        this.accountId = accountId;
    }
}
