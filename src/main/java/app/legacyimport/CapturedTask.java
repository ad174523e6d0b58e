/*
 * Packs an integer kind, a long and two untyped objects into one object that serves as the
 * callback for many unrelated listener and task interfaces. Each method casts first and second to
 * the types its own role expects, so an instance only works through the method that matches how it
 * was built. Only i() and run() read kind, and they use it to choose among several roles inside
 * one method. configure builds a kind-11 instance, and apply(TaskStore, …) builds a kind-6
 * instance; their field layouts match what onPasscodeEntered and run()'s default branch cast.
 * getThemeJson and themeColor are static helpers that share no state with the rest.
 */
package app.legacyimport;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Pair;
import android.view.View;

import app.dispatch3.AdminRightsTask;
import app.dispatch3.ChatLockRunnable;
import app.dispatch3.PasswordCheckHost;
import app.dispatch3.SelectionDelegate;
import app.dispatch3.StarGiftSheet;

import app.consent.ConsentEntry;
import app.consent.ConsentHolder;
import app.consent.ConsentRecord;
import app.consent.ConsentRecord2;
import app.consent.ConsentResult;
import app.consent.ConsentState;
import app.consent.ConsentStatus;
import app.consent.MessageRecord;
import app.consent.StateUpdate2;
import app.consent.ConsentManager2;

import app.helpers.StoreCleanupTask;

import app.autolink.AttachmentMap;
import app.autolink.BindStartTask;
import app.autolink.Interval;
import app.autolink.StateTransform;
import app.autolink.ThrowingTask;

import app.migration.DbAction;
import app.migration.TaskAction;
import app.migration.TaskStore;

import app.tasks3.ActionButton;
import app.tasks3.SelectorView;
import app.tasks3.FileSaveTask;

import app.delegate.DelegateAction;

import app.chatlock.ChatLockCallback;
import app.chatlock.ChatLockDialogs;
import app.chatlock.UpdateListener;
import app.chatlock.ChatLockPrompt;
import app.chatlock.ChatLockStore;
import app.chatlock.DismissRunnable2;

import util.StringFormatter;
import app.common.Catalog;
import app.progress.Progress;
import app.tuples.TaggedPair;

import app.eventstore.DbFunction;
import app.eventstore.EventStorage;
import app.eventstore.SqlEventStorage;
import app.guard.GuardedWork;
import app.time.TimeSource;
import app.transport.TransportTarget;
import app.eventlog.DropReason;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.tasks4.SyncBatch;
import app.tasks4.OutboxSync;
import app.tasks4.SyncStep2;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageSetListener;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.tb_2;
import org.telegram.messenger.vb;
import org.telegram.messenger.vo;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.RtmpUrlCallback;
import org.telegram.ui.Components.StreamSettingsView;
import org.telegram.ui.Components.ni0;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.TwoStepVerificationActivity;
import org.telegram.ui.hx;
import org.telegram.ui.l40;
import org.telegram.ui.m10;
import org.telegram.ui.sa1;
import org.telegram.ui.wv0;
import org.telegram.ui.xa_2;

import app.passcode.LockCallback;
import app.passcode.LockScope;
import app.passcode.PasscodeCallback;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.passcode.LockThrottle;
import app.passcode.ValidationCallback;

public final class CapturedTask implements sa1, q1_2, StateUpdate2, StateTransform, ThrowingTask, TaskAction,
        DbAction, PasscodeCallback, LockCallback, ValidationCallback, SyncStep2, vb, ni0, ImageSetListener, GuardedWork,
        DbFunction {
    /**
     * Read only by i() and run(), where 2, 8, 16 and 5 pick named branches and any other value
     * falls to the default branch.
     */
    public final int kind;
    /**
     * Means something different in each role: a count in apply(Object), a time offset in
     * execute(), a generation in run()'s default branch, and a key passed on elsewhere.
     */
    public final long amount;
    /**
     * Cast by each method to its own expected type; if the stored object has a different type, the
     * cast throws ClassCastException.
     */
    public final Object first;
    public final Object second;

    /**
     * The screen's colours as the theme parameters a payment form or web page takes (bg_color,
     * text_color, hint_color, link_color); with secondary also secondary_bg_color. Null on failure.
     */
    public static org.json.JSONObject getThemeJson(org.telegram.ui.ActionBar.ThemeResourceProvider provider, boolean secondary) {
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("bg_color", themeColor(org.telegram.ui.ActionBar.Theme.keyBackground, provider));
            json.put("text_color", themeColor(org.telegram.ui.ActionBar.Theme.keyText, provider));
            json.put("hint_color", themeColor(org.telegram.ui.ActionBar.Theme.key_windowBackgroundWhiteGrayText2, provider));
            json.put("link_color", themeColor(org.telegram.ui.ActionBar.Theme.keyLink, provider));
            if (secondary) {
                json.put("secondary_bg_color", themeColor(org.telegram.ui.ActionBar.Theme.keyBackground, provider));
            }
            return json;
        } catch (org.json.JSONException e) {
            org.telegram.messenger.FileLog.e(e);
            return null;
        }
    }

    /**
     * Masks off the alpha byte and pads the result to six lowercase hex digits, so 0x8000A0FF
     * becomes "#00a0ff".
     */
    private static String themeColor(int key, org.telegram.ui.ActionBar.ThemeResourceProvider provider) {
        return String.format("#%06x", org.telegram.ui.ActionBar.Theme.getColor(key, provider) & 0xffffff);
    }

    /**
     * This overload and the two below it differ only in where the long sits among the parameters;
     * all three assign the same four fields.
     */
    public CapturedTask(long j, Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.amount = j;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Builds the passcode sheet for one chat lock. The entered passcode goes to the kind-11 task,
     * and both the extra button and an unreadable master record act through the same dismiss runnable.
     */
    @Override
    public void configure(PasscodeDialog passcodeDialog) {
        // first must hold the fragment and second the ChatLockRunnable, which is wrapped into the
        // dismiss runnable shared by the actions below.
        BaseFragment baseFragment = (BaseFragment) this.first;
        ChatLockRunnable chatLockRunnable = (ChatLockRunnable) this.second;
        DismissRunnable2 dismissRunnable = new DismissRunnable2(passcodeDialog, chatLockRunnable, 0);
        int mode = LockThrottle.getMasterType();
        DelegateAction baseBlockViewHolder = new DelegateAction(2);
        // The new task stores the fragment as first and the dismiss runnable as second, which are
        // exactly the casts onPasscodeEntered makes, and it carries the same amount.
        CapturedTask enterTask = new CapturedTask(this.amount, baseFragment, dismissRunnable, 11);
        PasscodeOptions options = PasscodeOptions.newValidatedOptions(mode, LockScope.MASTER, baseBlockViewHolder, enterTask);
        // Master type 0 picks the first title string; any other type picks the second.
        options.title = LocaleController.N0(mode == 0 ? 2131742537 : 2131742538, null);
        // Message and subtitle are the same text.
        options.message = options.subtitle = LocaleController.N0(2131742530, null);
        String tag = LockThrottle.isMasterFlagSet() ? "master" : null;
        String helpText = LocaleController.N0(2131742547, null);
        options.passcode = tag;
        options.numeric = false;
        options.errorText = helpText;
        options.footerText = null;
        // The pending action and the cancel action both take the fragment and the dismiss
        // runnable, but in opposite order, so they reach different ChatLockCallback constructors.
        options.setPendingAction(LocaleController.N0(2131742521, null), 1, new ChatLockCallback(dismissRunnable, baseFragment));
        options.cancelAction = new ChatLockCallback(baseFragment, dismissRunnable);
        passcodeDialog.pushPage(options);
    }

    /**
     * Adds amount to the dropped-event count for the (log_source, reason) pair taken from first
     * and second's code, and inserts the row if none exists. Example: amount 5 with a stored count
     * of 3 leaves 8; with no row, a row with count 5 is inserted. The result is always null.
     */
    @Override
    public Object apply(Object obj) {
        String[] strArr = new String[2];
        String str = (String) this.first;
        strArr[0] = str;
        DropReason dropReason = (DropReason) this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        int i9 = dropReason.code;
        strArr[1] = Integer.toString(i9);
        Cursor rawQuery = sQLiteDatabase.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", strArr);
        boolean z8;
        try {
            // Only existence matters here; the cursor is closed in finally before any write, even
            // if getCount throws.
            z8 = rawQuery.getCount() > 0;
        } finally {
            rawQuery.close();
        }
        long j = this.amount;
        if (!z8) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", str);
            contentValues.put("reason", Integer.valueOf(i9));
            contentValues.put("events_dropped_count", Long.valueOf(j));
            sQLiteDatabase.insert("log_event_dropped", null, contentValues);
            return null;
        }
        // The increment happens in SQL, so the stored count is added to rather than replaced.
        sQLiteDatabase.execSQL(xa_2.n(j, "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ",
                " WHERE log_source = ? AND reason = ?"), new String[]{str, Integer.toString(i9)});
        return null;
    }

    /**
     * Reconciles a consent record against the catalog in second. It first marks catalog entries
     * that are in the outbox as acknowledged under the key in first, then may move the state. A
     * GRANTED state with a scope becomes NEEDS_RECONSENT when its entry is recorded or duplicate
     * but the server reports none. It becomes WITHDRAWN_REMOTE when the server withdrew later than
     * the scope's timestamp. An unconfirmed WITHDRAWN state is confirmed when the latest
     * withdraw's entry is superseded and the server says granted.
     */
    @Override
    public ConsentResult apply(MessageRecord consentState3) {
        MessageRecord consentState32 = consentState3;
        String str = (String) this.first;
        Catalog catalog = (Catalog) this.second;
        List list = (List) catalog.entries;
        ConsentRecord2 consentRecord2 = (ConsentRecord2) catalog.record;
        // Acks go into a copy of the acked map, so the input record is left as it was; z8 turns
        // true only when a set gains a new id.
        LinkedHashMap copySetMap = ConsentManager2.copySetMap(consentState3.acked);
        boolean z8 = false;
        // A null key or a null catalog list skips the ack step entirely.
        if (str != null && list != null) {
            for (ConsentEntry entry : (List<ConsentEntry>) list) {
                if (entry != null) {
                    String str2 = entry.id;
                    if (consentState3.findOutboxItem(str2) == null) {
                        continue;
                    }
                    Set set = (Set) copySetMap.get(str);
                    if (set == null) {
                        set = new LinkedHashSet();
                        copySetMap.put(str, set);
                    }
                    // Example: entries a and b, an outbox holding only a, and an empty set under
                    // the key give a added and z8 true; if a were already in the set, add returns
                    // false and z8 stays false.
                    z8 |= set.add(str2);
                }
            }
        }
        if (z8) {
            // A new record is made only when the acks changed; the results below build on this
            // copy, so the added acks are kept.
            consentState32 = consentState3.copy(consentState3.state, consentState3.outbox, copySetMap, consentState3.rejected, consentState3.reconsentCutoff);
        }
        // Read from the input record; the copy above carries the same state.
        ConsentState consentState = consentState3.state;
        ConsentEntry matchedEntry = null;
        // Without a server record no state change is possible, only the ack update.
        if (consentRecord2 != null) {
            String str3 = consentRecord2.status;
            ConsentStatus consentState2 = consentState.status;
            ConsentHolder consentHolder = consentState.scope;
            if (consentState2 == ConsentStatus.GRANTED && consentHolder != null) {
                String str4 = (String) consentHolder.title;
                if (list != null) {
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        ConsentEntry entry3 = (ConsentEntry) it2.next();
                        if (entry3 != null && str4.equals(entry3.id)) {
                            matchedEntry = entry3;
                            break;
                        }
                    }
                }
                if (matchedEntry != null) {
                    String str5 = matchedEntry.state;
                    // This is tested before the withdrawn case, so a recorded or duplicate entry
                    // with server status none wins.
                    if (("recorded".equals(str5) || "duplicate".equals(str5)) && "none".equals(str3)) {
                        return ConsentResult.changed(ConsentManager2.withState(consentState32, ConsentStatus.NEEDS_RECONSENT, this.amount, 3), true);
                    }
                }
                if ("withdrawn".equals(str3)) {
                    long j8 = consentRecord2.time;
                    // Only a server withdrawal strictly newer than the scope's timestamp counts;
                    // an equal time leaves the state as it is.
                    if (j8 > consentHolder.timestamp) {
                        return ConsentResult.changed(ConsentManager2.withState(consentState32, ConsentStatus.WITHDRAWN_REMOTE, j8, 1), true);
                    }
                }
            } else {
                // This branch is also taken for GRANTED with no scope, but then the WITHDRAWN test
                // fails and nothing changes.
                ConsentStatus consentState23 = ConsentStatus.WITHDRAWN;
                if (consentState2 == consentState23 && !consentState.withdrawn) {
                    List list2 = consentState3.outbox;
                    ConsentRecord consentRecord = null;
                    // the most recent withdraw event
                    for (int size = list2.size() - 1; size >= 0; size--) {
                        if ("withdraw".equals(((ConsentRecord) list2.get(size)).action)) {
                            consentRecord = (ConsentRecord) list2.get(size);
                            break;
                        }
                    }
                    // With no withdraw in the outbox, matchedEntry stays null and no confirmation
                    // happens.
                    if (consentRecord != null) {
                        String str6 = consentRecord.consentId;
                        if (list != null) {
                            Iterator it3 = list.iterator();
                            while (it3.hasNext()) {
                                ConsentEntry entry5 = (ConsentEntry) it3.next();
                                if (entry5 != null && str6.equals(entry5.id)) {
                                    matchedEntry = entry5;
                                    break;
                                }
                            }
                        }
                    }
                    if (matchedEntry != null && "superseded".equals(matchedEntry.state) && "granted".equals(consentRecord2.status)) {
                        // Keeps the same user, scope and since, and keeps the status WITHDRAWN,
                        // but sets the withdrawn flag, so this branch does not fire again on the
                        // result.
                        ConsentState consentState4 = new ConsentState(consentState3.userId, consentState23, consentState.scope, consentState.since, 1, true);
                        return ConsentResult.changed(consentState32.copy(consentState4, consentState32.outbox, consentState32.acked, consentState32.rejected, consentState32.reconsentCutoff), false);
                    }
                }
            }
        }
        // When no state rule fired, the record counts as changed only if the acks grew; otherwise
        // the input itself comes back unchanged.
        return z8 ? ConsentResult.changed(consentState32, false) : ConsentResult.unchanged(consentState3);
    }

    /**
     * first is the rights screen and second its listener; the edited rights, text and flag go with
     * amount into an AdminRightsTask handed to AndroidUtilities.e3.
     */
    @Override
    public void c(boolean z8, TLRPC.TL_chatAdminRights tL_chatAdminRights, String str) {
        wv0 rightsActivity = (wv0) this.first;
        hx rightsListener = (hx) this.second;
        AndroidUtilities.e3(new AdminRightsTask(rightsActivity, this.amount, tL_chatAdminRights, str, z8, rightsListener));
    }

    /**
     * Takes the account number from source and queues a kind-6 CapturedTask holding the store, the
     * list returned by StringFormatter.copyOf, and amount; this is the layout run()'s default
     * branch casts.
     */
    @Override
    public void apply(TaskStore taskStore, androidx.car.app.utils.a_2 callback) {
        com.google.android.gms.internal.cast.a_2 source = (com.google.android.gms.internal.cast.a_2) this.first;
        List list = (List) this.second;
        int account = source.a;
        List copy = StringFormatter.copyOf(list);
        taskStore.enqueue(account, false, new CapturedTask(taskStore, copy, this.amount, 6), callback);
    }

    /**
     * The chat-lock dialog comes first, with applyTask handed to it, only when z9 is true, z8 is
     * false, a passcode string was given and the master flag is set; any other combination runs
     * applyTask at once.
     */
    @Override
    public void onPasscodeEntered(PasscodeDialog passcodeDialog, String str, boolean z8, boolean z9) {
        BaseFragment baseFragment = (BaseFragment) this.first;
        DismissRunnable2 dismissRunnable = (DismissRunnable2) this.second;
        PasscodeApplyTask applyTask = new PasscodeApplyTask(this.amount, baseFragment, dismissRunnable, passcodeDialog);
        if (z9 && !z8 && str != null && LockThrottle.isMasterFlagSet()) {
            ChatLockDialogs.showChatLockDialog(passcodeDialog, true, 0L, applyTask);
            return;
        }
        applyTask.run();
    }

    /**
     * first holds the Context and second the ProfileActivity, as the kind-18 constructor stores
     * them; for m0 the arguments are reordered, with the view first and the two floats last.
     */
    @Override
    public void f_4(float f1, float f2, int i9, View view) {
        ProfileActivity.m0((ProfileActivity) this.second, (Context) this.first, this.amount, view, i9, f1, f2);
    }

    /**
     * Submits a StoreCleanupTask stamped with the clock reading shifted by amount; for example, a
     * reading of 1000 with amount 500 gives 1500. The store must be a SqlEventStorage, or the cast
     * throws.
     */
    @Override
    public Object execute() {
        OutboxSync outboxSync = (OutboxSync) this.first;
        TransportTarget target = (TransportTarget) this.second;
        EventStorage storage = (EventStorage) (Object) outboxSync.store;
        long time = ((TimeSource) (Object) outboxSync.clock).now() + this.amount;
        SqlEventStorage sqlStorage = (SqlEventStorage) storage;
        sqlStorage.submit(new StoreCleanupTask(time, target, 16));
        return null;
    }

    /**
     * Marks the dialog busy and reads the lock state for amount on the calling thread. It then
     * posts a ChatLockPrompt carrying that result, the entry, first's runnable and second's
     * listener to the crypto queue.
     */
    @Override
    public void onPasscodeChecked(PasscodeDialog passcodeDialog, String str, int i9) {
        Runnable runnable = (Runnable) this.first;
        UpdateListener listener = (UpdateListener) this.second;
        passcodeDialog.setBusy(true);
        long j = this.amount;
        boolean locked = ChatLockStore.isLocked(j);
        PasscodeDialog.postToCryptoQueue(new ChatLockPrompt(j, str, i9, locked, passcodeDialog, runnable, listener));
    }

    /**
     * Kind 2 deletes a saved star gift, kind 8 applies a chosen member list, kind 16 requests the
     * stream RTMP URL with revoke set, and any other kind starts a user action from the top
     * fragment.
     */
    @Override
    public void i(t1_2 alertDialog, int i9) {
        switch (this.kind) {
            case 2:
                StarGiftSheet starGiftSheet = (StarGiftSheet) this.first;
                TL_stars.InputSavedStarGift inputSavedStarGift = (TL_stars.InputSavedStarGift) this.second;
                // The dialog's progress starts before the request and is passed with amount to the
                // SelectionDelegate that receives the reply.
                Progress progress = alertDialog.h(-1, true, true);
                progress.begin();
                TL_stars.deleteStarGift deletestargift = new TL_stars.deleteStarGift();
                deletestargift.stargift = inputSavedStarGift;
                ConnectionsManager.getInstance(starGiftSheet.account).sendRequest(deletestargift, new SelectionDelegate(starGiftSheet, progress, this.amount, 0));
                return;
            case 8:
                SelectorView chatLockHost = (SelectorView) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                // The list is stored under amount, and each id in it is marked selected before the
                // three views refresh.
                chatLockHost.chatMembers.put(this.amount, arrayList);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    chatLockHost.selectionState.put(((Long) it.next()).longValue(), Boolean.TRUE);
                }
                chatLockHost.updateSelection(true);
                chatLockHost.updateItems(true);
                chatLockHost.updateButton(true);
                alertDialog.dismiss();
                // Set after the dialog is dismissed, marking that the selection changed.
                chatLockHost.searchField.selectionChanged = true;
                return;
            case 16:
                StreamSettingsView streamView = (StreamSettingsView) this.first;
                ActionButton actionButton = (ActionButton) this.second;
                // A button that is already loading means a request is in flight, so a second tap
                // sends nothing.
                if (actionButton.loading) {
                    return;
                }
                actionButton.setLoading(true);
                TL_phone.getGroupCallStreamRtmpUrl getStreamUrl = new TL_phone.getGroupCallStreamRtmpUrl();
                getStreamUrl.peer = vo.r1(streamView.currentAccount).i1(this.amount);
                getStreamUrl.revoke = true;
                ConnectionsManager.getInstance(streamView.currentAccount).sendRequest(getStreamUrl, new RtmpUrlCallback(streamView, actionButton, 0));
                return;
            default:
                l40 userScreen = (l40) this.first;
                TLRPC.User user = (TLRPC.User) this.second;
                // The last fragment of the stack is taken as the top one, so the stack needs at
                // least one fragment.
                BaseFragment baseFragment = (BaseFragment) userScreen.Z1.K().getFragmentStack().get(userScreen.Z1.K().getFragmentStack().size() - 1);
                vo.r1(userScreen.k1.a).l(userScreen.k1(), user, null, baseFragment, new m10(userScreen, this.amount, 0));
                return;
        }
    }

    /**
     * Removes the attachment under key first only if it maps to exactly second, working on a copy
     * of the map rather than changing it, and stamps the interval with amount. Example: {k→v1}
     * with first k and second v1 loses k; with second v2 or null, k is kept. The result is always
     * tagged 21.
     */
    @Override
    public TaggedPair transform(TaggedPair pair) {
        String str = (String) this.first;
        String str2 = (String) this.second;
        AttachmentMap attachmentMap = (AttachmentMap) pair.first;
        Map map = attachmentMap.entries;
        if (str2 != null && str2.equals(map.get(str))) {
            LinkedHashMap copy = new LinkedHashMap(map);
            copy.remove(str);
            attachmentMap = new AttachmentMap(copy);
        }
        Interval interval = ((Interval) pair.second).withTime(this.amount);
        return new TaggedPair(21, attachmentMap, interval);
    }

    /**
     * Queues the batch in second under the string in first, marked as migration, with amount.
     */
    @Override
    public Object buildResult(OutboxSync pendingRequest) {
        return pendingRequest.enqueueBatch((String) this.first, (app.tasks4.SyncBatch) this.second, "migration", this.amount);
    }

    /**
     * Passes the SRP check, with true and amount, to the host in first, along with the two-step
     * screen from second.
     */
    @Override
    public void n(TLRPC.TL_inputCheckPasswordSRP tL_inputCheckPasswordSRP) {
        PasswordCheckHost passwordCheckHost = (PasswordCheckHost) this.first;
        TwoStepVerificationActivity verificationActivity = (TwoStepVerificationActivity) this.second;
        passwordCheckHost.checkPassword(true, this.amount, tL_inputCheckPasswordSRP, verificationActivity);
    }

    /**
     * Kind 5 runs the wrapped task and then releases its start guard; any other kind writes the
     * generation in amount for a list of mutation ids.
     */
    @Override
    public Object run() throws app.autolink.BillingException, app.autolink.ServiceException, java.io.IOException, InterruptedException, java.security.GeneralSecurityException, org.json.JSONException {
        switch (this.kind) {
            case 5:
                BindStartTask bindStartTask = (BindStartTask) this.first;
                ThrowingTask throwingTask = (ThrowingTask) this.second;
                long j = this.amount;
                // The finally block runs whether the inner task returns or throws; busy is cleared
                // only if this start's id is still the active one.
                try {
                    return throwingTask.run();
                } finally {
                    // a newer start may have taken over in the meantime
                    synchronized (BindStartTask.LOCK) {
                        if (bindStartTask.activeId == j) {
                            bindStartTask.busy = false;
                        }
                    }
                }
            default:
                TaskStore taskStore = (TaskStore) this.first;
                List<String> list = (List) this.second;
                long j8 = this.amount;
                // All ids are updated in one transaction, so an exception from any execSQL skips
                // setTransactionSuccessful and endTransaction rolls back every row. Example: ids
                // m1 and m2 with amount 7 both get verified_generation 7 and acknowledged 0. An
                // empty list commits an empty transaction.
                SQLiteDatabase writableDatabase = taskStore.database.getWritableDatabase();
                writableDatabase.beginTransaction();
                try {
                    for (String str : list) {
                        writableDatabase.execSQL("UPDATE cloud_import_attempt SET verified_generation=?,acknowledged=0 WHERE mutation_id=?", new Object[]{Long.valueOf(j8), str});
                    }
                    writableDatabase.setTransactionSuccessful();
                } finally {
                    writableDatabase.endTransaction();
                }
                return null;
        }
    }

    /**
     * Nothing happens, not even the callback, when z8 is false, no image is held, or the held
     * bitmap is recycled. Otherwise the callback gets (amount, bitmap), or null when no bitmap is
     * found. Only a found bitmap is also saved to the file in second.
     */
    @Override
    public void onImageSet(ImageReceiver imageReceiver, boolean z8, boolean z9, boolean z10) {
        ResultCallback resultCallback = (ResultCallback) this.first;
        long j = this.amount;
        File file = (File) this.second;
        tb_2 p = imageReceiver.p();
        if (!z8 || p == null || (p.c != null && p.c.isRecycled())) {
            return;
        }
        Bitmap bitmap = p.c;
        // When no bitmap is held directly, falls back to the bitmap of a BitmapDrawable.
        if (bitmap == null && (p.d instanceof BitmapDrawable)) {
            bitmap = ((BitmapDrawable) p.d).getBitmap();
        }
        if (bitmap == null) {
            if (resultCallback != null) {
                resultCallback.onComplete(null);
            }
        } else {
            if (resultCallback != null) {
                resultCallback.onComplete(new Pair(Long.valueOf(j), bitmap));
            }
            // The file write is queued as a FileSaveTask rather than done on this thread.
            Utilities.e.c(new FileSaveTask(file, bitmap));
        }
    }

    /**
     * Sets the same fields as the other overloads; only the parameter order differs.
     */
    public CapturedTask(Object obj, long j, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.amount = j;
        this.second = obj2;
    }

    public CapturedTask(Object obj, Object obj2, long j, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.amount = j;
    }

    /**
     * Fixes kind 18 and stores the context as first and the activity as second, the reverse of the
     * parameter order, which is what f_4 casts.
     */
    public CapturedTask(ProfileActivity profileActivity, Context context, long j) {
        this.kind = 18;
        this.second = profileActivity;
        this.first = context;
        this.amount = j;
    }
}
