package app.chatlock;

import app.passcode.PasscodeDialog;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;

/**
 * Locks one chat with the passcode just entered, off the UI thread (the record is hashed). Back on
 * the UI thread the dialog stops being busy; on success the listener hears of the newly locked
 * chat (not of one that was already locked), the dialog closes and done runs. A failed write shows
 * the error and keeps the dialog open.
 */
public final class ChatLockPrompt implements Runnable {
    public final long chatId;
    public final String passcode;
    public final int passcodeType;
    public final boolean wasLocked;
    public final PasscodeDialog dialog;
    public final Runnable done;
    public final UpdateListener listener;

    public ChatLockPrompt(long chatId, String passcode, int passcodeType, boolean wasLocked, PasscodeDialog dialog, Runnable done, UpdateListener listener) {
        this.chatId = chatId;
        this.passcode = passcode;
        this.passcodeType = passcodeType;
        this.wasLocked = wasLocked;
        this.dialog = dialog;
        this.done = done;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean saved = ChatLockStore.lockChat(passcode, passcodeType, chatId, false);
        AndroidUtilities.runOnUIThread(() -> {
            dialog.setBusy(false);
            if (!saved) {
                dialog.showError(LocaleController.N0(2131742514, null));
                return;
            }
            if (listener != null && !wasLocked) {
                listener.onChatsUpdated(new long[]{chatId}, new long[0]);
            }
            dialog.forceDismiss();
            if (done != null) {
                done.run();
            }
        });
    }
}
