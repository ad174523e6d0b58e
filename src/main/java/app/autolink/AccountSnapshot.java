package app.autolink;

/** A messenger account, the Pro account it is linked to (null when none) and its session generation. */
public final class AccountSnapshot {
    public final long accountId;
    public final String linkedAccountId;
    public final long sessionGeneration;

    public AccountSnapshot(long accountId, String linkedAccountId, long sessionGeneration) {
        this.accountId = accountId;
        this.linkedAccountId = linkedAccountId;
        this.sessionGeneration = sessionGeneration;
    }
}
