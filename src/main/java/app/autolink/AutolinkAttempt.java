package app.autolink;

import app.chatlock.ChatLockDialogs;
import app.chatlock.ChatUnlockTask;
import app.chatlock.UnlockResultCallback;
import app.migration.CallbackDispatcher;
import app.passcode.PasscodeCallback;
import app.passcode.PasscodeDialog;
import app.passcode.ValidationCallback;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The chat lock's passcode pages. (account, chat, finish): the chat's unlock sheet was passed, so
 * the chat opens (ChatUnlockTask). (chat, account, fragment, 1): a new passcode was typed for the
 * chat, so biometrics are offered and the chat is locked with it.
 */
public final class AutolinkAttempt implements ValidationCallback, PasscodeCallback {
    public final int currentAccount;
    public final long chatId;
    public final CallbackDispatcher finish;
    public final BaseFragment fragment;
    public final int kind;

    public AutolinkAttempt(int currentAccount, long chatId, CallbackDispatcher finish) {
        this.currentAccount = currentAccount;
        this.chatId = chatId;
        this.finish = finish;
        this.fragment = null;
        this.kind = 0;
    }

    public AutolinkAttempt(long chatId, int currentAccount, BaseFragment fragment, int kind) {
        this.currentAccount = currentAccount;
        this.chatId = chatId;
        this.finish = null;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onValidated(PasscodeDialog dialog, String passcode, boolean validation, boolean confirmed) {
        new ChatUnlockTask(currentAccount, chatId, false, dialog, finish).run();
    }

    @Override
    public void onEntered(PasscodeDialog dialog, String passcode, int passcodeType) {
        ChatLockDialogs.showPinDialog(dialog, new UnlockResultCallback(dialog, chatId, passcode, currentAccount, passcodeType, fragment));
    }
}
