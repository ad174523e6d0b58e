package app.translation;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.w00;

/**
 * One text sent to the other translator for a message of a dialog: the answer (the translated
 * text or null, and whether the text was refused as restricted) goes to the callback on the main
 * thread; a request that is cancelled runs its cancel task there instead.
 */
public final class TranslateRequest {
    public final int account;
    public final long dialogId;
    public boolean cancelled;
    public final w00 callback;
    public final Runnable onCancel;

    public TranslateRequest(int account, long dialogId, boolean cancelled, w00 callback, Runnable onCancel) {
        this.account = account;
        this.dialogId = dialogId;
        this.cancelled = cancelled;
        this.callback = callback;
        this.onCancel = onCancel;
    }

    public void deliver(String translated, boolean restricted) {
        AndroidUtilities.runOnUIThread(() -> {
            if (cancelled) {
                onCancel.run();
            } else {
                callback.a(translated, restricted);
            }
        });
    }
}
