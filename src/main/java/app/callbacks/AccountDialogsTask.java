package app.callbacks;

import app.vault.VaultDialogs;

/** Kind 13: the undo of hiding chats, which takes them out of the vault again. */
public final class AccountDialogsTask implements Runnable {
    public final int account;
    public final long[] dialogIds;
    public final int kind;

    public AccountDialogsTask(int account, long[] dialogIds, int kind) {
        this.account = account;
        this.dialogIds = dialogIds;
        this.kind = kind;
    }

    @Override
    public void run() {
        VaultDialogs.moveToVault(account, dialogIds);
    }
}
