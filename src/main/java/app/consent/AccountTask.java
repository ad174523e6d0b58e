package app.consent;

/**
 * A consent matter of one account slot and user, run on the UI thread. Kind 2: the Pro server
 * (at endpoint) found the consent sent with a bind stale, so the slot's consent sync runs again
 * while the slot still belongs to that user.
 */
public final class AccountTask implements Runnable {
    public final int account;
    public final int kind;
    public final long userId;
    public final String endpoint;
    public final String consentJson;

    public AccountTask(int account, int kind, long userId, String endpoint, String consentJson) {
        this.account = account;
        this.kind = kind;
        this.userId = userId;
        this.endpoint = endpoint;
        this.consentJson = consentJson;
    }

    @Override
    public void run() {
        if (!ConsentSync.isSlot(account) || ConsentSync.getUserId(account) != userId) {
            return;
        }
        ConsentSync.markPending(account);
        ConsentSync.syncAccount(account, true);
    }
}
