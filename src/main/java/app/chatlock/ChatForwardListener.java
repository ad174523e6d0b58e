/*
 * Serves a SecurityFragment in two roles: it reacts to a PasscodeDialog according to the mode
 * given at construction, and, as a bx, it receives the pick from a dialogs list. Mode 1 asks for
 * confirmation with an ActionTask of kind 18. Any other mode pushes a passcode alert page driven
 * by a TaskRunner of kind 8. The pick handler closes the picker and, when the first picked chat
 * can be locked and is not remotely restricted, schedules a ChatActionTask of kind 13 on the host.
 */
package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;
import app.tasks.ChatActionTask;
import app.tasks3.ActionTask;
import app.vault.TaskRunner;

import java.util.ArrayList;
import java.util.Objects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.er;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ba1;
import org.telegram.ui.bx;
import org.telegram.ui.hx;

public final class ChatForwardListener implements bx, LockCallback {

    public final int mode;
    public final SecurityFragment context;

    public ChatForwardListener(SecurityFragment context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void handle(PasscodeDialog pd) {
        switch (mode) {
            case 1:
                ChatLockDialogs.showConfirmDialog(new ActionTask(
                    18, pd, context), pd);
                break;
            default:
                // Fails fast with a NullPointerException before a TaskRunner and page are built
                // around a null dialog.
                Objects.requireNonNull(pd);
                TaskRunner runner = new TaskRunner(pd, 8);
                pd.pushPage(ChatLockDialogs.createPasscodeAlert(context, runner));
                break;
        }
    }

    @Override
    public boolean z(hx dialogsFragment, ArrayList dialogs,
                     CharSequence s, boolean firstFlag, boolean secondFlag,
                     int topicId, int userId, ba1 adapter) {
        // An empty selection returns false; every other case returns true, even when the chat
        // turns out not to be lockable and nothing further happens.
        if (dialogs.isEmpty()) return false;
        // Only the first picked entry is used; the rest are ignored.
        long dialogId = ((er) dialogs.get(0)).a;
        // The picker is closed before the eligibility check, so it closes whether or not the lock
        // task is scheduled.
        dialogsFragment.finishFragment();
        BaseFragment host = context;
        int accountId = host.getCurrentAccount();
        if (ChatLockUtils.isLockable(accountId, dialogId) &&
                !ContentRestrictionManager.isRemoteRestricted(accountId, dialogId)) {
            AndroidUtilities.f3(
                new ChatActionTask(dialogId, host, 13), 300L);
        }
        return true;
    }
}
