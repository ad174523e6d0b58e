package attempt;

/** One try to link a chat automatically: the account and dialog it is for. */
public final class AutolinkAttempt {
    public final int account;
    public final long dialogId;

    public AutolinkAttempt(int account, long dialogId) {
        this.account = account;
        this.dialogId = dialogId;
    }
}
