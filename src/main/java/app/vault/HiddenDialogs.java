/*
 * Hides chats in the vault and decides which dialogs may be hidden. hideChats filters the
 * requested ids through canHide, checks membership and PolicyManager, and saves the updated
 * membership. On success it calls z3 for each pinned dialog, posts member-count events and shows a
 * bulletin with an undo action. attachTouchListeners connects a shared touch coordinate to a
 * long-click handler.
 */
package app.vault;

import app.account.VaultUtil;
import app.callbacks.AccountDialogsTask;
import app.premium.PolicyManager;
import app.premium.SecureAction;
import app.tasks3.TouchDownListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.messenger.DialogObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.q00;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.hx;
import org.zenlygram.android.R;

public abstract class HiddenDialogs {
    public static void attachTouchListeners(hx host, ActionBar cell, boolean isVaultActive) {
        if (cell != null && isVaultActive) {
            long[] retryDelays = SecretVault.RETRY_DELAYS;
            try {
                // Both listeners get the same two-element array, starting at -1, -1, so whatever
                // the touch listener stores there is visible to the long-click handler.
                float[] downCoord = new float[]{-1.0f, -1.0f};
                cell.setOnTouchListener(new TouchDownListener(downCoord, 1));
                cell.setOnLongClickListener(new LongClickHandler(host, cell, downCoord, 0));
            } catch (Throwable e) {
                FileLog.g(e);
            }
        }
    }

    public static void hideChats(BaseFragment fragment, ArrayList dialogIds) {
        int account = fragment.getCurrentAccount();
        ArrayList candidates = new ArrayList();
        int size = dialogIds.size();
        for (int i = 0; i < size; i++) {
            Long dialogId = (Long) dialogIds.get(i);
            // Null ids, ids that canHide rejects and repeats are dropped: [5, 5, null] yields [5].
            if (dialogId != null && canHide(account, dialogId.longValue()) && !candidates.contains(dialogId)) {
                candidates.add(dialogId);
            }
        }
        if (candidates.isEmpty() || !SecretVault.isMembershipUsable()) {
            return;
        }
        // When checkAndPresent returns false, the hide stops with no snackbar.
        if (!PolicyManager.checkAndPresent(fragment, SecureAction.CREATE_VAULT_ENTRY)) {
            return;
        }
        int count = candidates.size();
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = ((Long) candidates.get(i)).longValue();
        }
        long[] distinctIds = AccountMembership.distinctSorted(ids);
        boolean hidden = true;
        if (distinctIds.length == 0) {
            hidden = false;
        } else {
            MessagesController messagesController = MessagesController.r1(account);
            ArrayList pinned = new ArrayList();
            for (long id : distinctIds) {
                TLRPC.Dialog dialog = (TLRPC.Dialog) messagesController.Q.f(id);
                // Only TL_dialog entries with pinned set are collected; their ids go to z3 only
                // after the save succeeds.
                if ((dialog instanceof TLRPC.TL_dialog) && dialog.pinned) {
                    pinned.add(Long.valueOf(id));
                }
            }
            long[] pinnedIds = new long[pinned.size()];
            for (int i = 0; i < pinnedIds.length; i++) {
                pinnedIds[i] = ((Long) pinned.get(i)).longValue();
            }
            int memberCount = SecretVault.getMemberCount(account);
            boolean saved = false;
            if (SecretVault.isMembershipUsable()) {
                long accountUserId = SecretVault.getAccountUserId(account);
                // A zero account user id leaves saved false, so the hide is reported as failed.
                if (accountUserId != 0) {
                    AccountMembership accountMembership = SecretVault.state;
                    int length = distinctIds.length;
                    long[] memberIds = new long[length];
                    int memberIndex = 0;
                    for (long id : distinctIds) {
                        // Zero and the account's own id are dropped: from [0, 5, 9] with own id 9,
                        // memberIds becomes [5] once copyOf trims it to length 1.
                        if (id != 0 && id != accountUserId) {
                            memberIds[memberIndex] = id;
                            memberIndex++;
                        }
                    }
                    if (memberIndex != length) {
                        memberIds = Arrays.copyOf(memberIds, memberIndex);
                    }
                    saved = SecretVault.saveMembership(accountMembership.update(accountUserId, memberIds, pinnedIds));
                }
            }
            if (!saved) {
                hidden = false;
            } else {
                for (long pinnedId : pinnedIds) {
                    // Each z3 call is guarded on its own, so one failure does not skip the
                    // remaining pinned ids.
                    try {
                        messagesController.z3(pinnedId, false, null, 0L);
                    } catch (Throwable e) {
                        FileLog.g(e);
                    }
                }
                // The event count is the change in member count across the save: 3 before and 5
                // after gives 2.
                VaultUtil.postChatEvents(account, SecretVault.getMemberCount(account) - memberCount);
                VaultDialogs.cleanupDialogs(distinctIds, account, true);
            }
        }
        if (!hidden) {
            DialogUtils.showSnackbar(R.raw.error, LocaleController.N0(R.string.VaultHideFailed, null), fragment);
            return;
        }
        // count is the number of candidates, not of distinct saved ids; a count of 1 picks the
        // singular text, and otherwise the count fills the plural string.
        String text = count == 1 ? LocaleController.N0(R.string.VaultChatHidden, null) : LocaleController.a0(null, null, R.string.VaultChatsHidden, Integer.valueOf(count));
        try {
            BulletinFactory bulletinFactory = BulletinFactory.b0(fragment);
            // The bulletin lasts 5000 ms, and its undo action receives the account and the
            // candidate ids.
            bulletinFactory.K(R.raw.chats_hide, text, LocaleController.N0(R.string.VaultUndo, null), 5000, false, new AccountDialogsTask(account, ids, 13)).k();
        } catch (Throwable e) {
            FileLog.g(e);
        }
    }

    public static boolean canHide(int accountId, long dialogId) {
        // Rejects 0, ids for which DialogObject.D is true and the id from q00.i(accountId).e(). It
        // then rejects ids already hidden, ids for which B2 returns true, and community or folder
        // dialogs. Any exception also counts as not hideable.
        if (dialogId != 0 && !DialogObject.D(dialogId) && dialogId != q00.i(accountId).e()) {
            if (SecretVault.isHidden(accountId, dialogId)) {
                return false;
            }
            try {
                MessagesController messagesController = MessagesController.r1(accountId);
                if (messagesController.B2(dialogId, false)) {
                    return false;
                }
                TLRPC.Dialog dialog = (TLRPC.Dialog) messagesController.Q.f(dialogId);
                if ((dialog instanceof TLRPC.TL_dialogCommunity) || (dialog instanceof TLRPC.TL_dialogFolder)) {
                    return false;
                }
                return true;
            } catch (Throwable ignored) {
                return false;
            }
        }
        return false;
    }
}
