package app.animation.listeners;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SendCallback;
import org.telegram.ui.Wallet.EmulateSendTask;

/**
 * Kind 28: hands the engine's answer to an emulated send on to the task's callback, on the UI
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
        EmulateSendTask task = (EmulateSendTask) owner;
        SendCallback callback = (SendCallback) target;
        AndroidUtilities.runOnUIThread(() -> {
            if (!task.cancelled) {
                callback.onResult(result, error);
            }
        });
    }
}
