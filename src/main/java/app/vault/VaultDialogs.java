package app.vault;

import java.util.Arrays;

import app.premium.PolicyManager;
import app.premium.SecureAction;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;

/** The chats that move between an account's chat list and its vault. */
public final class VaultDialogs {
    /** Per account slot: the hidden chats missing from the list were asked for once. */
    public static final boolean[] flags = new boolean[4];

    private VaultDialogs() {
    }

    /**
     * Takes the chats out of the account's vault and back into its chat list, pinning again those
     * that were pinned when hidden. False when the vault can't be changed now.
     */
    public static boolean moveToVault(int account, long[] dialogIds) {
        long userId = SecretVault.getAccountUserId(account);
        if (userId == 0 || !SecretVault.isMembershipUsable()) {
            return false;
        }
        AccountMembership state = SecretVault.state;
        long[] pinned = state.getPinnedIds(userId);
        if (!SecretVault.saveMembership(state.remove(userId, dialogIds))) {
            return false;
        }
        MessagesController controller = MessagesController.getInstance(account);
        for (long id : dialogIds) {
            if (Arrays.binarySearch(pinned, id) >= 0) {
                controller.z3(id, true, null, 0L);
            }
        }
        cleanupDialogs(dialogIds, account, false);
        return true;
    }

    /** Lets the chat list and the open vault screens show the chats on their new side. */
    public static void cleanupDialogs(long[] dialogIds, int account, boolean hidden) {
        // the messenger sorts its dialogs again, which hands the hidden ones to the vault's list
        MessagesController.getInstance(account).refreshAfterUpdate();
        SecretVault.notifyListeners();
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.hiddenDialogsChanged);
    }

    /**
     * Hides one chat of the account in its vault, as HiddenDialogs.hideChats does for a selection,
     * with no bulletin. False when the vault can't be changed now or the account may not add to it.
     */
    public static boolean hideDialog(int account, long dialogId) {
        long userId = SecretVault.getAccountUserId(account);
        if (userId == 0 || dialogId == 0 || dialogId == userId || !SecretVault.isMembershipUsable()
                || PolicyManager.resolveStatus(account, SecureAction.CREATE_VAULT_ENTRY) != 1) {
            return false;
        }
        if (!SecretVault.saveMembership(SecretVault.state.update(userId, new long[]{dialogId}, new long[0]))) {
            return false;
        }
        cleanupDialogs(new long[]{dialogId}, account, true);
        return true;
    }
}
