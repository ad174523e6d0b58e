package app.vault;

import java.util.Arrays;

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
        SecretVault.notifyListeners();
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.r);
    }
}
