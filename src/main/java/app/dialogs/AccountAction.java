package app.dialogs;

import app.passcode.PasscodeDialog;
import app.vault.AccountCache;
import app.vault.DialogUtils;
import app.vault.ResultCallback2;

import org.telegram.ui.hx;

/** Kind 3: once the vault credential is confirmed, opens the account's hidden chats over the chat list. */
public final class AccountAction implements ResultCallback2 {
    public final int account;
    public final hx fragment;
    public final int kind;

    public AccountAction(int account, hx fragment, int kind) {
        this.account = account;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(PasscodeDialog dialog) {
        dialog.forceDismiss();
        AccountCache.getInstance().track(account);
        DialogUtils.showFragment(fragment, account);
    }
}
