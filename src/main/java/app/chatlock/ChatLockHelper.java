/*
 * Static helpers for chat locks. They build list rows for locked chats, close media viewers and
 * playback that belong to chats matched by a LockPredicate, and decide whether a chat counts as
 * locked. THREAD_POOL is a shared ModeDelegate built with argument 4.
 */
package app.chatlock;

import java.util.ArrayList;

import app.delegate.ModeDelegate;
import app.vault.SecretVault;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.SecretMediaViewer;
import org.telegram.ui.j4_2;

public abstract class ChatLockHelper {

    public static final ModeDelegate THREAD_POOL = new ModeDelegate(4);

    /**
     * Appends a fixed block of LockItem rows: a type 9 row, one type 10 row per chat id in the
     * given order, a type 11 row, then a type 12 row. For chatIds {5, 7} that is five rows: 9, 10,
     * 10, 11, 12. The last row carries 1 when state.order is above 1, and it is flagged last only
     * when chatIds is empty.
     */
    public static void addLockedChats(ArrayList items, ChatLockState state, long[] chatIds) {
        items.add(LockItem.ofType(9));
        for (int i = 0; i < chatIds.length; i++) {
            items.add(new LockItem(10, 0, chatIds[i], false, false));
        }
        items.add(LockItem.ofType(11));
        boolean isLastItem = chatIds.length == 0;
        boolean verifyNeeded = state.order > 1;
        items.add(new LockItem(12, verifyNeeded ? 1 : 0, 0L, false, isLastItem));
    }

    /**
     * Each of the four viewer and player checks sits in its own try block, so a failure, once
     * logged, does not stop the others. With forceClose set, the PhotoViewer and j4_2 viewer close
     * without consulting the predicate, while SecretMediaViewer and MediaController are still
     * checked against it; j4_2 is closed only when forceClose is set.
     */
    public static void closeLockedViewers(LockPredicate predicate, boolean forceClose) {
        boolean hasNext;

        try {
            if (PhotoViewer.A1() && PhotoViewer.p1().P1()) {
                PhotoViewer pv = PhotoViewer.p1();
                if (forceClose) {
                    pv.z0(false, true);
                } else {
                    MessageObject msgObj = pv.S4;
                    // Without a current message, the account comes from pv.T and the dialog id
                    // from y5, falling back to D5 when y5 is 0.
                    int account = (msgObj != null) ? msgObj.I1 : pv.T;
                    long dialogId;
                    if (msgObj != null) {
                        dialogId = MessageObject.B0(msgObj.k);
                    } else {
                        dialogId = pv.y5;
                        if (dialogId == 0L) {
                            dialogId = pv.D5;
                        }
                    }
                    if (predicate.matches(account, dialogId)) {
                        pv.z0(false, true);
                    }
                }
            }
        } catch (Throwable e) {
            FileLog.g(e);
        }

        try {
            if (SecretMediaViewer.g() && SecretMediaViewer.f().s) {
                MessageObject msg = SecretMediaViewer.f().f0;
                if (msg != null && predicate.matches(msg.I1, MessageObject.B0(msg.k))) {
                    SecretMediaViewer.f().e(false, false);
                }
            }
        } catch (Throwable e) {
            FileLog.g(e);
        }

        try {
            if (forceClose && j4_2.I() && j4_2.x().V) {
                j4_2.x().o(false, true);
            }
        } catch (Throwable e) {
            FileLog.g(e);
        }

        try {
            MediaController mc = MediaController.B();
            int iterations = 0;
            hasNext = true;
            // Calls q again while u0 still matches, at most three times, so the loop cannot run
            // forever if the call leaves a matching message in place.
            while (hasNext && iterations < 3) {
                if (mc.u0 != null && predicate.matches(mc.u0.I1, MessageObject.B0(mc.u0.k))) {
                    mc.q(true, true, false, false);
                    iterations++;
                    hasNext = true;
                } else {
                    hasNext = false;
                }
            }
        } catch (Throwable e) {
            FileLog.g(e);
        }
    }

    /**
     * A chat counts as locked when ContentRestrictionManager reports it restricted. When
     * restrictionApi is set, it also counts as locked while the vault is active with recovery
     * state 1 and a positive member_count.
     */
    public static boolean isLockedChat(int accountIndex, long dialogId) {
        if (ContentRestrictionManager.isRestricted(accountIndex, dialogId)) {
            return true;
        }
        if (ContentRestrictionManager.restrictionApi != null) {
            try {
                if (SecretVault.vaultActive && SecretVault.recoveryState == 1 &&
                        SecretVault.getPrefs().getInt("member_count", 0) > 0) {
                    return true;
                }
            } catch (Throwable ignored) {
                // An error while reading vault state makes the chat count as locked rather than
                // unlocked.
                return true;
            }
        }
        return false;
    }
}
