/*
 * Runnable for the closing steps of a chat lock flow, its mode fixed by the constructor that built
 * it. Mode 0 shows the create-lock prompt and hands it a mode 1 task with the same values. Mode 1
 * runs the action and, unless silent, schedules a mode 0 DeferredRunnable with a 350 ms delay.
 * Mode 2 shows an error notice unless silent, then runs the action.
 */
package app.chatlock;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

public final class ChatLockTask implements Runnable {

    public final int mode;
    public final SecurityFragment context;
    public final DeferredRunnable action;
    public final boolean silent;

    /**
     * Only the argument order selects the mode: (context, action, silent) gives 0, (action,
     * silent, context) gives 1 and (silent, context, action) gives 2.
     */
    public ChatLockTask(SecurityFragment context, DeferredRunnable action, boolean silent) {
        this.mode = 0;
        this.context = context;
        this.action = action;
        this.silent = silent;
    }

    public ChatLockTask(DeferredRunnable action, boolean silent, SecurityFragment context) {
        this.mode = 1;
        this.action = action;
        this.silent = silent;
        this.context = context;
    }

    public ChatLockTask(boolean silent, SecurityFragment context, DeferredRunnable action) {
        this.mode = 2;
        this.silent = silent;
        this.context = context;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ChatLockDialogs.showCreateChatLockPrompt(context, new ChatLockTask(
                    action, silent, context));
                break;
            case 1:
                // The action runs before the deferred follow-up is scheduled.
                action.run();
                if (!silent) {
                    AndroidUtilities.f3(new DeferredRunnable(
                        context, 0), 350L);
                }
                break;
            default:
                if (!silent) {
                    ChatLockDialogs.showNotice(R.raw.error,
                        LocaleController.N0(2131742514, null),
                        context);
                }
                action.run();
                break;
        }
    }
}
