package app.dispatch3;

import app.chatlock.ChatLockDialogs;
import app.chatlock.ChatLockStore;
import app.chatlock.ConfirmListener;
import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Kind 3: once the chat's passcode page was passed, a biometric check turns the chat's biometric
 * unlock on, closes the sheet and refreshes the settings list.
 */
public final class ChatCallbackAction implements ConfirmListener {
    public final BaseFragment fragment;
    public final long chatId;
    public final Runnable refresh;
    public final String key;
    public final int kind;

    public ChatCallbackAction(BaseFragment fragment, long chatId, Runnable refresh, String key, int kind) {
        this.fragment = fragment;
        this.chatId = chatId;
        this.refresh = refresh;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onConfirm(PasscodeDialog dialog, boolean post) {
        ChatLockDialogs.requestUnlock(dialog, false, () -> {
            ChatLockStore.updateChatMeta(chatId, true);
            dialog.onFinish();
            refresh.run();
        }, true);
    }
}
