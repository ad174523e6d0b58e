package app.animation.listeners;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;
import org.telegram.ui.Wallet.EmulateSendTask;

/**
 * Kind 9: the answer of the in-app browser's share alert (see onResult). Kind 28: hands the engine's answer to an emulated send on to the task's callback, on the UI
 * thread, unless the task was cancelled meanwhile.
 */
public final class ClickAction implements SendCallback {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ClickAction(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onResult(Object result, Object error) {
        if (kind == 9) {
            // The browser's share alert (owner copies the link, target shares it): TRUE shares, FALSE copies.
            if (Boolean.TRUE.equals(result)) {
                ((Runnable) target).run();
            } else if (Boolean.FALSE.equals(result)) {
                ((Runnable) owner).run();
            }
            return;
        }
        EmulateSendTask task = (EmulateSendTask) owner;
        SendCallback callback = (SendCallback) target;
        AndroidUtilities.runOnUIThread(() -> {
            if (!task.cancelled) {
                callback.onResult(result, error);
            }
        });
    }
}
