package app.autolink;

/** A Pro session as captured for a request: the messenger account, its refresh token ("" when not linked) and session generation. */
public final class PurchaseContext {
    public final long accountId;
    public final String refreshToken;
    public final long sessionGeneration;

    public PurchaseContext(long accountId, String refreshToken, long sessionGeneration) {
        this.accountId = accountId;
        this.refreshToken = refreshToken;
        this.sessionGeneration = sessionGeneration;
    }

    /** A signed-in account whose session is linked to Pro. */
    public boolean isActive() {
        return accountId > 0 && refreshToken != null && !refreshToken.isEmpty();
    }
}
