package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashSet;

import android.util.SparseArray;

/**
 * Delivers posted events (an int id and arguments) to the observers registered for that id, on the
 * UI thread: one instance per account and one global. While an animation holds the center
 * (subscribe), events other than its allowed ones wait until it is released (unsubscribe).
 * Short names: f (getInstance), e (getGlobalInstance), b and c (addObserver), n (removeObserver),
 * k (postNotificationName). Ids named by the code get numbers of their own from 1000 on; the code's
 * literal ids stay below that. Names that the code registers where its observers read a literal id
 * take that id: q 2 (updateInterfaces), connectionStateChanged 137, proStateChanged 350,
 * consentStateChanged 351 (global), W5 352 (customer), migrationStateChanged 353.
 */
public class NotificationCenter {
    public static final int updateInterfaces = 2;

    public static final int tonConnectSessionsUpdated = 1000;
    public static final int colorsChanged = 1001;
    public static final int accountSwitched = 1002;
    public static final int accountStatusChanged = 1003;
    public static final int conversionProgress = 1004;
    public static final int conversionFailed = 1005;
    public static final int actionModeChanged = 1006;
    public static final int transactionsUpdated = 1007;
    public static final int tasksChanged = 1008;
    public static final int shareLinkUpdated = 1009;
    public static final int recordStopped = 1010;
    public static final int recordStarted = 1011;
    public static final int recordStartError = 1012;
    public static final int recordResumed = 1013;
    public static final int recordProgressChanged = 1014;
    public static final int messageSummaryUpdated = 1015;
    public static final int lockStateChanged = 287;
    /** The account's chats were loaded from the server; the chat list and the extra pins take them in. */
    public static final int dialogsNeedReload = 46;
    public static final int conversionStarted = 1017;
    public static final int balanceUpdated = 1018;
    public static final int A0 = 1019;
    /** A user's full info was loaded: user id, the full user. */
    public static final int userInfoDidLoad = 1020;
    public static final int F3 = 1021;
    /** The server took a message sent from here: old id, new id, the message, dialog id. */
    public static final int messageSent = 1022;
    /** A screen asks that a chat be deleted or left: dialog id, user, chat, for everyone. */
    public static final int needDeleteDialog = 1023;
    /** Sending a message failed: old id, the message, the error. */
    public static final int messageSendError = 1024;
    /** A message's quick translation was shown or taken back: the message object. */
    public static final int messageTranslated = 128;
    /** A message's translation began or stopped pending, or its language was detected: the message object. */
    public static final int messageTranslating = 129;
    public static final int N = 1027;
    public static final int R3 = 1028;
    /** A chat's full info was loaded: the full chat. */
    public static final int chatInfoDidLoad = 1029;
    /** The connection's state changed; observers read it from ConnectionsManager. */
    public static final int connectionStateChanged = 137;
    /** The account's Pro state changed (ProAccount: account, session, state, plan or validity); no arguments. */
    public static final int proStateChanged = 350;
    /** A user's consent state changed (global): the account slot. */
    public static final int consentStateChanged = 351;
    public static final int W5 = 352;
    public static final int X1 = 1034;
    /** The account's Cloud Tasks migration state changed (MigrationRegistry); no arguments. */
    public static final int migrationStateChanged = 353;
    /** The chats that stories can be posted as were loaded into the stories controller's sendAs. */
    public static final int storiesSendAsUpdated = 1036;
    public static final int f0 = 1037;
    public static final int h4 = 1038;
    public static final int i1 = 1039;
    /** The global privacy settings are loaded (ContactsController.X). */
    public static final int globalPrivacySettingsDidLoad = 1040;
    public static final int q = updateInterfaces;
    /** The account's hidden (vault) chats changed or their users and chats were loaded; no arguments. */
    public static final int hiddenDialogsChanged = 1042;
    /** The installed sticker sets of a type changed: the type (the sticker panel reads type 5). */
    public static final int stickersDidLoad = 1043;
    /** A gallery load finished: request id, media albums, photo albums, camera album id. */
    public static final int albumsDidLoad = 1044;
    /** Stored messages of a dialog changed in place: dialog id, the new messages. */
    public static final int messagesReplaced = 1045;
    /** A message sent from here got its server id: old id, new id, dialog id. */
    public static final int messageReceivedByServer = 1046;

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, int account, Object... args);
    }

    private static final int GLOBAL = -1;
    private static final SparseArray<NotificationCenter> instances = new SparseArray<>();

    private final int currentAccount;
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private final ArrayList<Object[]> delayedPosts = new ArrayList<>();
    private final HashSet<Integer> heldBy = new HashSet<>();
    private final SparseArray<int[]> allowedWhileHeld = new SparseArray<>();
    private int lastHoldId;
    private int broadcasting;
    private final ArrayList<Object[]> pendingRemovals = new ArrayList<>();

    protected NotificationCenter(int account) {
        currentAccount = account;
    }

    public static NotificationCenter getInstance(int account) {
        synchronized (instances) {
            NotificationCenter center = instances.get(account);
            if (center == null) {
                center = new NotificationCenter(account);
                instances.put(account, center);
            }
            return center;
        }
    }

    public static NotificationCenter getInstance() {
        return getInstance(UserConfig.selectedAccount);
    }

    public static NotificationCenter f(int account) {
        return getInstance(account);
    }

    public static NotificationCenter forAccount(int account) {
        return getInstance(account);
    }

    public static NotificationCenter getGlobalInstance() {
        return getInstance(GLOBAL);
    }

    public static NotificationCenter e() {
        return getGlobalInstance();
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        if (broadcasting != 0) {
            for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
                Object[] removal = pendingRemovals.get(i);
                if (removal[0] == observer && (Integer) removal[1] == id) {
                    pendingRemovals.remove(i);
                }
            }
        }
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null) {
            observers.put(id, list = new ArrayList<>());
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void b(NotificationCenterDelegate observer, int id) {
        addObserver(observer, id);
    }

    public void c(NotificationCenterDelegate observer, int id) {
        addObserver(observer, id);
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        if (broadcasting != 0) {
            pendingRemovals.add(new Object[]{observer, id});
            return;
        }
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    /** Posts the attach sheet's action: its event to the observers of its id. */
    public void dispatch(org.telegram.ui.Components.AttachAction action) {
        postNotificationName(action.id, action.args);
    }

    public void d(org.telegram.ui.Components.AttachAction action) {
        dispatch(action);
    }

    /** Takes the observer off every id it listens to. */
    public void removeObserver(NotificationCenterDelegate observer) {
        for (int i = 0; i < observers.size(); i++) {
            removeObserver(observer, observers.keyAt(i));
        }
    }

    public void n(NotificationCenterDelegate observer, int id) {
        removeObserver(observer, id);
    }

    /** While the view is attached, hands each event with this id (its first argument) to the callback. */
    public void listen(android.view.View view, int id, BooleanCallback callback) {
        NotificationCenterDelegate observer = (eventId, account, args) -> callback.onResult(args.length > 0 ? args[0] : null);
        view.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(android.view.View v) {
                addObserver(observer, id);
            }

            @Override
            public void onViewDetachedFromWindow(android.view.View v) {
                removeObserver(observer, id);
            }
        });
        if (view.isAttachedToWindow()) {
            addObserver(observer, id);
        }
    }

    public void h(android.view.View view, int id, BooleanCallback callback) {
        listen(view, id, callback);
    }

    public boolean hasObservers(int id) {
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        return list != null && !list.isEmpty();
    }

    /** Posts on the UI thread; from another thread the event is handed over to it. */
    public void postNotificationName(int id, Object... args) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            AndroidUtilities.runOnUIThread(() -> postNotificationName(id, args));
            return;
        }
        if (!heldBy.isEmpty() && !isAllowedWhileHeld(id)) {
            delayedPosts.add(new Object[]{id, args});
            return;
        }
        ArrayList<NotificationCenterDelegate> list = observers.get(id);
        if (list == null || list.isEmpty()) {
            return;
        }
        broadcasting++;
        for (NotificationCenterDelegate observer : new ArrayList<>(list)) {
            observer.didReceivedNotification(id, currentAccount, args);
        }
        broadcasting--;
        if (broadcasting == 0 && !pendingRemovals.isEmpty()) {
            for (Object[] removal : pendingRemovals) {
                removeObserver((NotificationCenterDelegate) removal[0], (Integer) removal[1]);
            }
            pendingRemovals.clear();
        }
    }

    public void k(int id, Object... args) {
        postNotificationName(id, args);
    }

    public void postNotification(int id, Object... args) {
        postNotificationName(id, args);
    }

    public void post(int id, Object... args) {
        postNotificationName(id, args);
    }

    public void sendUpdate(int id, Object... args) {
        postNotificationName(id, args);
    }

    public void postEvent(int id, Object... args) {
        postNotificationName(id, args);
    }

    private boolean isAllowedWhileHeld(int id) {
        for (Integer hold : heldBy) {
            int[] allowed = allowedWhileHeld.get(hold);
            boolean ok = false;
            if (allowed != null) {
                for (int a : allowed) {
                    if (a == id) {
                        ok = true;
                        break;
                    }
                }
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** Holds back events (but the allowed ones) until unsubscribe(returned id); replaces a previous hold. */
    public int subscribe(int[] allowed, int previous, boolean hold) {
        if (previous >= 0) {
            unsubscribe(previous);
        }
        if (!hold) {
            return -1;
        }
        int id = ++lastHoldId;
        heldBy.add(id);
        allowedWhileHeld.put(id, allowed);
        return id;
    }

    public void unsubscribe(int holdId) {
        allowedWhileHeld.remove(holdId);
        if (heldBy.remove(holdId) && heldBy.isEmpty() && !delayedPosts.isEmpty()) {
            ArrayList<Object[]> posts = new ArrayList<>(delayedPosts);
            delayedPosts.clear();
            for (Object[] post : posts) {
                postNotificationName((Integer) post[0], (Object[]) post[1]);
            }
        }
        if (heldBy.isEmpty() && !idleRunnables.isEmpty()) {
            ArrayList<Runnable> runnables = new ArrayList<>(idleRunnables);
            idleRunnables.clear();
            for (Runnable runnable : runnables) {
                runnable.run();
            }
        }
    }

    private final ArrayList<Runnable> idleRunnables = new ArrayList<>();

    /** Runs r now when no hold is on, else once the last hold is lifted. */
    public void doOnIdle(Runnable r) {
        if (heldBy.isEmpty()) {
            r.run();
        } else {
            idleRunnables.add(r);
        }
    }

    /** Runs r on the UI thread after delay ms (the Cloud Tasks observers' idle refresh). */
    public void postDelayed(Runnable r, long delay) {
        AndroidUtilities.runOnUIThread(r, delay);
    }
}
