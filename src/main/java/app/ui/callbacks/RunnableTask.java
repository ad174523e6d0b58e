/*
 * Packs many unrelated deferred UI, network and storage actions into one Runnable, so each action
 * needs no class of its own. An instance holds a kind and two untyped objects. run() casts them to
 * the types that kind expects, so a mismatched pair fails only when the task runs. Some kinds
 * chain: kind 12 runs a throwing task and passes a kind 13 task with the result to
 * AndroidUtilities.e3, and kind 20 schedules the button's countdown runnable again each second
 * until the count reaches zero. Any kind outside 0 to 28 sets up the QR scanner's barcode
 * detector.
 */
package app.ui.callbacks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.actions2.CacheApi;
import app.autolink.NetworkClient;
import app.autolink.PolicyUtils;
import app.autolink.ProAccount;
import app.autolink.ProApi;
import app.autolink.ResponseListener;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;
import app.autolink.SyncOptions;
import app.autolink.ThrowingTask;
import editor.EditorHost;
import net.ApiResponse;
import loading.LoadCallback;
import app.migration.MigrationRecord;
import app.migration.TaskStore;
import config.ProConfig;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.camera.CameraView;
import org.telegram.messenger.d10;
import org.telegram.messenger.q7_2;
import org.telegram.messenger.r0_2;
import org.telegram.messenger.vo;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Cells.f_2;
import org.telegram.ui.Components.i70;
import org.telegram.ui.Components.zb_2;
import org.telegram.ui.gn;
import prefs.PreferenceStore;
import premium.ConfigFetch;
import scanner.DetectorHolder;
import stories.StoryViewer;
import app.support.TaskDialogs;
import app.tasks2.ContactPicker;
import app.tasks2.DelegatingCallback;
import app.tasks2.ScheduleState;
import app.tasks2.TagScrollView;
import app.tasks2.TaskListsFragment;
import app.tasks2.TasksFragment;
import app.tasks3.ActionButton;
import taskviews.EditorContainer;
import taskviews.FadeView;
import taskviews.IconItem;
import taskviews.IconPreview;
import taskviews.PeerLookup;
import taskviews.PeerLookupOwner;
import taskviews.PeerResolver;
import app.tasks3.QrScanner;
import app.tasks3.TextFormatting;
import updates.MonetizationUpdateHandler;
import app.websocket.Response;
import app.wire.WireWriter;

/** Deferred action; {@code kind} selects what {@link #run()} does with the two stored objects. */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public RunnableTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Builds a kind 9 task, which sends one consent request per byte array in instanceIds.
     */
    public RunnableTask(NetworkClient client, ArrayList<byte[]> instanceIds, android.support.v4.media.session.z_2 peerInfo) {
        this.kind = 9;
        this.first = instanceIds;
        this.second = peerInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Runnable[] pendingRef = (Runnable[]) this.first;
                MediaInfo transferItem = (MediaInfo) this.second;
                // Empties the shared one-slot holder before the load callback runs, so the holder
                // no longer sees this task as pending.
                pendingRef[0] = null;
                ((LoadCallback) transferItem.onLoaded).run();
                ImageReceiver painting = (PreviewImageReceiver) transferItem.imageReceiver;
                if (painting != null) {
                    painting.R();
                }
                return;
            case 1:
                ZoomDialogView dialogView = (ZoomDialogView) this.first;
                View view = (View) this.second;
                // A haptic failure is swallowed so that the rest of the long-press reset still
                // runs.
                try {
                    view.performHapticFeedback(0);
                } catch (Exception ignored) {
                }
                zb_2 zoomControlView = dialogView.zoomControl;
                if (zoomControlView != null) {
                    zoomControlView.c(false);
                }
                ViewParent parent = view.getParent();
                // Lets the parent intercept touches again now that the long press has ended.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).requestDisallowInterceptTouchEvent(false);
                }
                dialogView.longPressed = false;
                dialogView.refresh();
                return;
            case 2:
                LinkTouchObserver touchObserver = (LinkTouchObserver) this.first;
                i70 spoiler = (i70) this.second;
                i70 span = touchObserver.pressedLink;
                // Acts only if the link captured when this task was created is still the pressed
                // one. A release, or a press on a different link in between, makes it a no-op.
                if (spoiler != span || span == null) {
                    return;
                }
                CharacterStyle character = span.i;
                if (character instanceof URLSpan) {
                    LinkTextView webPage = touchObserver.linkView;
                    LinkHandler dialogsList = webPage.linkHandler;
                    URLSpan urlSpan = (URLSpan) character;
                    StoryViewer storyViewer = touchObserver.storyViewer;
                    dialogsList.onLinkLongPress(urlSpan, webPage, new CallbackTask(storyViewer, 16));
                    // Clearing pressedLink marks this long press as handled.
                    touchObserver.pressedLink = null;
                    return;
                }
                return;
            case 3:
                PanelsExpandedManager panelsExpandedManager = (PanelsExpandedManager) this.first;
                TextFormatting expandedMenu = (TextFormatting) this.second;
                panelsExpandedManager.container.removeView(expandedMenu);
                // Panel state is reset only when the removed menu is the expanded one. Removing
                // any other menu leaves the panel expanded.
                if (expandedMenu == panelsExpandedManager.expandedView) {
                    panelsExpandedManager.activeView = null;
                    panelsExpandedManager.invalidate();
                    panelsExpandedManager.setExpanded(false);
                    return;
                }
                return;
            case 4:
                PreviewHandler previewHandler = (PreviewHandler) this.first;
                Preview preview = (Preview) this.second;
                FragmentContainer profileActivity = previewHandler.container;
                ProfileNavigator profileNavigator = profileActivity.pager.getCurrentPeerView();
                if (profileNavigator == null) {
                    return;
                }
                OverlayView overlay = profileNavigator.overlay;
                if (overlay != null) {
                    PreviewState previewState = profileActivity.previewState;
                    // Invalidates only while the preview that created this task is still the
                    // current one.
                    if (previewState != null && (Preview) previewState.preview == preview) {
                        overlay.invalidate();
                        return;
                    }
                    return;
                }
                return;
            case 5:
                TasksFragment tasksFragment = (TasksFragment) this.first;
                ScheduleState contactScheduleState = (ScheduleState) this.second;
                // If the fragment is alive and openContactPicker returns true, nothing else
                // happens. Otherwise focus is restored once, and the flag is cleared so it does
                // not happen again.
                if (!tasksFragment.destroyed && ContactPicker.openContactPicker(tasksFragment, new DelegatingCallback(tasksFragment, contactScheduleState, 5))) {
                    return;
                }
                if (tasksFragment.restoreFocus) {
                    tasksFragment.restoreFocus = false;
                    tasksFragment.focusInput();
                    return;
                }
                return;
            case 6:
                TagScrollView tagScrollView = (TagScrollView) this.first;
                TextView label = (TextView) this.second;
                // Scrolls so the label sits L(24) from the left edge, clamped at 0. If L(24) were
                // 60, a label at left 100 would scroll to 40 and one at left 30 would scroll to 0.
                tagScrollView.smoothScrollTo(Math.max(0, label.getLeft() - AndroidUtilities.L(24.0f)), 0);
                return;
            case 7:
                TaskListsFragment taskListsFragment = (TaskListsFragment) this.first;
                t1_2 builder = (t1_2) this.second;
                // builder.i() runs only when the fragment is alive and showDialog returned a
                // dialog.
                if (!taskListsFragment.destroyed && taskListsFragment.showDialog(builder) != null) {
                    builder.i();
                    return;
                }
                return;
            case 8:
                gn chatFragment = (gn) this.first;
                CacheApi cacheApi = (CacheApi) this.second;
                TaskDialogs.openTasksScope(cacheApi.getSyncMode(), chatFragment);
                return;
            case 9:
                // Each payload gets its own request. A failed send is ignored and the loop moves
                // on to the next payload.
                ArrayList instanceIds = (ArrayList) this.first;
                android.support.v4.media.session.z_2 peerInfo = (android.support.v4.media.session.z_2) this.second;
                int size = instanceIds.size();
                for (int index = 0; index < size; index++) {
                    byte[] payload = (byte[]) instanceIds.get(index);
                    try {
                        WireWriter.sendRequest(WireWriter.buildConsentRequest(peerInfo, payload));
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 10:
                ResponseListener listener = (ResponseListener) this.first;
                Response response = (Response) this.second;
                listener.onResponse(response);
                return;
            case 11:
                PolicyUtils policyUtils = (PolicyUtils) this.first;
                ConfigFetch configFetchRunnable = (ConfigFetch) this.second;
                // Clears pending before applying the result. A fetch status of 1 makes applyStatus
                // receive currentStatus() instead, so the status already in place is applied
                // again.
                policyUtils.pending = false;
                int fetchResult = PolicyUtils.toStatus(configFetchRunnable.result);
                policyUtils.applyStatus(fetchResult == 1 ? policyUtils.currentStatus() : fetchResult);
                return;
            case 12:
                ResultCallback4 callback = (ResultCallback4) this.first;
                ThrowingTask task = (ThrowingTask) this.second;
                try {
                    // The task runs on the calling thread. Only a success result is wrapped as a
                    // kind 13 task for AndroidUtilities.e3, and nothing is posted when callback is
                    // null.
                    Object result = task.run();
                    if (callback != null) {
                        AndroidUtilities.e3(new RunnableTask(13, callback, result));
                    }
                    return;
                } catch (ServiceException e) {
                    ProAccount.notifyError(callback, e);
                    return;
                } catch (Exception ignored) {
                    ProAccount.notifyError(callback, new ServiceException(0, 0, "connection_failed", "Pro could not connect securely. Try again later."));
                    return;
                }
            case 13:
                ResultCallback4 callback2 = (ResultCallback4) this.first;
                Object result2 = this.second;
                callback2.onSuccess(result2);
                return;
            case 14:
                ResultCallback4 callback3 = (ResultCallback4) this.first;
                ServiceException error = (ServiceException) this.second;
                callback3.onError2(error);
                return;
            case 15:
                AtomicInteger counter = (AtomicInteger) this.first;
                CountDownLatch latch = (CountDownLatch) this.second;
                // Records one finished participant. Only the decrement that reaches zero releases
                // the latch, so with a counter of 3, the third run counts it down.
                if (counter.decrementAndGet() == 0) {
                    latch.countDown();
                    return;
                }
                return;
            case 16:
                ProConfig fetchMonetizationFragment = (ProConfig) this.first;
                String key = (String) this.second;
                try {
                    // The fetch runs outside the lock. Only the state updates below hold
                    // ProAccount.lock.
                    ApiResponse response2 = ProApi.fetchMonetization((String) fetchMonetizationFragment.baseUrl);
                    synchronized (ProAccount.lock) {
                        // A 429 stores a cooldown for this key from retryAfter, measured on
                        // elapsedRealtime so that wall-clock changes do not shift it.
                        if (response2.status == 429) {
                            ProAccount.rateLimits = ProAccount.rateLimits.withCooldown(response2.retryAfter, key, SystemClock.elapsedRealtime());
                        }
                        // The body is stored only if this config is still ProAccount.appConfig, so
                        // a response fetched for a replaced config is dropped.
                        if (response2.status == 200 && fetchMonetizationFragment == ProAccount.appConfig) {
                            ProAccount.storePolicy(response2.body);
                        }
                    }
                } catch (Exception ignored) {
                    // the refresh state is reset below either way
                } catch (Throwable th) {
                    synchronized (ProAccount.lock) {
                        // Copies expiryMillis and verified with the middle field set to false,
                        // then rethrows. Together with the reset below, this sets the field on
                        // every exit path.
                        ProAccount.refreshState = new SyncOptions(ProAccount.refreshState.expiryMillis, false, ProAccount.refreshState.verified);
                        throw th;
                    }
                }
                synchronized (ProAccount.lock) {
                    ProAccount.refreshState = new SyncOptions(ProAccount.refreshState.expiryMillis, false, ProAccount.refreshState.verified);
                    return;
                }
            case 17:
                MonetizationUpdateHandler monetizationUpdateHandler = (MonetizationUpdateHandler) this.first;
                String messageUid = (String) this.second;
                ArrayList arrayList = monetizationUpdateHandler.items;
                int i = 0;
                while (true) {
                    if (i < arrayList.size()) {
                        // Linear search by uid. i ends at the first match, or at -1 when there is
                        // none.
                        if (TextUtils.equals(((MessageItem) arrayList.get(i)).uid, messageUid)) {
                            break;
                        }
                        i++;
                    } else {
                        i = -1;
                        break;
                    }
                }
                if (i >= 0) {
                    // Reports a one-based position keyed by the uid's hashCode. When nothing
                    // matches, nothing is reported.
                    monetizationUpdateHandler.listener.onItemPosition(messageUid.hashCode(), i + 1);
                    return;
                }
                return;
            case 18:
                PreferenceStore prefStore = (PreferenceStore) this.first;
                String prefKey = (String) this.second;
                // Stores FALSE for the key instead of removing it.
                prefStore.flags.put(prefKey, Boolean.FALSE);
                return;
            case 19:
                TaskStore taskStore = (TaskStore) this.first;
                String newActor = (String) this.second;
                try {
                    // Clearing the import map and marking the migration record released by
                    // newActor happen in one transaction. A RuntimeException anywhere rolls back
                    // and only logs.
                    SQLiteDatabase writableDatabase = taskStore.database.getWritableDatabase();
                    writableDatabase.beginTransaction();
                    try {
                        writableDatabase.execSQL("DELETE FROM cloud_import_map");
                        MigrationRecord readMigrationState = TaskStore.readMigrationState(writableDatabase);
                        if (readMigrationState != null) {
                            TaskStore.writeMigrationState(writableDatabase, readMigrationState.withState("released", newActor));
                        }
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        // endTransaction commits only if setTransactionSuccessful was reached.
                        // Otherwise the delete and the record update are both discarded.
                        writableDatabase.endTransaction();
                    }
                    return;
                } catch (RuntimeException ignored) {
                    q7_2.d("Acme Tasks migration release failed");
                    return;
                }
            case 20:
                ActionButton actionButton = (ActionButton) this.first;
                f_2 onFinished = (f_2) this.second;
                // Decrements the count and shows it. While it stays above zero, the same countdown
                // runnable is scheduled again after 1000 ms. Starting at 3, it shows 2, 1, then 0,
                // and then enables the button and runs onFinished.
                int remaining = actionButton.countdown - 1;
                actionButton.countdown = remaining;
                actionButton.setCountdown(remaining, true);
                if (actionButton.countdown > 0) {
                    AndroidUtilities.f3(actionButton.countdownRunnable, 1000L);
                    return;
                } else {
                    actionButton.setClickable(true);
                    onFinished.run();
                    return;
                }
            case 21:
                ((d10) this.first).a((ArrayList) this.second);
                return;
            case 22:
                PeerLookup lookup = (PeerLookup) this.first;
                TLObject res = (TLObject) this.second;
                PeerLookupOwner owner = lookup.owner;
                // Only a resolvedPeer result stores users and chats. Any other response still
                // marks the lookup resolved, so update() runs in both cases.
                if (res instanceof TLRPC.TL_contacts_resolvedPeer) {
                    TLRPC.TL_contacts_resolvedPeer resolvedPeer = (TLRPC.TL_contacts_resolvedPeer) res;
                    v2_2 fragment = owner.fragment;
                    int requestFlags = PeerResolver.requestFlags;
                    vo.r1(fragment.currentAccount).W3(resolvedPeer.users, false);
                    vo.r1(fragment.currentAccount).Q3(resolvedPeer.chats, false);
                    MessagesStorage.a0(fragment.currentAccount).m1(resolvedPeer.users, resolvedPeer.chats, true, true);
                }
                lookup.resolved = true;
                lookup.update();
                return;
            case 23:
                ((FadeView) this.first).animateAlpha(0.0f, 240L, (Runnable) this.second);
                return;
            case 24:
                EditorContainer container = (EditorContainer) this.first;
                View editorView = (View) this.second;
                if (editorView instanceof EditorHost) {
                    EditorHost editorHost = (EditorHost) editorView;
                    editorHost.prepare();
                    container.openEditor(editorHost, true);
                    return;
                }
                return;
            case 25:
                TLRPC.MessageMedia rawLocationObj = (TLRPC.MessageMedia) this.first;
                TL_stories.TL_mediaAreaGeoPoint geoPoint = (TL_stories.TL_mediaAreaGeoPoint) this.second;
                try {
                    // Geocodes the media title with the Geocoder's locale, asking for at most one
                    // match.
                    List<Address> addresses = new Geocoder(r0_2.b, LocaleController.F0().y).getFromLocationName(rawLocationObj.title, 1);
                    // With no match, or on any exception, the geo point keeps its current
                    // coordinates.
                    if (addresses.size() > 0) {
                        geoPoint.geo.lat = addresses.get(0).getLatitude();
                        geoPoint.geo._long = addresses.get(0).getLongitude();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 26:
                ((d10) this.first).a((Bitmap) this.second);
                return;
            case 27:
                IconPreview.bind((IconPreview) this.first, (IconItem) this.second);
                return;
            case 28:
                android.support.v4.media.session.z_2 sessionHolder = (android.support.v4.media.session.z_2) this.first;
                IconItem iconItem = (IconItem) this.second;
                IconPreview iconPreview = (IconPreview) sessionHolder.d;
                // Recycles the preview bitmap and clears the item's reference when it points to
                // the same bitmap, so neither side holds a recycled bitmap.
                if (iconPreview.bitmap != null) {
                    iconPreview.bitmap.recycle();
                    if (iconItem.previewBitmap == iconPreview.bitmap) {
                        iconItem.previewBitmap = null;
                    }
                    iconPreview.bitmap = null;
                    iconPreview.invalidate();
                    return;
                }
                return;
            default:
                QrScanner qrScanner = (QrScanner) this.first;
                Context context = (Context) this.second;
                AtomicReference atomicReference = (AtomicReference) qrScanner.detectorRef;
                com.google.android.gms.internal.vision.x1_2 options = new com.google.android.gms.internal.vision.x1_2();
                options.a = 256;
                // The detector is stored in the shared reference before start() is called, so it
                // is already set when scanning begins.
                atomicReference.set(new DetectorHolder(new com.google.android.gms.internal.vision.t2_2(context, options)));
                qrScanner.start((CameraView) qrScanner.cameraView);
                return;
        }
    }

}
