/*
 * Bundles many unrelated deferred callbacks into one Runnable. The constructor stores three
 * captured objects and an integer kind. run() switches on kind, casts the three objects to the
 * types that branch expects, and acts on them. The branches cover realtime sync steps, bot and
 * business settings responses, audio track release, stored read positions, sticker search results,
 * media key handling, timezone caching and page editor selection. Many branches first check that
 * their target is still current (not closed, same query, same pending object), so a late callback
 * does nothing. Callers must pass objects matching the chosen kind, or a ClassCastException is
 * thrown when the task runs.
 */
package app.tasks4;

import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import app.audio.AudioReleaseListener;
import app.audiotrack.AudioTrackReleaser;
import app.bots.BotWebAppLayout;
import app.bots.ConnectedStarRefFragment;
import app.bots.EmojiStatusRequestHandler;
import app.bots.ResponseCallback;
import app.bots.StarRefFormatter;
import app.bots.UserEntry;
import app.business.BotRecipientsSheet;
import app.business.BusinessBotsController;
import app.business.BusinessEditFragment;
import app.business.BusinessLinksAdapter;
import app.business.BusinessMessageFragment;
import app.business.BusinessOptionsFragment;
import app.business.BusinessProfileFragment;
import app.business.TimezonesController;
import app.autolink.MultiAdapter;
import app.collection.ResultMap;
import app.concurrent.CallbackDispatch;
import app.cyrimex.BlockContainerView;
import app.cyrimex.BlockInsertAction;
import app.cyrimex.BlockInsertParams;
import app.cyrimex.EditorOwner;
import app.cyrimex.PageBlockActions;
import app.cyrimex.PageItem;
import app.cyrimex.PageLayout;
import app.cyrimex.PageTableView;
import app.cyrimex.TextProcessor;
import app.requests.ResponseHandler;
import app.session.ControllerEntry;
import app.session.LegacySession;
import app.session.MediaButtonHandler;
import app.session.PendingUpdate;
import app.session.SessionCommand;
import app.session.SessionImpl;
import app.sessioncompat.CallerInfo;
import app.source.EventSource;
import app.source.SourceEventListener;
import app.stats.StatsReporter;
import app.stickers.DialogListController;
import app.stickers.ReadStateCallback;
import app.stickers.StickerResultsHandler;
import app.stickers.StickerSearchAdapter;
import app.stickers.StickerSetLoader;
import app.stickers.StickerSetSearchAdapter;
import app.stickers.StickerSetSearchTask;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.ButtonFactory;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.SearchLoadingView;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.web.WebViewController;
import org.zenlygram.android.R;

/**
 * Runs one of several deferred callbacks; {@code kind} selects the callback and
 * {@code first}, {@code second} and {@code third} carry its captured values.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Captured object for the chosen branch; its runtime type depends on kind, and each branch
     * casts it without checking.
     */
    public final Object first;
    /**
     * Selects the branch in run(); values 0 to 28 have their own cases and any other value reaches
     * the default block-insertion branch.
     */
    public final int kind;
    /**
     * Second captured value; kind 15 ignores it and uses only first and third.
     */
    public final Object second;
    public final Object third;

    /**
     * The kind is the last constructor argument, while the objects are read back as first, second
     * and third; nothing is validated here, so type mismatches surface only when run() executes.
     */
    public TaskRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Each branch casts first, second and third to its own types and returns when done, so
            // no branch falls through to the next.
            switch (this.kind) {
                case 0:
                    TasksCloudAccount tasksCloudAccount = (TasksCloudAccount) this.first;
                    RealtimeSyncer realtimeUpdater = (RealtimeSyncer) this.second;
                    Runnable runnable = (Runnable) this.third;
                    // The step runs only while the account is open and its current updater is the
                    // exact instance captured when the task was scheduled; if the updater was
                    // cleared or replaced by another instance, the stale step is dropped.
                    if (!tasksCloudAccount.closed && tasksCloudAccount.updater != null && tasksCloudAccount.updater == realtimeUpdater) {
                        try {
                            runnable.run();
                            return;
                        } catch (RuntimeException unused) {
                            FileLog.log("Sampleapp cloud Tasks realtime step failed");
                            return;
                        }
                    }
                    return;
                case 1:
                    WebSocketConnection webSocketConnection = (WebSocketConnection) this.first;
                    ResultListener resultListener = (ResultListener) this.second;
                    MultiAdapter multiAdapter = (MultiAdapter) this.third;
                    // A closed connection drops the result silently instead of delivering it to
                    // the listener.
                    if (!webSocketConnection.closed) {
                        resultListener.onResult(multiAdapter);
                        return;
                    }
                    return;
                case 2:
                    ArrayList arrayList = (ArrayList) this.first;
                    HashMap map = (HashMap) this.second;
                    BooleanCallback booleanCallback = (BooleanCallback) this.third;
                    ArrayList arrayList2 = new ArrayList();
                    // The output keeps the input order with one UserEntry per user, and it is
                    // handed to the callback even when the input list is empty.
                    for (int i = 0; i < arrayList.size(); i++) {
                        TLRPC.User user = (TLRPC.User) arrayList.get(i);
                        Boolean boolValueOf = (Boolean) map.get(user.id);
                        // enabled is the inverse of the map entry, and a missing entry counts as
                        // enabled: absent gives true, FALSE gives true, TRUE gives false.
                        boolean z = boolValueOf == null || !boolValueOf.booleanValue();
                        UserEntry userEntry = new UserEntry();
                        userEntry.user = user;
                        userEntry.enabled = z;
                        arrayList2.add(userEntry);
                    }
                    booleanCallback.run(arrayList2);
                    return;
                case 3:
                    boolean[] zArr = (boolean[]) this.first;
                    TLObject tLObject = (TLObject) this.second;
                    ResponseCallback responseCallback = (ResponseCallback) this.third;
                    // The shared flag is cleared before the response is inspected, whatever the
                    // outcome; only TL_boolTrue reaches the callback, and any other response is
                    // ignored.
                    zArr[0] = false;
                    if (tLObject instanceof TLRPC.TL_boolTrue) {
                        responseCallback.onResponse(Boolean.TRUE);
                        return;
                    }
                    return;
                case 4:
                    EmojiStatusRequestHandler requestHandler = (EmojiStatusRequestHandler) this.first;
                    TLObject tLObject2 = (TLObject) this.second;
                    TLRPC.TL_error tL_error = (TLRPC.TL_error) this.third;
                    BotWebAppLayout webAppLayout = requestHandler.layout;
                    // On TL_boolTrue the web app receives the access event with an allowed status;
                    // any other response shows an error bulletin built from the captured error.
                    if (tLObject2 instanceof TLRPC.TL_boolTrue) {
                        WebViewController webViewController = webAppLayout.webViewController;
                        webViewController.notifyEvent("emoji_status_access_requested", WebViewController.makeParams("allowed", "status"));
                        return;
                    } else {
                        new BulletinFactory(webAppLayout.containerLayout, webAppLayout.resourcesProvider).createErrorBulletin(tL_error).display(true);
                        return;
                    }
                case 5:
                    ConnectedStarRefFragment starRefFragment = (ConnectedStarRefFragment) this.first;
                    TL_payments.connectedBotStarRef connectedbotstarref = (TL_payments.connectedBotStarRef) this.second;
                    TLRPC.User user2 = (TLRPC.User) this.third;
                    // The link is copied first, then a bulletin is shown whose text combines the
                    // commission, formatted from permille, with the bot user's name.
                    AndroidUtilities.copyToClipboard(connectedbotstarref.url);
                    BulletinFactory.of(starRefFragment).createSimpleBulletin(R.raw.copy, LocaleController.getString(2131754333, null), AndroidUtilities.formatMarkup(LocaleController.formatString(null, null, 2131754334, StarRefFormatter.formatPermille(connectedbotstarref.commission_permille), UserObject.getUserName(user2)))).show();
                    return;
                case 6:
                    // Delegates to the fragment's static handler with the response and the
                    // progress dialog.
                    ConnectedStarRefFragment.onConnectResponse((ConnectedStarRefFragment) this.first, (TLObject) this.second, (AlertDialog2) this.third);
                    return;
                case 7:
                    AudioTrack audioTrack = (AudioTrack) this.first;
                    Handler handler = (Handler) this.second;
                    AudioReleaseListener releaseListener = (AudioReleaseListener) this.third;
                    // Flush comes before release so buffered audio is discarded before the track's
                    // resources are freed.
                    try {
                        audioTrack.flush();
                        audioTrack.release();
                        return;
                    } finally {
                        // The listener is posted only while the handler's looper thread is still
                        // alive.
                        if (handler.getLooper().getThread().isAlive()) {
                            handler.post(new DelayedRunnable(releaseListener, 3));
                        }
                        // pendingReleaseCount is shared by all release tasks and is changed only
                        // under releaseLock. The task that brings it to zero shuts the executor
                        // down and clears the field. For example, with two pending releases the
                        // count goes 2 to 1 to 0, and only the second task shuts the executor.
                        synchronized (AudioTrackReleaser.releaseLock) {
                            int i3 = AudioTrackReleaser.pendingReleaseCount - 1;
                            AudioTrackReleaser.pendingReleaseCount = i3;
                            if (i3 == 0) {
                                ExecutorService executorService = AudioTrackReleaser.releaseExecutor;
                                executorService.shutdown();
                                AudioTrackReleaser.releaseExecutor = null;
                            }
                        }
                    }
                case 8:
                    DialogListController dialogListController = (DialogListController) this.first;
                    HashSet hashSet = (HashSet) this.second;
                    ReadStateCallback readStateCallback = (ReadStateCallback) this.third;
                    // Each pair holds an outbox flag and a dialog id; the value for each pair is
                    // written into the controller's outbox or inbox read map to match the flag.
                    MessagesController accountHub = AccountHub.getInstance(dialogListController.currentAccount);
                    // Loads the stored read max id of each requested dialog (outbox when the flag is set, inbox otherwise)
                    for (Pair pair : (HashSet<Pair>) hashSet) {
                        boolean zBooleanValue = ((Boolean) pair.first).booleanValue();
                        Long l = (Long) pair.second;
                        long jLongValue = l.longValue();
                        ConcurrentHashMap concurrentHashMap = zBooleanValue ? accountHub.readOutboxMax : accountHub.readInboxMax;
                        MessagesStorage messagesStorage = MessagesStorage.getInstance(dialogListController.currentAccount);
                        SQLiteCursor cursor = null;
                        // maxId stays 0 when no row matches or the query throws, and that 0 is
                        // still written to the map, so every requested dialog gets an entry.
                        int maxId = 0;
                        try {
                            if (zBooleanValue) {
                                cursor = messagesStorage.database.queryFinalized("SELECT outbox_max FROM dialogs WHERE did = " + jLongValue);
                                if (cursor.next()) {
                                    maxId = cursor.intValue(0);
                                }
                            } else {
                                cursor = messagesStorage.database.queryFinalized("SELECT last_mid, inbox_max FROM dialogs WHERE did = " + jLongValue);
                                if (cursor.next()) {
                                    int lastMid = cursor.intValue(0);
                                    int inboxMax = cursor.intValue(1);
                                    // The stored inbox maximum is used only when it does not
                                    // exceed the last message id. With last_mid 50 and inbox_max
                                    // 40 the result is 40, while inbox_max 60 yields 0.
                                    if (inboxMax <= lastMid) {
                                        maxId = inboxMax;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            messagesStorage.handleException(e);
                        } finally {
                            // The cursor is disposed in finally so it is released after both
                            // success and failure; it is null only when queryFinalized itself
                            // threw.
                            if (cursor != null) {
                                cursor.dispose();
                            }
                        }
                        concurrentHashMap.put(l, Integer.valueOf(maxId));
                    }
                    // The callback is posted to the UI thread once, after every pair has been
                    // written.
                    AndroidUtilities.runOnUiThread(readStateCallback);
                    return;
                // Forwards the result list and map to the handler unchanged.
                case 9:
                    ((StickerResultsHandler) this.first).onResults((ArrayList) this.second, (ResultMap) this.third);
                    return;
                case 10:
                    StickerSearchAdapter stickerSearchAdapter = (StickerSearchAdapter) this.first;
                    String str2 = (String) this.second;
                    TLObject tLObject3 = (TLObject) this.third;
                    // The request id is cleared for any response, so even a stale reply ends the
                    // in-flight request. Results are merged only if the query is unchanged since
                    // the request and the response is a sticker list.
                    stickerSearchAdapter.searchReqId = 0;
                    if (str2.equals(stickerSearchAdapter.searchQuery) && (tLObject3 instanceof TLRPC.TL_messages_stickers)) {
                        TLRPC.TL_messages_stickers tL_messages_stickers = (TLRPC.TL_messages_stickers) tLObject3;
                        ArrayList arrayList3 = stickerSearchAdapter.foundStickers;
                        // The sizes before and after merging show whether anything new was added.
                        // For example, 3 stickers before and 5 after triggers a refresh, while 3
                        // and 3 does not.
                        int size = arrayList3 != null ? arrayList3.size() : 0;
                        stickerSearchAdapter.addToResults("sticker_search_" + str2, tL_messages_stickers.stickers);
                        ArrayList arrayList4 = stickerSearchAdapter.foundStickers;
                        int size2 = arrayList4 != null ? arrayList4.size() : 0;
                        // The first non-empty result rebuilds the rows and informs the delegate;
                        // resultsShown stops this from repeating on later responses.
                        if (!stickerSearchAdapter.resultsShown && arrayList4 != null && !arrayList4.isEmpty()) {
                            stickerSearchAdapter.updateRows();
                            stickerSearchAdapter.delegate.onResultsChanged(stickerSearchAdapter.getResultCount() > 0);
                            stickerSearchAdapter.resultsShown = true;
                        }
                        if (size != size2) {
                            stickerSearchAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
                case 11:
                    StickerSearchAdapter stickerSearchAdapter2 = (StickerSearchAdapter) this.first;
                    ArrayList arrayList5 = (ArrayList) this.second;
                    ResultMap resultMap = (ResultMap) this.third;
                    // searchRunnable is cleared to mark the scheduled search as finished before
                    // the results are applied.
                    stickerSearchAdapter2.searchRunnable = null;
                    stickerSearchAdapter2.setResults(arrayList5, resultMap, true);
                    return;
                case 12:
                    StickerSetLoader stickerSetLoader = (StickerSetLoader) this.first;
                    ArrayList arrayList6 = (ArrayList) this.second;
                    HashMap map2 = (HashMap) this.third;
                    // The sets, their map and the loaded flag are all stored before the listener
                    // is called, so the listener sees a fully loaded state.
                    stickerSetLoader.sets = arrayList6;
                    stickerSetLoader.setsMap = map2;
                    stickerSetLoader.loaded = true;
                    stickerSetLoader.listener.onSetsLoaded(arrayList6);
                    return;
                case 13:
                    StickerSetSearchTask stickerSetSearchTask = (StickerSetSearchTask) this.first;
                    TLRPC.TL_messages_searchStickerSets tL_messages_searchStickerSets = (TLRPC.TL_messages_searchStickerSets) this.second;
                    TLRPC.TL_messages_foundStickerSets tL_messages_foundStickerSets = (TLRPC.TL_messages_foundStickerSets) this.third;
                    StickerSetSearchAdapter stickerSetSearchAdapter = stickerSetSearchTask.adapter;
                    SearchLoadingView loadingView = stickerSetSearchAdapter.loadingView;
                    // Responses for an older query are dropped. For the current query, the
                    // progress animation stops, the request id resets, and the found sets are
                    // appended to the existing list rather than replacing it.
                    if (tL_messages_searchStickerSets.q.equals(stickerSetSearchAdapter.query)) {
                        stickerSetSearchTask.finish();
                        loadingView.content.progressView.getProgressDrawable().animating = false;
                        stickerSetSearchAdapter.reqId = 0;
                        loadingView.setShown(true);
                        stickerSetSearchAdapter.foundSets.addAll(tL_messages_foundStickerSets.sets);
                        stickerSetSearchAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                case 14:
                    MediaButtonHandler mediaButtonHandler = (MediaButtonHandler) this.first;
                    ControllerEntry controllerEntry = (ControllerEntry) this.second;
                    KeyEvent keyEvent = (KeyEvent) this.third;
                    SessionImpl sessionImpl = mediaButtonHandler.session;
                    // If the session knows the controller, it handles the key event directly;
                    // otherwise the key is routed through the legacy session as a command that
                    // carries the caller's info.
                    if (sessionImpl.isKnownController(controllerEntry)) {
                        sessionImpl.handleMediaKey(keyEvent, false, false);
                    } else {
                        LegacySession legacySession = sessionImpl.legacySession;
                        CallerInfo callerInfo = controllerEntry.callerInfo;
                        legacySession.dispatchCommand(1, new SessionCommand(legacySession, 9), callerInfo, true);
                    }
                    // pendingTask is cleared on both paths so a later key press can schedule a new
                    // task.
                    mediaButtonHandler.pendingTask = null;
                    return;
                case 15:
                    SessionImpl sessionImpl2 = (SessionImpl) this.first;
                    PendingUpdate pendingUpdate = (PendingUpdate) this.third;
                    // A released session gets no callback.
                    if (sessionImpl2.isReleased()) {
                        return;
                    }
                    CallbackDispatch.dispatch(sessionImpl2.sessionCallback, pendingUpdate);
                    return;
                case 16:
                    BusinessEditFragment businessEditFragment = (BusinessEditFragment) this.first;
                    TLRPC.TL_error tL_error2 = (TLRPC.TL_error) this.second;
                    TLObject tLObject4 = (TLObject) this.third;
                    // There are three outcomes: an error resets the done button and shows the
                    // error; TL_boolFalse resets the button and shows a message bulletin; any
                    // other response closes the fragment.
                    if (tL_error2 != null) {
                        businessEditFragment.doneButton.setLoading(false);
                        BulletinFactory.showError(tL_error2);
                        return;
                    } else if (tLObject4 instanceof TLRPC.TL_boolFalse) {
                        businessEditFragment.doneButton.setLoading(false);
                        ButtonFactory.showMessage(null, 2131743880, BulletinFactory.of(businessEditFragment), null);
                        return;
                    } else {
                        businessEditFragment.finishFragment();
                        return;
                    }
                case 17:
                    BusinessProfileFragment businessProfileFragment = (BusinessProfileFragment) this.first;
                    TLRPC.TL_error tL_error3 = (TLRPC.TL_error) this.second;
                    TLObject tLObject5 = (TLObject) this.third;
                    // Same three outcomes as kind 16, with an extra reload on success.
                    if (tL_error3 != null) {
                        businessProfileFragment.doneButton.setLoading(false);
                        BulletinFactory.showError(tL_error3);
                        return;
                    } else if (tLObject5 instanceof TLRPC.TL_boolFalse) {
                        businessProfileFragment.doneButton.setLoading(false);
                        ButtonFactory.showMessage(null, 2131743880, BulletinFactory.of(businessProfileFragment), null);
                        return;
                    } else {
                        // The client user's full profile is reloaded only when a value was edited,
                        // and this happens before the fragment closes.
                        if (businessProfileFragment.editedValue != null) {
                            businessProfileFragment.getMessagesController().loadFullUser(businessProfileFragment.getUserConfig().getClientUserId(), 0, true, null);
                        }
                        businessProfileFragment.finishFragment();
                        return;
                    }
                case 18:
                    BusinessLinksAdapter businessLinksAdapter = (BusinessLinksAdapter) this.first;
                    TLObject tLObject6 = (TLObject) this.second;
                    TL_account.TL_businessChatLink tL_businessChatLink = (TL_account.TL_businessChatLink) this.third;
                    ArrayList arrayList7 = businessLinksAdapter.links;
                    // Only TL_boolTrue counts as success. The link is removed, and the event
                    // posted, only if the link is still in the list, so a repeated reply posts
                    // nothing; the adapter refreshes either way.
                    if (tLObject6 instanceof TLRPC.TL_boolTrue) {
                        if (arrayList7.contains(tL_businessChatLink)) {
                            arrayList7.remove(tL_businessChatLink);
                            AccountNotifier.getInstance(businessLinksAdapter.currentAccount).postEvent(125);
                        }
                        businessLinksAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Any other response is logged as an exception, and the list is left
                    // unchanged.
                    FileLog.logException(new RuntimeException("Unexpected response from server!"));
                    return;
                case 19:
                    BusinessLinksAdapter businessLinksAdapter2 = (BusinessLinksAdapter) this.first;
                    String str3 = (String) this.second;
                    TL_account.TL_businessChatLink tL_businessChatLink2 = (TL_account.TL_businessChatLink) this.third;
                    // Builds a delete request for the slug; its reply goes to a ResponseHandler of
                    // kind 21, which receives the adapter and the link object.
                    TL_account.deleteBusinessChatLink deletebusinesschatlink = new TL_account.deleteBusinessChatLink();
                    deletebusinesschatlink.slug = str3;
                    ConnectionsManager.getInstance(businessLinksAdapter2.currentAccount).sendRequest(deletebusinesschatlink, new ResponseHandler(21, businessLinksAdapter2, tL_businessChatLink2));
                    return;
                case 20:
                    BotRecipientsSheet botRecipientsSheet = (BotRecipientsSheet) this.first;
                    TL_account.TL_connectedBot tL_connectedBot = (TL_account.TL_connectedBot) this.second;
                    TL_account.TL_businessBotRecipients tL_businessBotRecipients = (TL_account.TL_businessBotRecipients) this.third;
                    // Reloads the bots controller and closes the sheet, then stores the new
                    // recipients on the connected bot.
                    BusinessBotsController.getInstance(botRecipientsSheet.currentAccount).reload();
                    botRecipientsSheet.dismiss();
                    tL_connectedBot.recipients = tL_businessBotRecipients;
                    BaseFragment lastFragment = LaunchActivity.getLastFragment();
                    // The confirmation bulletin appears only when there is a last fragment;
                    // otherwise nothing is shown.
                    if (lastFragment != null) {
                        BulletinFactory.of(lastFragment).createIconBulletin(R.raw.contact_check, 36, LocaleController.formatString(null, null, 2131752784, UserObject.getUserName(botRecipientsSheet.bot))).show();
                        return;
                    }
                    return;
                case 21:
                    BusinessOptionsFragment businessOptionsFragment = (BusinessOptionsFragment) this.first;
                    TLRPC.TL_error tL_error4 = (TLRPC.TL_error) this.second;
                    TLObject tLObject7 = (TLObject) this.third;
                    // Same three outcomes as kind 16.
                    if (tL_error4 != null) {
                        businessOptionsFragment.doneButton.setLoading(false);
                        BulletinFactory.showError(tL_error4);
                        return;
                    } else if (tLObject7 instanceof TLRPC.TL_boolFalse) {
                        businessOptionsFragment.doneButton.setLoading(false);
                        ButtonFactory.showMessage(null, 2131743880, BulletinFactory.of(businessOptionsFragment), null);
                        return;
                    } else {
                        businessOptionsFragment.finishFragment();
                        return;
                    }
                case 22:
                    // Delegates to the fragment's static save handler.
                    BusinessMessageFragment.onSaveResponse((BusinessMessageFragment) this.first, (TLRPC.TL_error) this.second, (TLObject) this.third);
                    return;
                case 23:
                    TimezonesController timezonesController = (TimezonesController) this.first;
                    TLObject tLObject8 = (TLObject) this.second;
                    SharedPreferences sharedPreferences = (SharedPreferences) this.third;
                    ArrayList arrayList8 = timezonesController.timezones;
                    // Only a timezones list response replaces the cached list. The response is
                    // serialized, encoded and stored under "timezones", and then an account event
                    // is posted.
                    if (tLObject8 instanceof TLRPC.TL_help_timezonesList) {
                        arrayList8.clear();
                        arrayList8.addAll(((TLRPC.TL_help_timezonesList) tLObject8).timezones);
                        // The buffer is sized from getObjectSize so that serializeToStream writes
                        // exactly the object's bytes.
                        SerializedData serializedData = new SerializedData(tLObject8.getObjectSize());
                        tLObject8.serializeToStream(serializedData);
                        sharedPreferences.edit().putString("timezones", Utilities.encodeBytes(serializedData.toByteArray())).apply();
                        AccountNotifier.getInstance(timezonesController.currentAccount).postEvent(214);
                    }
                    // loaded and loading are updated for any response, so a non-list response
                    // still ends loading and marks the data loaded, with the old list kept.
                    timezonesController.loaded = true;
                    timezonesController.loading = false;
                    return;
                case 24:
                    EventSource eventSource = (EventSource) this.first;
                    Object obj = this.second;
                    // Forwards the load error to the listener along with the source's index and
                    // id.
                    Exception exc = (Exception) this.third;
                    ((SourceEventListener) obj).onLoadError(eventSource.index, eventSource.sourceId, exc);
                    return;
                case 25:
                    EventSource eventSource2 = (EventSource) this.first;
                    Object obj2 = this.second;
                    // Forwards the stats report to the listener with the same index and id.
                    StatsReporter statsReporter = (StatsReporter) this.third;
                    ((SourceEventListener) obj2).onLoadReport(eventSource2.index, eventSource2.sourceId, statsReporter);
                    return;
                case 26:
                    PageLayout pageLayout = (PageLayout) this.first;
                    PollOption pollOption = (PollOption) this.second;
                    PageTableView pageTableView = (PageTableView) this.third;
                    // Acts only if the pending option is still the one captured, then clears it.
                    // The table selection is refreshed only in edit mode, for the same active
                    // table, and when at least one cell is selected.
                    if (pageLayout.pendingOption == pollOption) {
                        pageLayout.pendingOption = null;
                        if (pageLayout.editMode && pageLayout.activeTableView == pageTableView && !pageTableView.selectedCells.isEmpty()) {
                            pageLayout.updateTableSelection();
                            return;
                        }
                        return;
                    }
                    return;
                case 27:
                    PageLayout pageLayout2 = (PageLayout) this.first;
                    PageItem startItem = (PageItem) this.second;
                    PageItem endItem = (PageItem) this.third;
                    ArrayList arrayList9 = pageLayout2.items;
                    TextBlockCell textBlockCell = pageLayout2.textSelection;
                    // An active text selection is required, and both items must be present in the
                    // item list; otherwise nothing changes.
                    if (textBlockCell == null || startItem == null || endItem == null) {
                        return;
                    }
                    int iIndexOf = arrayList9.indexOf(startItem);
                    int iIndexOf2 = arrayList9.indexOf(endItem);
                    if (iIndexOf < 0 || iIndexOf2 < 0) {
                        return;
                    }
                    // Every block's text is refilled before selecting. Items with a nonzero rich
                    // text id use the processed rich text from the map; all other items extract
                    // text from their block.
                    for (int i5 = 0; i5 < arrayList9.size(); i5++) {
                        PageItem blockItem = (PageItem) arrayList9.get(i5);
                        long j = blockItem.richTextId;
                        if (j != 0) {
                            textBlockCell.setBlockText(i5, TextProcessor.processRichText((TL_iv.RichText) pageLayout2.richTexts.get(j)));
                        } else {
                            textBlockCell.setBlockText(i5, BlockContainerView.extractText(blockItem.block));
                        }
                    }
                    // min and max make the range independent of drag direction; a start at index 4
                    // and an end at index 1 give selectRange(1, 4).
                    textBlockCell.selectRange(Math.min(iIndexOf, iIndexOf2), Math.max(iIndexOf, iIndexOf2));
                    return;
                case 28:
                    PageLayout pageLayout3 = (PageLayout) this.first;
                    PageItem textItem = (PageItem) this.second;
                    // Sets the row text on the given item.
                    pageLayout3.setRowText((String) this.third, textItem);
                    return;
                // Any kind not matched above, including negatives and values above 28, ends up
                // here.
                default:
                    BlockInsertAction insertAction = (BlockInsertAction) this.first;
                    PageItem targetItem = (PageItem) this.second;
                    BlockInsertParams insertParams = (BlockInsertParams) this.third;
                    EditorOwner editorOwner = insertAction.page.editorOwner;
                    // The insertion is skipped when no editor owner is attached; otherwise the
                    // owner is cast to PageBlockActions and receives the block, the range, and the
                    // quote and replace flags.
                    if (editorOwner != null) {
                        ((PageBlockActions) editorOwner).insertBlockOrQuote(targetItem, insertParams.block, insertParams.start, insertParams.end, insertParams.asQuote, insertParams.replace);
                    }
                    return;
            }
        } catch (Throwable th4) {
            throw th4;
        }
    }
}
