package app.cloud;

/** Names the Cloud Tasks database of one account: the account's user id. */
public final class DatabaseKey {
    public final long accountId;

    public DatabaseKey(long accountId) {
        this.accountId = accountId;
    }
}
