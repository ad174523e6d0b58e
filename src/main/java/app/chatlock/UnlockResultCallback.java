/*
 * Receives an unlock result, marks the PasscodeDialog busy and posts a ChainBuilder to the crypto
 * queue. The ChainBuilder carries the chat, title, account, flags, fragment and the isPassword
 * flag. setBusy comes first, so the dialog is already busy when the queued work starts.
 */
package app.chatlock;

import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

public final class UnlockResultCallback implements UnlockListener {

    public final PasscodeDialog context;
    public final long chatId;
    public final String title;
    public final int accountId;
    public final int flags;
    public final BaseFragment fragment;

    public UnlockResultCallback(PasscodeDialog context, long chatId, String title, int accountId, int flags, BaseFragment fragment) {
        this.context = context;
        this.chatId = chatId;
        this.title = title;
        this.accountId = accountId;
        this.flags = flags;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean isPassword) {
        PasscodeDialog pd = context;
        pd.setBusy(true);
        PasscodeDialog.postToCryptoQueue(
            new ChainBuilder(chatId, isPassword, title, accountId, pd, flags, fragment));
    }
}
