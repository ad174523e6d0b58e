/*
 * Runnable whose kind field selects one of five jobs, each casting target and extra to the types
 * that job expects, so callers must pair a kind with matching arguments. Kind 0 works on one
 * dialog through the messages controller. Kinds 1 to 3 forward id, flag and extra to a single
 * call. Any other kind rebuilds a q0_2 wallet store with a new flag and reports the result through
 * an o0_2 task. The three constructors fill the same fields, and the third always uses kind 3.
 */
package app.vault;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.tk;
import org.telegram.messenger.u3_2;
import org.telegram.messenger.video.VideoPlayerHolderBase;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.lv0;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.Wallet.h0_2;
import org.telegram.ui.Wallet.k_2;
import org.telegram.ui.Wallet.o0_2;
import org.telegram.ui.Wallet.p0_2;
import org.telegram.ui.Wallet.q0_2;
import org.telegram.ui.b7_2;
import org.telegram.ui.r6_2;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final long id;
    public final boolean flag;
    public final Object extra;

    public TaskRunnable(Object target, long id, boolean flag, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.id = id;
        this.flag = flag;
        this.extra = extra;
    }

    /**
     * Fills the same fields as the first constructor, with flag and id swapped in the parameter
     * order.
     */
    public TaskRunnable(BaseFragment fragment, boolean flag, long id, Object extra, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.flag = flag;
        this.id = id;
        this.extra = extra;
    }

    public TaskRunnable(ProfileActivity fragment, long id, ArrayList extra, boolean flag) {
        this.kind = 3;
        this.target = fragment;
        this.id = id;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                BaseFragment fragment = (VaultActivity) target;
                long dialogId = id;
                MessagesController controller = (MessagesController) extra;
                // With flag set, the controller in extra is unused and the fragment's own
                // controller is used instead; when Q.f returns null, nothing happens.
                if (flag) {
                    MessagesController messagesController = fragment.getMessagesController();
                    TLRPC.Dialog dialog = (TLRPC.Dialog) messagesController.Q.f(dialogId);
                    if (dialog != null) {
                        // When s2 or y2 holds, a u3_2 of kind 5 carrying a tk callback is passed
                        // to the storage's a before m3 and h3 run. h3 gets top_message for both of
                        // its message arguments, plus the dialog's last message date.
                        if (messagesController.s2(dialogId) || messagesController.y2(dialogId)) {
                            MessagesStorage messagesStorage = messagesController.getMessagesStorage();
                            tk callback = new tk(messagesController, dialogId);
                            messagesStorage.a.c(new u3_2(messagesStorage, dialogId, callback, 5));
                        }
                        messagesController.m3(dialogId, 0L);
                        int topMessage = dialog.top_message;
                        messagesController.h3(dialogId, topMessage, topMessage, dialog.last_message_date, false, 0L, 0,
                                true, 0);
                    }
                } else {
                    controller.i3(dialogId, null, 0L);
                }
                return;
            }
            case 1:
                VideoPlayerHolderBase.h((VideoPlayerHolderBase) target, id, flag, (Runnable) extra);
                return;
            case 2:
                b7_2.a0((b7_2) target, flag, id, (r6_2) extra);
                return;
            case 3: {
                BaseFragment fragment = (ProfileActivity) target;
                fragment.getMessagesController().O1().r0(id, (ArrayList) extra, flag, null);
                return;
            }
            default: {
                q0_2 wallet = (q0_2) target;
                long walletId = id;
                boolean enable = flag;
                k_2 callback = (k_2) extra;
                ArrayList list = new ArrayList<>();
                LinkedHashMap map = new LinkedHashMap<>();
                String error;
                try {
                    lv0 store;
                    synchronized (q0_2.f) {
                        wallet.c(walletId);
                        store = wallet.r();
                    }
                    // Skips all work when store.c already equals the requested flag and store.e
                    // has entries. An empty store.e is rebuilt even when the flag already matches.
                    if (store.c != enable || ((LinkedHashMap) store.e).isEmpty()) {
                        if (enable && !q0_2.i(wallet.a)) {
                            throw new p0_2("AUTH_UNAVAILABLE");
                        }
                        // Each existing entry is read through h into map before store.e is
                        // cleared, then added back through j. Both maps are LinkedHashMap, so the
                        // keys return in their original order.
                        if (!((LinkedHashMap) store.e).isEmpty()) {
                            wallet.b(walletId, false);
                            for (String key : (Set<String>) ((LinkedHashMap) store.e).keySet()) {
                                map.put(key, wallet.h(store, key, walletId));
                            }
                        }
                        store.c = enable;
                        ((LinkedHashMap) store.e).clear();
                        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                            ((LinkedHashMap) store.e)
                                    .put((String) entry.getKey(),
                                    wallet.j(store, (String) entry.getKey(), (h0_2) entry.getValue(), list, walletId));
                        }
                        store.d = false;
                        // The write-back takes the same q0_2.f lock used for the read, calling c
                        // before v and d.
                        synchronized (q0_2.f) {
                            wallet.c(walletId);
                            wallet.v(store, map);
                            wallet.d(store);
                        }
                    }
                    error = null;
                } catch (Exception e) {
                    FileLog.g(e);
                    // A p0_2 passes its own message, such as AUTH_UNAVAILABLE, to the callback;
                    // any other exception is reported as STORAGE_BROKEN.
                    error = e instanceof p0_2 ? e.getMessage() : "STORAGE_BROKEN";
                } finally {
                    // Runs whether or not the rebuild failed: every h0_2 read into map is closed,
                    // and list goes to wallet.e.
                    for (h0_2 entry : (Collection<h0_2>) map.values()) {
                        entry.close();
                    }
                    wallet.e(list);
                }
                // error is null on success. The callback task is queued after a failure too,
                // because the catch block does not return.
                AndroidUtilities.e3(new o0_2(wallet, callback, walletId, error, 0));
                return;
            }
        }
    }
}
