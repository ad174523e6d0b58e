/*
 * Base for list screens backed by a tasks cloud account. The base opens the account's session on
 * create and keeps the latest snapshot in state for subclasses. onFragmentCreate subscribes to
 * account updates and to three notifications, each of which leads to the subclass's reloadState.
 * onResume registers the screen as a holder on the session, and onPause and onFragmentDestroy
 * release it, with subscribed recording whether a release is still owed. Subclasses send requests
 * through createSessionCallback, gated first by rejectIfUnavailable, and fill the list through the
 * abstract hooks that the final list overrides forward to.
 */
package app.tasks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import actions.RunnableAction;
import autolink.HolderRegistry;
import app.consent.ConsentManager;
import app.consent.ConsentStatus;
import app.consent.Versioned;
import app.migration.MigrationRegistry;
import app.folders.FolderUtils;
import app.folders.TaskTextUtils;
import app.animation.listeners.SelectionDelegate;
import loaders.UserLoadTask;
import app.status.AccountStatusMapper;
import app.tasks4.TaskCreateOperation;
import tasks.EntryData;
import tasks.EntryPayload;
import app.tasks4.Notifier;
import app.tasks4.ListEntry;
import app.tasks4.Operation;
import app.tasks4.StateSetter;
import app.tasks4.TaskContent;
import app.tasks4.TaskEntry;
import app.tasks4.TaskSnapshot;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;
import app.tasks4.TaskUpdate;
import app.vault.SecretVault;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.d10;
import org.telegram.messenger.q00;
import org.telegram.messenger.rr;
import org.telegram.messenger.y4_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.aj0;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.r31;
import org.telegram.ui.Components.t31;
import org.telegram.ui.Components.w31;
import org.zenlygram.android.R;

public abstract class JoinFragmentBase extends t31 implements Versioned, rr {

    /**
     * currentAccount is set here, before any lifecycle method reads it.
     */
    public JoinFragmentBase(int account) {
        this.currentAccount = account;
    }

    /**
     * session is null when the account lookup failed on create, or after onResume finds that the
     * account's user has changed.
     */
    public TasksCloudAccount session;
    public TaskSnapshot state;
    /**
     * subscribed is true only between onResume and the next onPause or destroy. It guards
     * releaseHolder so each registration is released once.
     */
    public boolean subscribed;
    public Notifier subscription;
    public boolean destroyed;
    /**
     * Holds ids already handled by requestMissingChats. Nothing here clears it, so each id is
     * looked up at most once per fragment.
     */
    public final HashSet pendingIds = new HashSet();

    /**
     * Builds a button list item tagged with the key. Exactly one of two item flags is set,
     * depending on danger.
     */
    public static ListItem createAlert(int id, int icon, String text, boolean danger, TargetKey key) {
        ListItem item = ListItem.asButton(id, icon, text);
        item.H = key;
        if (danger) {
            item.r = true;
            return item;
        }
        item.q = true;
        return item;
    }

    public static int stableHash(int kind, String key) {
        // The hash is masked to its low 30 bits and then bit 30 is set, so every result lies in
        // 0x40000000..0x7fffffff. The result is always positive and can never overlap smaller ids.
        // For example, a hash of -1 gives 0x7fffffff. Different keys can still collide.
        return Objects.hash(key, kind) & 0x3fffffff | 0x40000000;
    }

    /**
     * Returns the content a pending operation carries or targets. Create and update operations
     * hold their own content. Entry payloads look up the entry in the snapshot. The result is null
     * for other payloads, and for entries that are missing or not visible.
     */
    public static TaskContent resolveContent(TaskSnapshot snapshot, ListEntry operation) {
        Operation payload = operation.operation;
        if (payload instanceof TaskCreateOperation) {
            return ((TaskCreateOperation) payload).content;
        }
        if (payload instanceof TaskUpdate) {
            return ((TaskUpdate) payload).content;
        }
        if (payload instanceof EntryPayload) {
            EntryPayload entryPayload = (EntryPayload) payload;
            TaskEntry entry = snapshot.findItem(entryPayload.entryId);
            if (entry != null && entry.isVisible) {
                switch (operation.kind.ordinal()) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                        {
                            // Ordinals 8 to 11 decode the payload's encoded form with the entry's
                            // decoder. When the entry has no data or decoding throws, break leaves
                            // the switch and the method returns null, not the entry's content.
                            EntryData data = entry.data;
                            if (data == null) {
                                break;
                            }
                            try {
                                return data.decoder.decode(entryPayload.encoded);
                            } catch (IllegalArgumentException e) {
                                break;
                            }
                        }
                    default:
                        return entry.content;
                }
            }
        }
        return null;
    }

    public final void enableListLoading() {
        w31 a = this.a;
        // Nothing happens before the list view exists or after destroy.
        if (a != null && !destroyed) {
            a.f3.O(true);
        }
    }

    /**
     * Loads users for numeric ids not yet known. The result is delivered to RunnableAction code
     * 18.
     */
    public final void requestMissingChats(List ids) {
        int accountId = currentAccount;
        RunnableAction onLoaded = new RunnableAction(this, 18);

        ArrayList missing = new ArrayList();
        MessagesController controller = MessagesController.r1(accountId);
        for (String value : (List<String>) ids) {
            long id;
            if (value != null) {
                try {
                    id = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    id = 0L;
                }
            } else {
                id = 0L;
            }
            // Null, non-numeric, zero and negative ids all parse to 0 or below and are skipped.
            if (id <= 0) {
                continue;
            }
            // add returns false for a repeated id, so duplicates within one call and ids from
            // earlier calls are both skipped. The id is recorded before the known and hidden
            // checks, so those ids are marked too.
            if (!pendingIds.add(value)) {
                continue;
            }
            if (controller.Z1(id) != null) {
                continue;
            }
            if (SecretVault.isHidden(accountId, id)) {
                continue;
            }
            missing.add(id);
        }
        // No storage task is queued when every id was filtered out.
        if (missing.isEmpty()) {
            return;
        }
        MessagesStorage storage = MessagesStorage.a0(accountId);
        storage.a.c(new UserLoadTask(storage, missing, controller, onLoaded, 3));
    }

    /**
     * Same id parsing as requestMissingChats. For example, "abc" gives 0, so the result is the
     * generic string containing the raw value.
     */
    public final String formatInviterName(String value) {
        long id;
        if (value != null) {
            try {
                id = Long.parseLong(value);
            } catch (NumberFormatException e) {
                id = 0L;
            }
        } else {
            id = 0L;
        }
        if (id <= 0 || SecretVault.isHidden(currentAccount, id)) {
            return LocaleController.a0(null, null, 2131741272, value);
        }
        TLRPC.User author = MessagesController.r1(currentAccount).Z1(id);
        // With no user found, a user that fails UserObject.x, or a cleaned name that fails
        // isValid, the name stays null and the result falls back to the value-only string.
        String name = author == null || UserObject.x(author) ? null : TaskTextUtils.clean(y4_2.m(0, author.first_name, author.last_name));
        if (name != null && !TaskTextUtils.isValid(name)) {
            name = null;
        }
        if (name == null) {
            return LocaleController.a0(null, null, 2131741272, value);
        }
        return LocaleController.a0(null, null, 2131741685, FolderUtils.wrapBidi(name), value);
    }

    /**
     * Checks run in this order: no state, no session, or version 9 gives one message; then version
     * 8; then version 2 with an empty snapshot; a public snapshot gives 0, meaning no error. For
     * example, version 2, not empty, not public and not locked reaches the last line and gives
     * 2131741312.
     */
    public final int getJoinErrorRes() {
        TaskSnapshot s = state;
        if (s == null) {
            return 2131741282;
        }
        boolean sessionActive = session != null;
        int v = s.version;
        boolean isPublic = s.isPublic;
        boolean isLocked = s.isLocked;
        boolean isEmpty = s.isEmpty();
        if (!sessionActive || v == 9) {
            return 2131741282;
        }
        if (v == 8) {
            return 2131741281;
        }
        if (v == 2 && isEmpty) {
            return 2131741279;
        }
        if (isPublic) {
            return 0;
        }
        return !(v == 1 || isLocked) ? 2131741312 : 2131741280;
    }



    @Override
    public View createView(Context ctx) {
        setHasOwnBackground(true);
        fragmentView = super.createView(ctx);
        a.s1();
        a.setSectionsDrawBackground(true);
        return fragmentView;
    }


    @Override
    public final boolean useSimpleActionBar() {
        return true;
    }

    @Override
    public final aj0 getListViewForSimpleGlass() {
        return a;
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        return true;
    }

    /**
     * Returns false when requests may proceed. Otherwise it shows a tip chosen by the mapped
     * status (1, 2 or other) and returns true, and callers must then stop.
     */
    public final boolean rejectIfUnavailable() {
        int status = computeJoinStatus();
        if (status == 0) {
            return false;
        }
        int s = AccountStatusMapper.map(status);
        String msg = LocaleController.N0(s == 1 ? 2131741265 : s == 2 ? 2131741399 : 2131741398, null);
        showInfoTip(msg);
        return true;
    }


    @Override
    public boolean onFragmentCreate() {
        // The flag is reset so a fragment created again accepts notifications. The third
        // notification is registered on the global center rather than the per-account one.
        destroyed = false;
        getNotificationCenter().b(this, NotificationCenter.W5);
        getNotificationCenter().b(this, NotificationCenter.migrationStateChanged);
        NotificationCenter.e().b(this, NotificationCenter.consentStateChanged);
        TasksCloudAccount account;
        try {
            account = TasksCloudAccount.forAccount(currentAccount);
        } catch (RuntimeException ignored) {
            session = null;
            state = null;
            return super.onFragmentCreate();
        }
        session = account;
        // The subscription is kept so it can be ended on destroy or on an account switch.
        subscription = account.subscribe(new ResultCallback2(this, account, 0));
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        destroyed = true;
        getNotificationCenter().n(this, NotificationCenter.W5);
        getNotificationCenter().n(this, NotificationCenter.migrationStateChanged);
        NotificationCenter.e().n(this, NotificationCenter.consentStateChanged);
        if (subscription != null) {
            subscription.notifyDone();
            subscription = null;
        }
        // The holder is released only if onResume registered it.
        if (session != null && subscribed) {
            session.releaseHolder(this);
        }
        subscribed = false;
        super.onFragmentDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (session != null && subscribed) {
            session.releaseHolder(this);
        }
        subscribed = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (session == null) {
            return;
        }
        // A different user id means the session belongs to another user. The subscription is
        // ended, the holder released, session and state dropped, and the subclass reloads. No new
        // session is opened here.
        if (q00.i(currentAccount).e() != session.telegramId) {
            if (subscription != null) {
                subscription.notifyDone();
                subscription = null;
            }
            if (session != null && subscribed) {
                session.releaseHolder(this);
            }
            subscribed = false;
            session = null;
            state = null;
            reloadState();
            return;
        }
        TasksCloudAccount account = session;
        HolderRegistry registry = account.holderRegistry;
        IdentityHashMap holders = (IdentityHashMap) registry.holders;
        // This screen was just put with TRUE, so the containsValue check is true at this point.
        holders.put(this, Boolean.TRUE);
        boolean requestActivate = ((IdentityHashMap) registry.holders).containsValue(Boolean.TRUE);
        account.runAsync(new StateSetter(account, requestActivate, 1));
        subscribed = true;
        enableListLoading();
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Any of the three notifications triggers the same reload, except after destroy.
        if (destroyed) {
            return;
        }
        reloadState();
    }

    public final SessionCallback wrapCallback(d10 action) {
        // The success action may be null. Errors always go to SelectionDelegate code 4.
        return createSessionCallback(action, new SelectionDelegate(this, 4));
    }

    public final SessionCallback createSessionCallback(d10 onSuccess, d10 onError) {
        TasksCloudAccount account = session;
        // The session is captured when the callback is built. The constructor takes the error
        // action before the success action.
        return new SessionCallback(this, account, onError, onSuccess, 0);
    }

    public final void showConfirmDialog(String title, String message, String positive, boolean finish, Runnable action) {
        Activity activity = getParentActivity();
        // No dialog is shown without an activity or after destroy.
        if (activity == null || destroyed) {
            return;
        }
        // This one-element array is shared with the positive-button listener, which receives it
        // along with the action.
        boolean[] chosen = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, resourceProvider);
        AlertDialog dialog = builder.a;
        dialog.R = title;
        dialog.T = message;
        builder.h(LocaleController.N0(2131752589, null), null);
        builder.k(positive, new androidx.car.app.utils.a_2(this, chosen, action, 2));
        // The extra call on the dialog runs only when showDialog returned non-null and finish is
        // true.
        if (showDialog(dialog) != null && finish) {
            dialog.i();
        }
    }


    public final boolean isJoinAllowed() {
        TaskSnapshot s = state;
        if (s == null) return true;
        // True without state, for versions 9 and 8, and for version 2 with an empty snapshot.
        // These match the first cases of getJoinErrorRes, minus its session check.
        return s.version == 9 || s.version == 8 || (s.version == 2 && s.isEmpty());
    }

    public final int computeJoinStatus() {
        TaskSnapshot s = state;
        // Only versions 10 and 11 can block. Every other version, and a missing state, gives 0.
        if (s == null || s.version != 10 && s.version != 11) return 0;
        boolean flag = MigrationRegistry.enabled;
        int syncState = TaskSyncHelper.checkAccountState(currentAccount);
        boolean withdrawnConsent = false;
        // A failed consent lookup, or a non-positive user id, counts as consent not withdrawn.
        try {
            long userId = q00.i(currentAccount).e();
            if (userId > 0) {
                ConsentStatus cs = ConsentManager.getState(userId).state.status;
                withdrawnConsent = cs == ConsentStatus.WITHDRAWN || cs == ConsentStatus.WITHDRAWN_REMOTE;
            }
        } catch (RuntimeException ignored) {
        }
        // Version 11 always gives 3. Version 10 blocks only when the account sync state is 3,
        // giving 2 if consent was withdrawn locally or remotely, and 1 otherwise.
        if (s.version == 11) return 3;
        if (s.version == 10 && syncState == 3) return withdrawnConsent ? 2 : 1;
        return 0;
    }

    public final void showInfoTip(String text) {
        // The tip is skipped once the fragment is destroyed, has no view, or has no activity.
        // Otherwise it shows for 5000 ms.
        if (destroyed || fragmentView == null || getParentActivity() == null) {
            return;
        }
        BulletinFactory.b0(this).G(R.raw.chats_infotip, 4, 5000, text).k();
    }

    /** An error bulletin; skipped like showInfoTip once the view or activity is gone. */
    public final void showError(String text) {
        if (destroyed || fragmentView == null || getParentActivity() == null) {
            return;
        }
        BulletinFactory.b0(this).createErrorBulletin(text).show();
    }


    /**
     * Called on each received notification and when onResume drops a session for another user.
     */
    public abstract void reloadState();

    /** Puts the screen's rows into the list. */
    public abstract void fillItems(ArrayList items, r31 adapter);

    public abstract CharSequence getTitle();

    public abstract void onItemClick(d31 item, View view);

    public abstract boolean onItemLongClick(d31 item, View view);

    /**
     * The four list overrides below forward straight to the abstract hooks, so subclasses
     * implement only the named methods.
     */
    @Override
    public final void a0(ArrayList<d31> items, r31 adapter) {
        fillItems(items, adapter);
    }

    @Override
    public final CharSequence b0() {
        return getTitle();
    }

    @Override
    public final void c0(d31 item, View view) {
        onItemClick(item, view);
    }

    @Override
    public final boolean d0(d31 item, View view) {
        return onItemLongClick(item, view);
    }

}
