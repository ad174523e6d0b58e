package accounts;

/** Ends an account's address lookup that got no answer in time: it fails as unknown and moves to 6. */
public class TimeoutTask implements Runnable {
    public final AccountState account;

    public TimeoutTask(AccountState account) {
        this.account = account;
    }

    @Override
    public void run() {
        if (account.pendingRequest != this || !AccountStates.isActive(account)) {
            return;
        }
        account.pendingRequest = null;
        account.status.fail(7, 0, "unknown");
        AccountStates.moveTo(account, 6);
    }
}
