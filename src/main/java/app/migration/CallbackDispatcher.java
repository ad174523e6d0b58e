/*
 * Packs a kind number and two captured objects into one value that can be handed to many listener,
 * task and dialog interfaces. The code behind it covers task sync, passcode and chat-lock dialogs,
 * media playback sessions, a story privacy selector and an import from a legacy task database.
 * Each interface method casts offset and payload to the types its caller supplied and forwards to
 * them. Where one method serves several callers, a switch on kind picks the body, and default
 * covers every other kind. Several bodies share a one-element boolean array with other callbacks
 * as a done flag, so only the first callback acts or later ones can see that the dialog was
 * handled.
 */
package app.migration;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Surface;
import android.view.View;

import b2.f1_2;
import b2.o1_2;
import b2.p1_2;
import b2.t1_2;
import b2.u1_2;

import app.animation.listeners.CardClickListener;
import app.animation.listeners.TiltView;

import app.drawing.BlurResultTask;

import com.google.android.gms.internal.cast.w5_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.FirebaseCommonRegistrar;

import app.dispatch3.ChatLockRunnable;

import app.consent.RealtimeOperation;

import app.tasks3.ActionTask;
import app.tasks3.ListItem;
import app.tasks3.ReloadCallback;
import app.tasks3.SelectorView;
import app.tasks3.SearchField;
import app.tasks3.StoryPrivacySheet;
import app.tasks3.SettingsAction;
import app.tasks3.DialogsListLayout;

import app.chatlock.UnlockListener;
import app.chatlock.ChatLockDialogs;
import app.chatlock.DismissRunnable2;
import app.chatlock.LockSession;
import app.chatlock.RequestQueue;

import app.vault.VaultCallbackTask;
import app.vault.DialogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.tasks4.SyncStep2;
import app.tasks4.SyncTicket;
import app.tasks4.ChangeListener;
import app.tasks4.TaskFactory;
import app.tasks4.TaskCompleteOperation;
import app.tasks4.TasksCloudAccount;
import app.tasks4.Operation;
import app.tasks4.TaskEntry;
import app.tasks4.Notifier;
import app.tasks4.OutboxSync;
import app.tasks4.RequestTimeout;

import app.bots.ConnectedStarRefFragment;

import app.sheets.ConfirmSheet;

import m4.e0_2;
import m4.g1_2;
import m4.h1_2;
import m4.k0;
import m4.m1_2;
import m4.n0_2;
import m4.o0_2;
import m4.s1_2;
import m4.u0_2;

import app.callback.AndroidUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountNotifier;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.ContainerLayout;
import org.telegram.ui.ActionBar.DialogButtonListener;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Components.ItemClickListener;
import org.telegram.ui.Components.ItemLongClickListener;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.zenlygram.android.R;

import app.dispatch2.DispatchRunnable;
import app.folders.FolderUtils;
import app.legacyimport.Assignee;
import app.legacyimport.CapturedTask;
import app.legacyimport.DispatchTask;
import app.legacyimport.AssigneeStore;
import app.legacyimport.TasksRepository;
import app.passcode.DialogProvider;
import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;
import app.locale.LanguageSpec;

import u2.c0_2;

// One class serving many callback interfaces; the kind chosen at construction selects the body that runs.
public final class CallbackDispatcher implements DbAction, ItemClickListener, DialogProvider, DialogButtonListener,
        LockCallback, UnlockListener, e2.p_2, e2.o_2, OnCompleteListener, Continuation, TaskFactory, Notifier,
        SyncStep2, ItemLongClickListener, r9.c_2, n0_2, e2.j_2, g1_2, app.passcode.BiometricCallback {
    /**
     * Picks the branch in the methods that switch on it; methods without a switch ignore it.
     * Either constructor sets it once.
     */
    public final int kind;
    /**
     * First captured object. Its runtime type depends on kind and on which interface method is
     * invoked: a fragment, a session, a done-flag array and so on.
     */
    public final Object offset;
    /**
     * Second captured object. Like offset, it must match the type the invoked branch casts it to.
     */
    public final Object payload;

    /**
     * Stores the three values without checking them, so a kind paired with objects of the wrong
     * types fails only later, as a ClassCastException inside the invoked callback.
     */
    public CallbackDispatcher(int kind, Object offset, Object payload) {
        this.kind = kind;
        this.offset = offset;
        this.payload = payload;
    }

    /**
     * Needs a TaskCompleteOperation in offset and a String, or null, in payload. The template
     * itself is left unchanged.
     */
    @Override
    public Operation createOperation(String s) {
        // The new operation keeps the task id and completed from the template, takes its base
        // revision from s and its invitation id from the payload.
        TaskCompleteOperation template = (TaskCompleteOperation) this.offset;
        String note = (String) this.payload;
        String listId = template.taskId;
        boolean completed = template.completed;
        return new TaskCompleteOperation(listId, s, note, completed);
    }

    /**
     * The library name comes from offset, and the version string depends on the payload
     * extractor's mode. Mode 3 gives the target SDK, mode 4 the minimum SDK, mode 5 a device form
     * factor, and any other mode a value derived from the installer package name. Each path falls
     * back to an empty string, so the returned pair never holds a null version.
     */
    @Override
    public Object V1(w5_2 container) {
        String libraryName = (String) this.offset;
        kh.o_2 extractor = (kh.o_2) this.payload;
        Context context = (Context) container.a(Context.class);
        String version;
        switch (extractor.a) {
            case 3:
                {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    if (applicationInfo != null) {
                        // For example, a targetSdkVersion of 33 yields "33".
                        version = String.valueOf(applicationInfo.targetSdkVersion);
                        break;
                    }
                    version = "";
                    break;
                }
            case 4:
                {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    // ApplicationInfo.minSdkVersion exists only from API 24, so older devices get
                    // an empty string here even when applicationInfo is present.
                    if (applicationInfo != null && Build.VERSION.SDK_INT >= 24) {
                        version = String.valueOf(applicationInfo.minSdkVersion);
                        break;
                    }
                    version = "";
                    break;
                }
            case 5:
                {
                    // The first matching feature wins. A device reporting both television and
                    // watch features yields "tv", and one reporting none yields "".
                    int sdk = Build.VERSION.SDK_INT;
                    if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                        version = "tv";
                        break;
                    }
                    if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                        version = "watch";
                        break;
                    }
                    if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                        version = "auto";
                        break;
                    }
                    // The embedded hardware feature is checked only on API 26 and later.
                    if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                        version = "embedded";
                        break;
                    }
                    version = "";
                    break;
                }
            default:
                {
                    // A null installer name yields ""; a non-null one goes through
                    // FirebaseCommonRegistrar.a, and its result is used as the version.
                    String installerPackageName = context.getPackageManager()
                            .getInstallerPackageName(context.getPackageName());
                    if (installerPackageName != null) {
                        version = FirebaseCommonRegistrar.a(installerPackageName);
                        break;
                    }
                    version = "";
                    break;
                }
        }
        return new la.a_2(libraryName, version);
    }

    /**
     * Pushes a passcode alert page onto the given dialog. The DismissRunnable2 built from that
     * same dialog and the unlock runnable is passed to the alert as its callback.
     */
    @Override
    public void dispatchTo(PasscodeDialog dialog) {
        final BaseFragment fragment = (BaseFragment) this.offset;
        final ChatLockRunnable onUnlock = (ChatLockRunnable) this.payload;
        dialog.pushPage(ChatLockDialogs.createPasscodeAlert(fragment, new DismissRunnable2(dialog, onUnlock, 1)));
    }

    /**
     * Kind 26 applies track-selection overrides to the player, kind 27 hands a controller to the
     * session's implementation, and every other kind sets or clears the player's video surface.
     */
    @Override
    public void accept(Object o) {
        switch (this.kind) {
            case 26:
                {
                    m4.i1_2 session = (m4.i1_2) this.offset;
                    u1_2 parameters = (u1_2) this.payload;
                    m1_2 player = (m1_2) o;
                    ImmutableMap overrides = parameters.H;
                    // With no overrides, the parameters reach the player unchanged and no builder
                    // is created.
                    if (!overrides.isEmpty()) {
                        t1_2 builder = parameters.a().c();
                        Iterator iterator = overrides.values().iterator();
                        while (iterator.hasNext()) {
                            b2.q1_2 override = (b2.q1_2) iterator.next();
                            // Each override is matched to the session's current group by the key
                            // in the override group's field b. When a current group exists and its
                            // field a equals the override's, the override is rebuilt against the
                            // current group object and keeps the override's b. Otherwise the
                            // override is added as it came.
                            p1_2 group = override.a;
                            p1_2 current = (p1_2) session.d_2.n.get(group.b);
                            if (current != null && override.a.a == current.a) {
                                builder.a(new b2.q1_2(current, override.b));
                                continue;
                            }
                            builder.a(override);
                        }
                        // Replaces the parameters with the rebuilt copy only when at least one
                        // override was present.
                        parameters = builder.b();
                    }
                    player.s(parameters);
                    return;
                }
            case 27:
                {
                    m4.i1_2 session = (m4.i1_2) this.offset;
                    m4.v_2 controller = (m4.v_2) this.payload;
                    // get() may return null. Nothing happens then, and nothing happens either when
                    // the implementation's j() returns true.
                    e0_2 impl = (e0_2) session.a.get();
                    if (impl != null && !impl.j()) {
                        impl.g(controller, false);
                    }
                    return;
                }
            default:
                {
                    m4.i1_2 session = (m4.i1_2) this.offset;
                    Surface surface = (Surface) this.payload;
                    m1_2 player = (m1_2) o;
                    // Throws NullPointerException when the session implementation is gone, before
                    // the player or session.i is touched.
                    Objects.requireNonNull((e0_2) session.a.get());
                    // A null surface clears both the player output and session.i. Otherwise the
                    // new h1_2 wrapper is stored in session.i and passed to the player in the same
                    // expression, so the two stay in step.
                    if (surface == null) {
                        player.U(null);
                        session.i = null;
                    } else {
                        player.U(session.i = new h1_2(surface));
                    }
                    return;
                }
        }
    }

    /**
     * Unregisters the account's two AccountNotifier observers only when this removal succeeded and
     * left the list empty, so the last listener to leave tears down both subscriptions. A second
     * call with the same listener finds nothing to remove and changes nothing.
     */
    @Override
    public void notifyDone() {
        final TasksCloudAccount client = (TasksCloudAccount) this.offset;
        final ChangeListener listener = (ChangeListener) this.payload;
        ArrayList observers = client.observers;
        if (observers.remove(listener) && observers.isEmpty()) {
            AccountNotifier.getInstance(client.accountIndex).removeObserver(client.idleCallback, AccountNotifier.tasksChanged);
            AccountNotifier.getInstance(client.accountIndex).removeObserver(client.proStateRouter, AccountNotifier.proStateChanged);
        }
    }

    /**
     * Each branch forwards only the first result it sees, through the one-element flag array
     * shared with other callbacks. Later calls are dropped whatever their value.
     */
    @Override
    public void onResult(boolean z) {
        switch (kind) {
            case 5:
                {
                    boolean[] done = (boolean[]) this.offset;
                    ActionTask task = (ActionTask) this.payload;
                    if (!done[0]) {
                        done[0] = true;
                        // Kind 5 does not call the task inline; it wraps the result and the task
                        // in a DispatchRunnable posted through PasscodeDialog.postToCryptoQueue.
                        PasscodeDialog.postToCryptoQueue(new DispatchRunnable(z, task));
                    }
                    return;
                }
            case 6:
                {
                    boolean[] done = (boolean[]) this.offset;
                    VaultCallbackTask task = (VaultCallbackTask) this.payload;
                    if (!done[0]) {
                        done[0] = true;
                        task.onResult(z);
                    }
                    return;
                }
            default:
                {
                    boolean[] done = (boolean[]) this.offset;
                    UnlockListener listener = (UnlockListener) this.payload;
                    if (!done[0]) {
                        done[0] = true;
                        listener.onResult(z);
                    }
                    return;
                }
        }
    }

    /**
     * Builds an events object that pairs the given flags with the event time host.e holds for each
     * flag, then passes it with range to listener.s. For example, flags {3, 10} produce an array
     * mapping 3 to host.e.get(3) and 10 to host.e.get(10).
     */
    @Override
    public void e(Object o, b2.v_2 flags) {
        final j2.d host = (j2.d) this.offset;
        final f1_2 range = (f1_2) this.payload;
        final j2.b_2 listener = (j2.b_2) o;
        SparseArray eventTimes = host.e;
        n4.q_2 events = new n4.q_2();
        events.a = flags;
        SparseBooleanArray flagSet = flags.a;
        int size = flagSet.size();
        SparseArray array = new SparseArray<>(size);
        // i is a position in the flag set, not a flag value; flags.a(i) reads the flag at that
        // position.
        for (int i = 0; i < flagSet.size(); i++) {
            int flag = flags.a(i);
            j2.a_2 eventTime = (j2.a_2) eventTimes.get(flag);
            // Every flag must have an event time recorded in host.e, or this throws before the
            // listener is called.
            Objects.requireNonNull(eventTime);
            array.append(flag, eventTime);
        }
        events.b = array;
        listener.s(range, events);
    }

    /**
     * Handles taps in the story privacy selector. Positions outside the item list are ignored.
     * Rows of view type 3 change the audience type or toggle chats and users, type 7 toggles check
     * options, and type 9 runs actions; any other view type does nothing.
     */
    @Override
    public void onItemClick(float x, float y, int position, View view) {
        SelectorView selector = (SelectorView) this.offset;
        Context context = (Context) this.payload;
        ArrayList items = selector.items;
        androidx.collection.LongSparseArray<Object> selectionState = selector.selectionState;
        SearchField searchField = selector.searchField;
        ArrayList selectedIds = selector.selectedIds;
        HashMap chatMembers = selector.chatMembers;
        StoryPrivacySheet sheet = selector.sheet;
        ContainerLayout container = sheet.container;
        if (position >= 0 && position < items.size()) {
            ListItem item = (ListItem) items.get(position);
            int viewType = item.viewType;
            int index = 0;
            if (viewType == 3) {
                // A peer row opens a peer-picker list instead of changing the selection, but only
                // when the sheet allows the peer to change. Otherwise the row is handled by its
                // type like any other.
                if (item.isPeerRow && sheet.canChangePeer) {
                    int account = sheet.currentAccount;
                    boolean forLive = sheet.forLive;
                    TLRPC.InputPeer peer = sheet.selectedPeer;
                    ReloadCallback callback = new ReloadCallback(selector, 0);
                    ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                    new DialogsListLayout(context, account, forLive, peer, callback, resourcesProvider).show();
                    return;
                }
                int type = item.type;
                // The first tap on type 1 just selects it. A second tap, or the first tap while
                // the close-friends list is empty, also saves the type and moves the view pager to
                // position 1. For example, with selectedType 0 and no close friends, one tap sets
                // savedType 1, moves the pager and sets selectedType 1.
                if (type == 1) {
                    if (sheet.selectedType == 1 || StoryPrivacySheet.getCloseFriends(sheet).isEmpty()) {
                        sheet.savedType = 1;
                        sheet.viewPager.setPosition(1);
                    }
                    sheet.selectedType = 1;
                    selector.updateItems(true);
                    return;
                }
                if (type == 3) {
                    // Because && binds tighter than ||, the pager moves either on a repeated tap
                    // or when both the selected users and the selected groups are empty.
                    if (sheet.selectedType == 3 || sheet.selectedUsers.isEmpty() && sheet.selectedGroups.isEmpty()) {
                        sheet.savedType = 3;
                        sheet.viewPager.setPosition(1);
                    }
                    sheet.selectedType = 3;
                    selector.updateItems(true);
                    return;
                }
                // Types 2 and 4 move the pager only on a repeated tap, never on the first.
                if (type == 2) {
                    if (sheet.selectedType == 2) {
                        sheet.savedType = 2;
                        sheet.viewPager.setPosition(1);
                    }
                    sheet.selectedType = 2;
                    selector.updateItems(true);
                    return;
                }
                if (type == 4) {
                    if (sheet.selectedType == 4) {
                        sheet.savedType = 4;
                        sheet.viewPager.setPosition(1);
                    }
                    sheet.selectedType = 4;
                    selector.updateItems(true);
                    return;
                }
                // Any other positive type wipes the individual selection: the ids, the chat member
                // map and the search input. It then reaches the shared refresh at the end of this
                // branch.
                if (type > 0) {
                    selectedIds.clear();
                    chatMembers.clear();
                    sheet.selectedType = item.type;
                    searchField.input.reset();
                } else {
                    TLRPC.Chat chat = item.chat;
                    if (chat != null) {
                        long id = chat.id;
                        // Chats with more than 200 participants cannot be expanded into members:
                        // 201 shows the alert, while 200 goes on to selection.
                        if (StoryPrivacySheet.getParticipantsCount(sheet, chat) > 200) {
                            try {
                                selector.performHapticFeedback(3, 1);
                            } catch (Throwable e) {
                                // haptic feedback is optional
                            }
                            Context dialogContext = selector.getContext();
                            ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                            AlertDialog.Builder builder = new AlertDialog.Builder(0, dialogContext, resourcesProvider);
                            String title = LocaleController.getString(2131749393, null);
                            AlertDialog2 dialog = builder.dialog;
                            dialog.title = title;
                            dialog.message = LocaleController.getString(2131749392, null);
                            AndroidUtils.showAlert(null, 2131747830, builder, null);
                        } else if (chatMembers.containsKey(id)) {
                            ArrayList memberIds = (ArrayList) chatMembers.get(id);
                            if (memberIds != null) {
                                int size = memberIds.size();
                                while (index < size) {
                                    Object o = memberIds.get(index);
                                    index++;
                                    long memberId = (Long) o;
                                    selectionState.put(memberId, Boolean.FALSE);
                                }
                            }
                            chatMembers.remove(Long.valueOf(id));
                            selector.updateSelection(true);
                        } else {
                            TLRPC.Chat loadedChat = AccountHub.getInstance(sheet.currentAccount).getChat(id);
                            TLRPC.ChatFull full = AccountHub.getInstance(sheet.currentAccount).getChatFull(id);
                            TLRPC.ChatParticipants participants;
                            ArrayList<TLRPC.ChatParticipant> participantList;
                            // Uses the cached participant list only when it is non-empty and lacks
                            // at most one of participants_count. With a count of 50, a list of 49
                            // is used directly, while a list of 48 triggers a load from storage.
                            if (full != null && (participants = full.participants) != null
                                    && (participantList = participants.participants) != null && !participantList.isEmpty()
                                    && full.participants.participants.size() >= full.participants_count - 1) {
                                selector.selectChatMembers(id, full.participants);
                            } else {
                                // Dismisses any earlier progress dialog so only one is tracked.
                                // loadingChatId records which chat the pending load belongs to.
                                AlertDialog2 progress = selector.progressDialog;
                                if (progress != null) {
                                    progress.dismiss();
                                    selector.progressDialog = null;
                                }
                                selector.loadingChatId = id;
                                Context dialogContext = selector.getContext();
                                ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                                (selector.progressDialog = new AlertDialog2(3, dialogContext, resourcesProvider)).showDelayed(50L);
                                MessagesStorage storage = MessagesStorage.getInstance(sheet.currentAccount);
                                // The member load runs on the storage queue as a DispatchTask of
                                // kind 13, carrying the selector, the chat, the storage and the
                                // id.
                                storage.storageQueue.postRunnable(new DispatchTask(selector, loadedChat, storage, id, 13));
                            }
                            // After a chat is toggled on, a non-empty search query is cleared and
                            // the sections are rebuilt.
                            if (!TextUtils.isEmpty(selector.query)) {
                                searchField.setText("");
                                selector.query = null;
                                selector.updateSections(false);
                            }
                        }
                    } else {
                        TLRPC.User user = item.user;
                        if (user != null) {
                            // In selector mode 0, picking a user also switches the sheet's type to
                            // 0.
                            if (selector.mode == 0) {
                                sheet.selectedType = 0;
                            }
                            long id = user.id;
                            // Works on a copy so that dissolved chat groups and the toggled user
                            // can be merged before the list is written back.
                            HashSet set = new HashSet<>(selectedIds);
                            // Deselecting dissolves every expanded chat that contains the user:
                            // its members become individual selections, and then the user alone is
                            // removed. For example, selectedIds {2} and chatMembers {7: [2, 5]}
                            // become {5}, and chat 7 is no longer expanded.
                            if (selectedIds.contains(id)) {
                                Iterator iterator = chatMembers.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    if (((ArrayList) entry.getValue()).contains(id)) {
                                        iterator.remove();
                                        set.addAll((Collection) entry.getValue());
                                    }
                                }
                                set.remove(id);
                                selectionState.put(id, Boolean.FALSE);
                            } else {
                                // Selecting dissolves the chats that contain the user in the same
                                // way, then adds the user, clears any search query and marks the
                                // user TRUE.
                                Iterator iterator = chatMembers.entrySet().iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry entry = (Map.Entry) iterator.next();
                                    if (((ArrayList) entry.getValue()).contains(id)) {
                                        iterator.remove();
                                        set.addAll((Collection) entry.getValue());
                                    }
                                }
                                set.add(id);
                                if (!TextUtils.isEmpty(selector.query)) {
                                    searchField.setText("");
                                    selector.query = null;
                                    selector.updateSections(false);
                                }
                                selectionState.put(id, Boolean.TRUE);
                            }
                            // The list is refilled in place rather than replaced, so any other
                            // holder of selectedIds sees the new contents.
                            selectedIds.clear();
                            selectedIds.addAll(set);
                            selector.updateSelection(true);
                        }
                    }
                }
                // Shared tail for view-type-3 paths that did not return early. It refreshes the
                // items and the button and flags the search field's selection as changed.
                selector.updateItems(true);
                selector.updateButton(true);
                searchField.selectionChanged = true;
                return;
            }
            if (viewType == 7) {
                // Acts only when the tapped view is a CheckCell. The cell is toggled first, and
                // item.checked then mirrors its new state.
                if (view instanceof CheckCell) {
                    CheckCell cell = (CheckCell) view;
                    cell.setChecked(!cell.isChecked());
                    item.checked = cell.isChecked();
                    int optionId = item.optionId;
                    if (optionId == 0) {
                        boolean enabled = sheet.allowScreenshots = cell.isChecked();
                        // index is reused as a flag here: it is 1 when the selected type is 4, and
                        // it picks between two message strings. Both bulletins stay for 5000 ms,
                        // and this option returns without rebuilding sections.
                        if (sheet.selectedType == 4) {
                            index = 1;
                        }
                        if (enabled) {
                            ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                            Bulletin bulletin = new BulletinFactory(container, resourcesProvider)
                                    .createSimpleBulletin(R.raw.ic_save_to_gallery, 4, LocaleController.getString(index != 0 ? 2131744670 : 2131744671, null));
                            bulletin.duration = 5000;
                            bulletin.show(true);
                            return;
                        }
                        ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                        Bulletin bulletin = new BulletinFactory(container, resourcesProvider)
                                .createSimpleBulletin(R.raw.passcode_lock_close, 4, LocaleController.getString(index != 0 ? 2131744684 : 2131744685, null));
                        bulletin.duration = 5000;
                        bulletin.show(true);
                        return;
                    }
                    if (optionId == 1) {
                        // The bulletin text depends on whether the selected peer is a channel.
                        // Unlike option 0, this option rebuilds the sections afterward.
                        boolean enabled = sheet.keepInProfile = cell.isChecked();
                        boolean isChannel = sheet.selectedPeer instanceof TLRPC.TL_inputPeerChannel;
                        if (enabled) {
                            ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                            Bulletin bulletin = new BulletinFactory(container, resourcesProvider)
                                    .createSimpleBulletin(R.raw.msg_story_keep, 4, LocaleController.getString(isChannel ? 2131744708 : 2131744672, null));
                            bulletin.duration = 5000;
                            bulletin.show(true);
                        } else {
                            ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                            Bulletin bulletin = new BulletinFactory(container, resourcesProvider)
                                    .createSimpleBulletin(R.raw.fire_on, 4, LocaleController.getString(isChannel ? 2131744709 : 2131744686, null));
                            bulletin.duration = 5000;
                            bulletin.show(true);
                        }
                        selector.updateSections(true);
                        return;
                    }
                    if (optionId == 2) {
                        // Records the sharing option and rebuilds sections without showing a
                        // bulletin.
                        sheet.sharingEnabled = cell.isChecked();
                        selector.updateSections(true);
                        return;
                    }
                }
            } else if (viewType == 9) {
                int actionId = item.actionId;
                // Action 0 runs the sheet's settings action when one is set; a null action makes
                // the tap do nothing.
                if (actionId == 0) {
                    SettingsAction action = sheet.settingsAction;
                    if (action != null) {
                        action.run();
                        return;
                    }
                } else {
                    if (actionId == 1) {
                        // The folder popup is keyed by the selected peer's dialog id or, with no
                        // peer selected, by the current account's own user id.
                        TLRPC.InputPeer peer = sheet.selectedPeer;
                        long dialogId;
                        if (peer != null) {
                            dialogId = DialogObject.getPeerDialogId(peer);
                        } else {
                            dialogId = AccountInstance.getInstance(sheet.currentAccount).getClientUserId();
                        }
                        // The popup lists an add-folder entry, a gap, then the dialog's folders
                        // with the sheet's current folder selection.
                        PollOption options = PollOption.makeOptions(selector, sheet.resourcesProvider, view);
                        options.add(R.drawable.msg_addfolder, LocaleController.getString(2131744786, null), new DispatchRunnable(selector, dialogId, 9), false);
                        options.addGap();
                        PollOption.addFolders(options, AccountHub.getInstance(sheet.currentAccount).getFolderStore().getFolders(dialogId, true), sheet.selectedFolders, false, null, new TiltView(17, selector, options));
                        options.show();
                        return;
                    }
                    if (actionId == 5) {
                        Context dialogContext = selector.getContext();
                        int style = StoryPrivacySheet.STYLE;
                        ThemeResourceProvider resourcesProvider = sheet.resourcesProvider;
                        // The progress dialog appears after 500 ms. The request asks for a stream
                        // RTMP URL for a live story, and CardClickListener of kind 7 receives the
                        // response together with the progress dialog and the request.
                        AlertDialog2 progress = new AlertDialog2(3, dialogContext, resourcesProvider);
                        progress.showDelayed(500L);
                        TL_phone.getGroupCallStreamRtmpUrl request = new TL_phone.getGroupCallStreamRtmpUrl();
                        request.live_story = true;
                        TLRPC.InputPeer peer = sheet.selectedPeer;
                        // With no selected peer, the request targets the current user through an
                        // inputPeerSelf.
                        request.peer = peer == null ? new TLRPC.TL_inputPeerSelf() : peer;
                        ConnectionsManager.getInstance(sheet.currentAccount).sendRequest(request, new CardClickListener(selector, progress, request, 7));
                        return;
                    }
                    if (actionId == 6) {
                        // Action 6 hides the live hint for this sheet and rebuilds the sections to
                        // drop it.
                        sheet.showLiveHint = false;
                        selector.updateSections(true);
                    }
                }
            }
        }
    }

    /**
     * Delegates entirely; the returned flag is whatever ConnectedStarRefFragment.handleLongClick
     * reports.
     */
    @Override
    public boolean onItemLongClick(int position, View view) {
        return ConnectedStarRefFragment.handleLongClick((ConnectedStarRefFragment) offset, (Context) payload, view, position);
    }

    /**
     * Kind 24 passes the stub's player to the payload's f. Every other kind removes a queue item
     * by media id.
     */
    @Override
    public void h(m4.v_2 controller) {
        switch (this.kind) {
            case 24:
                {
                    o0_2 stub = (o0_2) this.offset;
                    ((m4.d) this.payload).f(stub.h.t_2);
                    return;
                }
            default:
                {
                    o0_2 stub = (o0_2) this.offset;
                    n4.h description = (n4.h) this.payload;
                    String mediaId = description.a;
                    // An empty or null media id is only logged; nothing is removed.
                    if (TextUtils.isEmpty(mediaId)) {
                        e2.a_2.l("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null");
                    } else {
                        m1_2 player = stub.h.t_2;
                        // Without the permission that the log message calls COMMAND_GET_TIMELINE,
                        // the timeline cannot be searched, so the call is logged and skipped.
                        if (player.p0(17)) {
                            o1_2 timeline = player.A0();
                            b2.n1_2 window = new b2.n1_2();
                            // Linear scan that stops at the first match, so among duplicate ids
                            // only the earliest is removed. For ids [a, b, b], removing b removes
                            // index 1. With no match, nothing changes.
                            for (int i = 0; i < timeline.o(); i++) {
                                if (TextUtils.equals(timeline.m(i, window, 0L).c.a, mediaId)) {
                                    player.S(i);
                                    return;
                                }
                            }
                            return;
                        }
                        e2.a_2.l("MediaSessionLegacyStub",
                                "Can't remove item by ID without COMMAND_GET_TIMELINE being available");
                    }
                    return;
                }
        }
    }

    /**
     * Kinds 3, 4 and default set the shared done flag before acting, so other callbacks holding
     * the same array see the dialog as handled. In default the array is in payload, not offset.
     */
    @Override
    public void onClick(AlertDialog2 alertDialog, int which) {
        switch (kind) {
            case 3:
                {
                    boolean[] done = (boolean[]) this.offset;
                    PasscodeDialog dialog = (PasscodeDialog) this.payload;
                    done[0] = true;
                    dialog.dismiss();
                    return;
                }
            case 4:
                {
                    boolean[] done = (boolean[]) this.offset;
                    BlurResultTask task = (BlurResultTask) this.payload;
                    done[0] = true;
                    task.run();
                    return;
                }
            // Kind 20 does not use the done flag; it hands the fragment and the bot reference
            // straight to the fragment's handler.
            case 20:
                ConnectedStarRefFragment.handleBotDialogClick((ConnectedStarRefFragment) this.offset, (TL_payments.connectedBotStarRef) this.payload);
                return;
            default:
                {
                    ConfirmSheet sheet = (ConfirmSheet) this.offset;
                    boolean[] done = (boolean[]) this.payload;
                    done[0] = true;
                    sheet.proceed();
                    return;
                }
        }
    }

    /**
     * Kind 12 forwards a video size change. Every other kind forwards a rendered-first-frame
     * event, including kind 13 from the second constructor.
     */
    @Override
    public void invoke(Object viewHolder) {
        switch (kind) {
            case 12:
                {
                    final j2.a_2 eventTime = (j2.a_2) this.offset;
                    final c0_2 videoSize = (c0_2) this.payload;
                    ((j2.b_2) viewHolder).q(eventTime, videoSize);
                    return;
                }
            default:
                {
                    final j2.a_2 eventTime = (j2.a_2) this.offset;
                    ((j2.b_2) viewHolder).onRenderedFirstFrame(eventTime);
                    return;
                }
        }
    }

    /**
     * When the session's j() is true, the delegate is never called, and the result is built by
     * w7.r_2.b from s1_2(-100). Otherwise the delegate's result is chained through e2.l0_2.f0 with
     * a k0 built from the same session, inputs and the video sink.
     */
    @Override
    public Object j(e0_2 eventTime, m4.v_2 inputs, int index) {
        final g1_2 delegate = (g1_2) this.offset;
        final u0_2 videoSink = (u0_2) this.payload;
        if (eventTime.j()) {
            return w7.r_2.b(new s1_2(-100));
        }
        return e2.l0_2.f0((j9.y_2) delegate.j(eventTime, inputs, index), new k0(eventTime, inputs, videoSink, 1));
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        TasksCloudAccount account = (TasksCloudAccount) this.offset;
        String taskId = (String) this.payload;
        String requestId = sync.requirePrincipal();
        // The task must exist in the sync state; a missing id makes findItem's result null and the
        // next line throws.
        TaskEntry entry = sync.buildState().findItem(taskId);
        String sentId = sync.enqueueAction(requestId, app.tasks4.OutboxStore.taskChain(taskId), OutboxSync.normalizeKey(entry.content.listId), null, new RealtimeOperation(taskId, 5), true);
        // The sent id is recorded as pending before the timeout is scheduled, so the
        // RequestTimeout posted 5000 ms later on the UI thread finds it.
        sync.pendingIds.add(sentId);
        RequestTimeout timeout = new RequestTimeout(0, sync, sentId);
        AndroidUtilities.runOnUIThread(timeout, 5000L);
        return new SyncTicket(account, sentId);
    }

    /**
     * Kind 2 runs the runnable on state 1 and shows an alert on state 4; other states are ignored.
     * Kind 8 forwards only the first state to the next dispatcher. Every other kind finishes a
     * chat-lock request.
     */
    @Override
    public void onState(int state) {
        int kind = this.kind;
        Object payload = this.payload;
        Object offset = this.offset;
        switch (kind) {
            case 2:
                {
                    Runnable runnable = (Runnable) offset;
                    Activity activity = (Activity) payload;
                    if (state == 1) {
                        runnable.run();
                    } else if (state == 4) {
                        DialogUtils.showAlert(activity, LocaleController.getString(2131741803, null), LocaleController.getString(2131741804, null));
                    }
                    return;
                }
            case 8:
                {
                    boolean[] done = (boolean[]) offset;
                    CallbackDispatcher next = (CallbackDispatcher) payload;
                    if (!done[0]) {
                        done[0] = true;
                        next.onState(state);
                    }
                    return;
                }
            default:
                {
                    RequestQueue session = (RequestQueue) offset;
                    LockSession request = (LockSession) payload;
                    // Identity comparison: a state reported for a request that is no longer the
                    // active one is dropped, so stale callbacks cannot finish a newer session.
                    if ((LockSession) session.active == request) {
                        session.active = null;
                        request.task = null;
                        // active is cleared before dispatchNext, so the next queued request can
                        // become active. The request's task is detached before finishSession runs.
                        RequestQueue.finishSession(request, state);
                        session.dispatchNext();
                    }
                    return;
                }
        }
    }

    /**
     * Forwards the intent to the offset's a whether the task succeeded or failed; the task is
     * never inspected.
     */
    @Override
    public void onComplete(Task task) {
        ((ja.g_2) this.offset).a((Intent) this.payload);
    }

    // Imports folders and tasks from the legacy database; returns {imported, skipped}.
    @Override
    public Object run() {
        // offset is the target store, and payload bundles the context, the timestamp used for
        // assignee rows and the language settings.
        final TaskStore store = (TaskStore) this.offset;
        final CapturedTask captured = (CapturedTask) this.payload;
        final Context context = (Context) captured.first;
        final long now = captured.amount;
        final LanguageSpec dialogs = (LanguageSpec) captured.second;
        ChangeSet diff;
        // Without the legacy database file, nothing is opened and {0, 0} is returned.
        if (context.getDatabasePath("zg_tasks.db").exists()) {
            // The application context is used when available, with the given context as fallback.
            TasksRepository legacy = new TasksRepository(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            android.support.v4.media.session.z_2 converted;
            try {
                ArrayList folders = legacy.listFolders();
                ArrayList tasks = legacy.listTasks();
                String language = dialogs.language;
                // Any language other than uz or ru falls back to the English default titles.
                String untitledTask = "uz".equals(language) ? "Nomsiz vazifa"
                        : "ru".equals(language)
                        ? "\u0417\u0430\u0434\u0430\u0447\u0430 \u0431\u0435\u0437 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044f"
                        : "Untitled task";
                String listLanguage = dialogs.language;
                converted = FolderUtils.buildFolders(folders, tasks, untitledTask,
                        "uz".equals(listLanguage) ? "Import qilingan ro\u02bbyxat"
                        : "ru".equals(listLanguage)
                        ? "\u0418\u043c\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0439 \u0441\u043f\u0438\u0441\u043e\u043a"
                        : "Imported list");
            } finally {
                // Closes the legacy database in finally, so it is closed even when reading throws.
                // A close failure is swallowed, and any reading exception still propagates.
                try {
                    legacy.database.close();
                } catch (RuntimeException e) {
                    // a failed close does not affect the import
                }
            }
            // Goes on only when at least one converted list is non-empty; assignees are written
            // only in that case.
            if (!((List) converted.b).isEmpty() || !((List) converted.c).isEmpty()) {
                AssigneeStore repository = AssigneeStore.INSTANCE;
                Map assignees = (Map) converted.d;
                if (assignees != null && !assignees.isEmpty()) {
                    // All assignee rows go in one transaction under the repository's lock.
                    // Conflict algorithm 4 is SQLiteDatabase.CONFLICT_IGNORE, so a row whose key
                    // already exists is skipped silently and not counted.
                    Object lock = repository.lock;
                    synchronized (lock) {
                        SQLiteDatabase database = repository.getDatabase();
                        database.beginTransaction();
                        try {
                            for (Map.Entry entry : (Set<Map.Entry>) assignees.entrySet()) {
                                database.insertWithOnConflict("assignees", null,
                                        AssigneeStore.toContentValues(now, (String) entry.getKey(), (Assignee) entry.getValue()), 4);
                            }
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    }
                }
                // Only the two converted lists reach the main import; assignees were handled
                // above.
                diff = new ChangeSet((List) converted.b, (List) converted.c);
            } else {
                diff = null;
            }
        } else {
            diff = null;
        }
        if (diff == null) {
            return new int[] { 0, 0 };
        }
        int imported = 0;
        int skipped = 0;
        // All folder and task inserts share one transaction. Any exception other than a constraint
        // failure ends it without success, which rolls back everything inserted so far.
        final SQLiteDatabase writable = store.database.getWritableDatabase();
        writable.beginTransaction();
        try {
            for (final Tag tag : (List<Tag>) diff.tags) {
                // Folders with a null id and the inbox folder are skipped and counted neither as
                // imported nor as skipped.
                if (tag.id != null && !"inbox".equals(tag.id)) {
                    try (
                        final Cursor db = writable.rawQuery("SELECT 1 FROM folders WHERE id=?", new String[] { tag.id });
                    ) {
                        // Folders that already exist are passed over without counting. skipped
                        // counts only inserts rejected with a constraint exception.
                        if (!db.moveToFirst()) {
                            final ContentValues values = new ContentValues();
                            values.put("id", tag.id);
                            values.put("title", tag.title);
                            // The folder's order value is stored as its created_at.
                            final long createdAt = tag.order;
                            values.put("created_at", createdAt);
                            try {
                                writable.insertOrThrow("folders", null, values);
                                ++imported;
                            }
                            catch (SQLiteConstraintException ex) {
                                ++skipped;
                            }
                        }
                    }
                }
            }
            for (final DialogRecord dialog : (List<DialogRecord>) diff.records) {
                // Tasks with a null id are skipped and not counted.
                if (dialog.id == null) {
                    continue;
                }
                try (
                    final Cursor db2 = writable.rawQuery("SELECT 1 FROM tasks WHERE id=?", new String[] { dialog.id });
                ) {
                    if (!db2.moveToFirst()) {
                        final ContentValues values2 = new ContentValues();
                        values2.put("id", dialog.id);
                        values2.put("folder_id", dialog.folderId);
                        values2.put("title", dialog.title);
                        final String description = dialog.description;
                        // A null description is stored as an empty string; every other nullable
                        // column is stored as given.
                        values2.put("description", (description != null) ? description : "");
                        values2.put("due_at", dialog.dueAt);
                        values2.put("priority", dialog.priority);
                        // SQLite has no boolean column type, so completed is stored as 1 or 0.
                        values2.put("completed", (int)(dialog.completed ? 1 : 0));
                        values2.put("completed_at", dialog.completedAt);
                        values2.put("created_at", dialog.createdAt);
                        values2.put("updated_at", dialog.updatedAt);
                        try {
                            writable.insertOrThrow("tasks", null, values2);
                            ++imported;
                        }
                        catch (SQLiteConstraintException ex) {
                            ++skipped;
                        }
                    }
                }
            }
            writable.setTransactionSuccessful();
        }
        finally {
            writable.endTransaction();
        }
        // Both counts cover folders and tasks together. For example, 2 new folders and 5 new
        // tasks, with one task rejected by a constraint, return {7, 1}.
        return new int[] { imported, skipped };
    }

    /**
     * Removes the message from the deduplicator's set and returns the incoming task unchanged, so
     * the continuation passes the same outcome on.
     */
    @Override
    public Object then(Task result) {
        ja.h deduplicator = (ja.h) this.offset;
        String message = (String) this.payload;
        // Locks on the deduplicator itself, so any other code touching that set must synchronize
        // on the same object.
        synchronized (deduplicator) {
            ((androidx.collection.ArraySet) deduplicator.b).remove(message);
            return result;
        }
    }

    /**
     * Fixes kind at 13, which invoke handles in its default branch as a rendered-first-frame event
     * for the given event time.
     */
    public CallbackDispatcher(j2.a_2 eventTime, Object output, long renderTime) {
        kind = 13;
        this.offset = eventTime;
        this.payload = output;
    }
}
