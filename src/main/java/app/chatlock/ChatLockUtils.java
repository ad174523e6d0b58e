/*
 * Eligibility and routing rules for chat locks, drawing on ContentRestrictionManager,
 * ChatLockStore and MessagesController. isLockable rules out some kinds of dialog by id and by
 * controller data. getLockAction turns eligibility, lock state and pending verification into an
 * action code, and openChatLock maps that code through AccountStatusMapper to the screen it opens.
 */
package app.chatlock;

import android.app.Activity;

import app.status.AccountStatusMapper;
import app.passcode.PasscodeDialog;
import app.vault.AccountCache;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public abstract class ChatLockUtils {

    /**
     * Dialog id 0 is never locked and skips the restriction lookup.
     */
    public static boolean isChatLocked(int accountId, long dialogId) {
        return dialogId != 0L && ContentRestrictionManager.isRestricted(accountId, dialogId);
    }

    public static boolean isMessageLocked(int accountId, MessageObject message) {
        return message != null && isChatLocked(accountId, MessageObject.B0(message.k));
    }

    /**
     * Rejects id 0, ids for which DialogObject.D is true, and the id returned by
     * UserConfig.i(accountId).e(). After that, any error from the controller lookups is swallowed
     * and the dialog counts as lockable.
     */
    public static boolean isLockable(int accountId, long dialogId) {
        if (dialogId == 0L || DialogObject.D(dialogId) || dialogId == UserConfig.i(accountId).e()) {
            return false;
        }
        try {
            MessagesController controller = vo.r1(accountId);
            if (controller.B2(dialogId, false)) {
                return false;
            }
            if (controller.Q.f(dialogId) instanceof TLRPC.TL_dialogCommunity) {
                return false;
            }
        } catch (Throwable e) {
        }
        return true;
    }

    public static String getLockTitle() {
        return LocaleController.N0(2131742534, null);
    }

    /**
     * Returns 1 when the chat is not eligible or any stored lock needs verification, 2 when it is
     * eligible but not locked, and 3 or 4 for a locked chat depending on useFaceId. All three
     * inputs are evaluated up front, so needsVerification runs even when the answer is already 1.
     */
    public static int getLockAction(int accountId, long dialogId, boolean useFaceId) {
        boolean eligible = isLockable(accountId, dialogId) && !ContentRestrictionManager.isRemoteRestricted(accountId, dialogId);
        boolean locked = ChatLockStore.isLocked(dialogId);
        boolean needsVerification = ChatLockStore.needsVerification();

        if (!eligible || needsVerification) {
            return 1;
        }
        if (!locked) {
            return 2;
        }
        return useFaceId ? 4 : 3;
    }

    /**
     * False for dialog 0, a private or migrating dialog, a non-zero adminState or an id for which
     * D is true. Otherwise it is true for another user's chat. For a remotely restricted chat, it
     * is true unless restrictionApi is set and AccountCache reports the account active; a lookup
     * error counts as not active.
     */
    public static boolean shouldShowLockDialog(int accountId, int adminState, long dialogId, boolean isPrivate, boolean needsMigration) {
        if (dialogId == 0L || isPrivate || needsMigration || adminState != 0 || DialogObject.D(dialogId)) {
            return false;
        }
        if (ContentRestrictionManager.isOtherUser(accountId, dialogId)) {
            return true;
        }
        if (ContentRestrictionManager.isRemoteRestricted(accountId, dialogId)) {
            boolean visible = false;
            if (ContentRestrictionManager.restrictionApi != null) {
                try {
                    visible = AccountCache.isAccountActive(accountId);
                } catch (Throwable e) {
                }
            }
            return !visible;
        }
        return false;
    }

    public static void openChatLock(BaseFragment fragment, long dialogId, boolean useFaceId) {
        // Switches on the index that AccountStatusMapper gives for the action code, not on the
        // code itself; indexes other than 1 to 3 do nothing.
        switch (AccountStatusMapper.toIndex(getLockAction(fragment.getCurrentAccount(), dialogId, useFaceId))) {
            case 1:
                ChatPickerDialogs.lockChat(dialogId, fragment);
                break;
            case 2:
                Activity activity = fragment.getParentActivity();
                // Nothing opens without a parent activity, and the lock is checked again before
                // the options dialog is shown.
                if (activity != null && ChatLockStore.isLocked(dialogId)) {
                    int currentAccount = fragment.getCurrentAccount();
                    PasscodeDialog.show(activity,
                        ChatPickerDialogs.createChatOptionsDialog(fragment, dialogId, 2131742613, 2131742644,
                            new ChatSettingsHandler(currentAccount, dialogId, null, fragment, 0)));
                }
                break;
            case 3:
                fragment.presentFragment(new PasscodeSettingsFragment(dialogId));
                break;
        }
    }
}
