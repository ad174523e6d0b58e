/*
 * Decides whether a locked chat may be shown and queues passcode prompts one at a time, keeping
 * state, timers and callbacks per AccountDialogKey. Access checks combine the local lock list with
 * an optional remote hidden-chat check through SecretVault. requestRestriction and onChatsUpdated
 * write state that checkAccess reads, and delayed CleanupTask runnables follow up on it. Every
 * change ends in publishActiveState, which asks for a secure window while any state exists, and in
 * notifyCallbacks, which pushes the fresh checkAccess result to registered callbacks.
 * requestAccess feeds RequestQueue, which holds one active and one waiting LockSession.
 */
package app.chatlock;

import android.os.SystemClock;
import android.util.SparseArray;

import app.actions2.RowHint;
import app.dispatch3.UnlockRetryTask;
import app.notify.NotificationObserver;
import app.passcode.LockBiometrics;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeEvents;
import app.passcode.PasscodeStateListener;
import app.passcode.SecureWindowManager;
import app.vault.AccountCache;
import app.vault.DialogUtils;
import app.vault.RestrictionService;
import app.vault.SecretVault;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.q00;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.q7_2;
import org.telegram.ui.ActionBar.BaseFragment;

public final class ContentRestrictionManager implements PasscodeStateListener, UpdateListener {
    /**
     * Created on the first getInstance call.
     */
    public static ContentRestrictionManager instance;
    /**
     * When null, every remote hidden-chat check is skipped and counts as not restricted.
     */
    public static volatile RestrictionService restrictionApi;

    /**
     * Maps each key to a PasscodeState. An enabled state lets checkAccess pass. lastTime is the
     * elapsedRealtime deadline of a temporary 60 s grace. A non-empty map keeps the secure window
     * requested.
     */
    public final HashMap stateByKey = new HashMap();
    /**
     * Maps each key to a TimestampedRef list. hasRecentResult treats the key as recently seen if
     * any entry is under 2000 ms old or its gate is active.
     */
    public final HashMap listenersByKey = new HashMap();
    /**
     * Maps each key to a BooleanCallback list, which notifyCallbacks feeds with the checkAccess
     * result. removeCallback drops a key once its list empties.
     */
    public final HashMap callbacksByKey = new HashMap();
    /**
     * Holds the 60050 ms kind 2 CleanupTask per key, scheduled by requestRestriction.
     */
    public final HashMap delayedTasks = new HashMap();
    /**
     * Holds the 2000 ms kind 0 CleanupTask per key, scheduled by schedulePending. A present key
     * means one is already queued.
     */
    public final HashMap pendingDelays = new HashMap();
    public final NotificationObserver notifier = new NotificationObserver(this, 5);
    /**
     * Holds the active and waiting LockSession used by requestAccess, reset and onChatsUpdated.
     */
    public final RequestQueue requestQueue = new RequestQueue(this);

    /**
     * Registers once in ChatLockStore.listeners; the contains check keeps repeated construction from
     * adding a duplicate. The observer is registered on NotificationCenter instances 0 to 3.
     */
    public ContentRestrictionManager() {
        PasscodeEvents.addListener(this);
        CopyOnWriteArrayList listeners = ChatLockStore.listeners;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        for (int i = 0; i < 4; i++) {
            NotificationCenter.getInstance(i).b(notifier, NotificationCenter.q);
        }
    }

    /**
     * Removes the runnable stored for the key and passes it to e0_2.r. A key with no entry does
     * nothing, so callers may call it unconditionally.
     */
    public static void cancelTask(HashMap tasks, AccountDialogKey key) {
        Runnable r = (Runnable) tasks.remove(key);
        if (r != null) org.telegram.messenger.e0_2.r(r);
    }

    /**
     * Creates the manager on the first call, which runs the constructor's registrations, and
     * returns the same object afterwards.
     */
    public static ContentRestrictionManager getInstance() {
        if (instance == null) instance = new ContentRestrictionManager();
        return instance;
    }

    /**
     * A chat is restricted when it is locked for another user. It is also restricted when the
     * remote service is present, the dialog is non-zero and SecretVault reports it hidden. A
     * thrown error is logged and yields false.
     */
    public static boolean isRestricted(int accountId, long dialogId) {
        if (isOtherUser(accountId, dialogId)) return true;
        if (restrictionApi != null && dialogId != 0) {
            try {
                return SecretVault.isHidden(accountId, dialogId);
            } catch (Throwable e) {
                q7_2.g(e);
            }
        }
        return false;
    }

    /**
     * True only for a non-zero locked chat (ChatLockStore) that differs from q00.i(accountId).e().
     */
    public static boolean isOtherUser(int accountId, long dialogId) {
        return dialogId != 0 && ChatLockStore.isLocked(dialogId) && dialogId != q00.i(accountId).e();
    }

    /**
     * Unlike isRestricted, a zero dialogId is still passed to SecretVault, and a thrown error is
     * swallowed without logging and gives false.
     */
    public static boolean isRemoteRestricted(int accountId, long dialogId) {
        if (restrictionApi == null) return false;
        try {
            return SecretVault.isHidden(accountId, dialogId);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public final void reset() {
        // Keys are copied before clearing, so the callbacks and the dialog close below still know
        // which chats were tracked.
        HashMap hashmap = stateByKey;
        HashSet hashset = new HashSet(hashmap.keySet());
        hashmap.clear();
        // Each stored delayed and pending runnable is handed to e0_2.r, then the map is emptied.
        for (Iterator iterator = delayedTasks.values().iterator(); iterator.hasNext(); org.telegram.messenger.e0_2.r((Runnable) iterator.next())) ;
        delayedTasks.clear();
        for (Iterator pendingIterator = pendingDelays.values().iterator(); pendingIterator.hasNext(); org.telegram.messenger.e0_2.r((Runnable) pendingIterator.next())) ;
        pendingDelays.clear();
        // With the state map now empty, this withdraws the secure-window request. Callbacks then
        // get results computed without any state, so a chat locked for another user reports false.
        publishActiveState();
        for (Iterator keyIterator = hashset.iterator(); keyIterator.hasNext(); ) {
            notifyCallbacks((AccountDialogKey) keyIterator.next());
        }
        RequestQueue requestqueue = requestQueue;
        // Both queued sessions are switched to mode 1 rather than being finished.
        LockSession lockwaiter = (LockSession) requestqueue.active;
        if (lockwaiter != null) lockwaiter.mode = 1;
        lockwaiter = (LockSession) requestqueue.waiting;
        if (lockwaiter != null) lockwaiter.mode = 1;
        try {
            // Errors from closing the chats are logged, so reset still completes.
            ChatLockGate.closeLockedDialogs(hashset);
        } catch (Throwable e) {
            q7_2.g(e);
        }
    }

    @Override
    public final void onBackgroundCheck() {
        // The gate entries are copied, so the loop is unaffected if ChatLockGate.gates changes
        // meanwhile.
        Iterator iterator = new ArrayList(ChatLockGate.gates.entrySet()).iterator();
        do {
            if (!iterator.hasNext()) break;
            Map.Entry entry = (Map.Entry) iterator.next();
            BaseFragment basefragment = (BaseFragment) entry.getKey();
            ChatLockGate chatlockgate = (ChatLockGate) entry.getValue();
            // Only the first matching gate is asked to unlock, and the loop stops there. A gate
            // matches when it is locked with lockStyle 0 on the top fragment and outside preview
            // mode.
            if (basefragment != null && chatlockgate != null && chatlockgate.locked && chatlockgate.lockStyle == 0 && basefragment.isLastFragment() && !basefragment.isInPreviewMode()) {
                chatlockgate.requestUnlock(1);
                break;
            }
        } while (true);
        // The queue is advanced whether or not a gate matched.
        requestQueue.dispatchNext();
    }

    /**
     * Finds the slot 0 to 3 whose UserConfig passes p() and whose e() equals the key's accountId,
     * then sends every callback the checkAccess result for that slot. With no such slot the result
     * is false. The list is copied so callbacks may remove themselves, and a failing callback is
     * logged without stopping the rest.
     */
    public final void notifyCallbacks(AccountDialogKey accountdialogkey) {
        ArrayList arraylist = (ArrayList) callbacksByKey.get(accountdialogkey);
        if (arraylist == null || arraylist.isEmpty()) return;
        int slot = -1;
        for (int i = 0; i < 4; i++) {
            UserConfig account = q00.i(i);
            if (account.p() && account.e() == accountdialogkey.accountId) {
                slot = i;
                break;
            }
        }
        boolean flag = slot >= 0 && checkAccess(slot, accountdialogkey.dialogId);
        for (Iterator iterator = new ArrayList(arraylist).iterator(); iterator.hasNext(); ) {
            BooleanCallback callback = (BooleanCallback) iterator.next();
            try {
                callback.onResult(flag);
            } catch (Throwable e) {
                q7_2.g(e);
            }
        }
    }

    /**
     * An already enabled state is left as is. Otherwise a recent result enables it at once.
     * Without one, the state gets a 60 s grace in which checkAccess passes until elapsedRealtime
     * reaches lastTime. For example, a request at 100000 ms sets 160000 ms, and the kind 2
     * follow-up fires at 160050 ms. Any earlier follow-up for the key is replaced.
     */
    public final void requestRestriction(AccountDialogKey accountdialogkey) {
        HashMap state = stateByKey;
        PasscodeState passcodeState = (PasscodeState) state.get(accountdialogkey);
        if (passcodeState == null || !passcodeState.enabled) {
            if (passcodeState == null) {
                passcodeState = new PasscodeState();
                state.put(accountdialogkey, passcodeState);
            }
            if (hasRecentResult(accountdialogkey)) {
                passcodeState.enabled = true;
                cancelTask(delayedTasks, accountdialogkey);
            } else {
                passcodeState.lastTime = SystemClock.elapsedRealtime() + 60000L;
                cancelTask(delayedTasks, accountdialogkey);
                CleanupTask cleanuptask = new CleanupTask(this, accountdialogkey, 2);
                delayedTasks.put(accountdialogkey, cleanuptask);
                // The extra 50 ms makes the task run after the grace deadline has passed.
                org.telegram.messenger.e0_2.f3(cleanuptask, 60050L);
            }
        }
        // State and callbacks are refreshed even when nothing changed.
        publishActiveState();
        notifyCallbacks(accountdialogkey);
    }

    /**
     * True when any TimestampedRef for the key is under 2000 ms old, or is older but its gate
     * reports isActive. For example, an entry created at 5000 ms and checked at 6500 ms counts
     * without asking the gate. An entry that throws is logged and skipped.
     */
    public final boolean hasRecentResult(AccountDialogKey accountdialogkey) {
        ArrayList arraylist = (ArrayList) listenersByKey.get(accountdialogkey);
        if (arraylist != null) {
            long elapsed = SystemClock.elapsedRealtime();
            Iterator iterator = arraylist.iterator();
            while (iterator.hasNext()) {
                TimestampedRef timestamprefer = (TimestampedRef) iterator.next();
                try {
                    if (elapsed - timestamprefer.createdAt >= 2000L) {
                        ChatLockGate chat = (ChatLockGate) timestamprefer.target.gate;
                        if (!chat.isActive()) continue;
                    }
                    return true;
                } catch (Throwable e) {
                    q7_2.g(e);
                }
            }
        }
        return false;
    }

    /**
     * For a chat locked for another user, a missing state denies access. An enabled state allows
     * access and, unless a check is pending or a result is recent, arranges the 2000 ms check
     * through schedulePending. A non-enabled state allows access only before lastTime. A chat that
     * passes but is remotely hidden is allowed only if AccountCache reports the account active,
     * and errors deny.
     */
    public final boolean checkAccess(int accountId, long dialogId) {
        if (isOtherUser(accountId, dialogId)) {
            AccountDialogKey accountdialogkey = AccountDialogKey.create(accountId, dialogId);
            PasscodeState state = (PasscodeState) stateByKey.get(accountdialogkey);
            if (state == null) {
                return false;
            }
            if (state.enabled) {
                if (!pendingDelays.containsKey(accountdialogkey) && !hasRecentResult(accountdialogkey)) {
                    schedulePending(accountdialogkey);
                }
            } else if (SystemClock.elapsedRealtime() >= state.lastTime) {
                return false;
            }
        }
        if (restrictionApi != null && isRemoteRestricted(accountId, dialogId)) {
            try {
                return AccountCache.isAccountActive(accountId);
            } catch (Throwable e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Pushes fresh results to every key that has callbacks, using a copy of the key set, then
     * refreshes all gates.
     */
    public final void refreshAll() {
        ArrayList arraylist = new ArrayList(callbacksByKey.keySet());
        AccountDialogKey accountdialogkey;
        for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); notifyCallbacks(accountdialogkey)) accountdialogkey = (AccountDialogKey) iterator.next();
        ChatLockGate.refreshAll();
    }

    /**
     * Removes one occurrence of the callback and drops the key when its list becomes empty, so
     * notifyCallbacks and refreshAll skip it. An unknown key does nothing.
     */
    public final void removeCallback(AccountDialogKey accountdialogkey, BooleanCallback booleancallback) {
        HashMap hashmap = callbacksByKey;
        ArrayList arraylist = (ArrayList) hashmap.get(accountdialogkey);
        if (arraylist != null) {
            arraylist.remove(booleancallback);
            if (arraylist.isEmpty()) hashmap.remove(accountdialogkey);
        }
    }

    @Override
    public final void onChatsUpdated(long[] addedIds, long[] removedIds) {
        if (addedIds.length > 0) {
            ArrayList arraylist = new ArrayList();
            // A sorted copy allows binarySearch without reordering the caller's array.
            long[] sortedIds = addedIds.clone();
            Arrays.sort(sortedIds);
            // Only live fragments in hiddenGates whose locked dialog is among the added ids are
            // considered. A missing gate is created and stored in ChatLockGate.gates.
            for (Iterator iterator = new ArrayList(ChatLockGate.hiddenGates.keySet()).iterator(); iterator.hasNext(); ) {
                BaseFragment basefragment = (BaseFragment) iterator.next();
                if (basefragment == null || basefragment.isFinished) continue;
                long l = ChatLockGate.getLockedDialogId(basefragment);
                if(l == 0) continue;
                if(Arrays.binarySearch(sortedIds, l) < 0) continue;
                WeakHashMap gates = ChatLockGate.gates;
                ChatLockGate chatlockgate = (ChatLockGate) gates.get(basefragment);
                if (chatlockgate == null) {
                    chatlockgate = new ChatLockGate(l, basefragment);
                    gates.put(basefragment, chatlockgate);
                }
                // Only active gates outside preview mode have their key enabled below.
                if (!basefragment.isInPreviewMode() && chatlockgate.isActive()) {
                    arraylist.add(chatlockgate.key);
                }
            }

            AccountDialogKey accountdialogkey;
            // Each collected key gets an enabled state. Its 60 s follow-up is cancelled by the
            // loop update, which runs after the body.
            for (Iterator keyIterator = arraylist.iterator(); keyIterator.hasNext(); cancelTask(delayedTasks, accountdialogkey)) {
                accountdialogkey = (AccountDialogKey) keyIterator.next();
                HashMap hashmap = stateByKey;
                PasscodeState passcodestate = (PasscodeState) hashmap.get(accountdialogkey);
                if (passcodestate == null) {
                    passcodestate = new PasscodeState();
                    hashmap.put(accountdialogkey, passcodestate);
                }
                passcodestate.enabled = true;
            }

            publishActiveState();
        }
        if (removedIds.length > 0) {
            HashSet hashset = new HashSet();
            for (long id : removedIds) hashset.add(id);

            // Removal matches on dialogId alone, so the chat's state is dropped for every account,
            // and both follow-up tasks are cancelled.
            Iterator<Map.Entry<AccountDialogKey, PasscodeState>> iterator = stateByKey.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<AccountDialogKey, PasscodeState> entry = iterator.next();
                AccountDialogKey accountdialogkey = entry.getKey();
                if (!hashset.contains(accountdialogkey.dialogId)) continue;
                iterator.remove();
                cancelTask(delayedTasks, accountdialogkey);
                cancelTask(pendingDelays, accountdialogkey);
            }

            publishActiveState();
            RequestQueue requestqueue = requestQueue;
            LockSession waiter = (LockSession) requestqueue.waiting;
            // A waiting session for a removed chat is detached and finished with 0.
            if (waiter != null && hashset.contains(waiter.dialogId)) {
                waiter = (LockSession) requestqueue.waiting;
                requestqueue.waiting = null;
                RequestQueue.finishSession(waiter, 0);
            }

            // An active session for a removed chat has its prompt force-dismissed, is finished
            // with 0, and then notifyClosed is called.
            waiter = (LockSession) requestqueue.active;
            if (waiter != null && hashset.contains(waiter.dialogId)) {
                waiter = (LockSession) requestqueue.active;
                requestqueue.active = null;
                PasscodeDialog task = waiter.task;
                if (task != null) task.forceDismiss();
                RequestQueue.finishSession(waiter, 0);
                requestqueue.notifyClosed();
            }
        }

        // Callbacks hear about every touched dialog. When both arrays are empty the set is empty,
        // so every key is notified.
        HashSet hashset = new HashSet();
        for (long id : addedIds) hashset.add(id);
        for (long id : removedIds) hashset.add(id);

        AccountDialogKey accountdialogkey;
        for (Iterator keyIterator = new ArrayList(callbacksByKey.keySet()).iterator(); keyIterator.hasNext(); ) {
            accountdialogkey = (AccountDialogKey) keyIterator.next();
            if (hashset.isEmpty() || hashset.contains(accountdialogkey.dialogId)) notifyCallbacks(accountdialogkey);
        }

        ChatLockGate.refreshAll();
        // Biometric state is rebuilt only when something changed, and applyLockedIds receives only
        // the added ids.
        if (addedIds.length > 0 || removedIds.length > 0) {
            LockBiometrics.reset();
            LockBiometrics.refresh();
            LockBiometrics.applyLockedIds(addedIds);
        }
    }

    /**
     * Answers with 0 at once when checkAccess passes. A remotely hidden chat on an inactive
     * account is answered with 2 in mode 1, and otherwise goes through PasscodeChange. Every other
     * denial joins RequestQueue.
     */
    public final void requestAccess(int accountId, long dialogId, int mode, BaseFragment fragment, DialogCallback dialogcallback) {
        if (checkAccess(accountId, dialogId)) {
            dialogcallback.onChoice(0);
            return;
        }
        if (restrictionApi != null && isRemoteRestricted(accountId, dialogId)) {
            boolean flag = false;
            try {
                flag = AccountCache.isAccountActive(accountId);
            } catch (Throwable th) {
                flag = false;
            }

            if (!flag) {
                if (mode == 1) {
                    dialogcallback.onChoice(2);
                    return;
                }

                PasscodeChange passcodechange = new PasscodeChange(this, dialogcallback, accountId, dialogId, mode, fragment);
                // The change resolves with true at once when the account is already active or the
                // vault is inactive.
                if (AccountCache.isAccountActive(accountId)) {
                    passcodechange.onResult(true);
                    return;
                }
                if (!SecretVault.vaultActive) {
                    passcodechange.onResult(true);
                    return;
                }

                SparseArray sparsearray = DialogUtils.pendingDialogs;
                ArrayList arraylist = (ArrayList) sparsearray.get(accountId);
                // A request already running for this account collects the new PasscodeChange
                // instead of starting another.
                if (arraylist != null) {
                    arraylist.add(passcodechange);
                    return;
                }

                boolean canShowHidden = SecretVault.isMembershipUsable();
                // Without a usable membership the change resolves with false.
                if (!canShowHidden) {
                    passcodechange.onResult(false);
                    return;
                }
                ArrayList pending = new ArrayList();
                pending.add(passcodechange);
                sparsearray.put(accountId, pending);
                RowHint rowhint = new RowHint(accountId, pending, 2);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // The one-element array is passed to the UnlockRetryTask it holds, which gives
                // that task a reference to itself.
                final Runnable[] finisher = new Runnable[1];
                finisher[0] = new UnlockRetryTask(accountId, pending, rowhint, fragment, elapsedRealtime, finisher);
                finisher[0].run();
                return;
            }
        }

        RequestQueue requestqueue = requestQueue;
        AccountDialogKey accountdialogkey = AccountDialogKey.create(accountId, dialogId);
        LockSession session = (LockSession) requestqueue.active;
        // A repeat request for the active key joins that session. Mode 1 never overwrites another
        // mode, and the fragment is replaced when the old one is gone or the session is not done.
        if (session != null && session.manager.equals(accountdialogkey)) {
            ((LockSession) requestqueue.active).items.add(dialogcallback);
            if (mode != 1) ((LockSession) requestqueue.active).mode = mode;
            if (fragment != null && (((BaseFragment) ((LockSession) requestqueue.active).fragment.get()) == null || !((LockSession) requestqueue.active).done)) {
                ((LockSession) requestqueue.active).fragment = new WeakReference(fragment);
            }
        } else if ((session = (LockSession) requestqueue.waiting) != null && session.manager.equals(accountdialogkey)) {
            ((LockSession) requestqueue.waiting).items.add(dialogcallback);
            // The waiting session merges the same way, except that its fragment is replaced
            // whenever one is given.
            if (mode != 1) ((LockSession) requestqueue.waiting).mode = mode;
            if (fragment != null) ((LockSession) requestqueue.waiting).fragment = new WeakReference(fragment);
        } else {

            // A new key starts its own session carrying this callback.
            LockSession lockwaiter = new LockSession(accountdialogkey, accountId, dialogId, mode, fragment);
            lockwaiter.items.add(dialogcallback);
            session = (LockSession) requestqueue.active;
            if (session == null) {
                requestqueue.active = lockwaiter;
                requestqueue.dispatchNext();
            } else {
                int i = session.mode;
                // A non-mode-1 request pre-empts an active mode 1 session. The old prompt loses
                // its dismissAction before it is force-dismissed, and the old session is finished
                // with 2.
                if (i == 1 && mode != 1) {
                    requestqueue.active = lockwaiter;
                    PasscodeDialog task = session.task;
                    session.task = null;
                    if (task != null) {
                        task.dismissAction = null;
                        task.forceDismiss();
                    }
                    RequestQueue.finishSession(session, 2);
                    requestqueue.dispatchNext();
                } else {
                    // The new request is finished with 2 when the active session is done, or when
                    // a mode 1 request meets a non-mode-1 session. For example, an active mode 0
                    // session and a new mode 1 request end the new one with 2. Otherwise the new
                    // request replaces the waiting session, which is finished with 2, so only the
                    // latest request waits.
                    if (session.done) {
                        RequestQueue.finishSession(lockwaiter, 2);
                    } else if (mode == 1 && i != 1) {
                        RequestQueue.finishSession(lockwaiter, 2);
                    } else {
                        session = (LockSession) requestqueue.waiting;
                        if (session != null) RequestQueue.finishSession(session, 2);
                        requestqueue.waiting = lockwaiter;
                    }
                }
            }
        }
    }

    /**
     * Acts only on an enabled state. A recent result cancels any pending check. Otherwise a kind 0
     * CleanupTask is queued for 2000 ms, the same window hasRecentResult uses, unless one is
     * already queued.
     */
    public final void schedulePending(AccountDialogKey accountdialogkey) {
        PasscodeState state = (PasscodeState) stateByKey.get(accountdialogkey);
        if (state != null && state.enabled) {
            if (hasRecentResult(accountdialogkey)) {
                cancelTask(pendingDelays, accountdialogkey);
            } else {
                HashMap hashmap = pendingDelays;
                if (!hashmap.containsKey(accountdialogkey)) {
                    CleanupTask cleanuptask = new CleanupTask(this, accountdialogkey, 0);
                    hashmap.put(accountdialogkey, cleanuptask);
                    org.telegram.messenger.e0_2.f3(cleanuptask, 2000L);
                }
            }
        }
    }

    /**
     * Requests the secure window while any key has state, and withdraws it once stateByKey is
     * empty.
     */
    public final void publishActiveState() {
        SecureWindowManager.updateSecureRequest(this, !stateByKey.isEmpty());
    }
}
