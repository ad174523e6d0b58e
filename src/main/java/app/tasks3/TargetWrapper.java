/*
 * Wraps one target object and, by the integer kind set in its constructor, acts as a callback,
 * delegate or helper for it. Media-editor setters write into the target's MediaEditInfo and then
 * ask the processor to update. Page, paint, menu and community callbacks forward to the target's
 * views or nested callbacks. Map-bounds, tasks-cloud, nested-map and scope-stack helpers change
 * the target in place. Almost every method casts target to the type its role needs without
 * checking kind, so a call that does not match how the wrapper was built fails with a
 * ClassCastException. The largest method finds three finder patterns in a boolean image, samples a
 * square grid through a perspective transform and decodes it, retrying once on a mirrored grid.
 */
package app.tasks3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Parcel;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import animation.AnimatorGroup;
import app.autolink.AccountCredentials;
import app.autolink.ApiRequest;
import app.autolink.RequestCoordinator;
import app.autolink.StringRef;
import app.tasks4.ResponseParser;
import app.chatinfo.CommunityInfoFragment2;
import app.chatinfo.JoinRequestsLoader;
import app.chatinfo.PendingRequestsListener;
import app.codec.ResultDecoder;
import compat.TaskFailure;
import app.entities.RecordingEntityView;
import app.geometry.Orientation;
import app.cyrimex.AudioBlockView;
import app.cyrimex.MediaView;
import org.telegram.tgnet.tl.TL_iv.PageBlock;
import app.cyrimex.PageDelegate;
import app.cyrimex.PageEditorRef;
import app.cyrimex.PageItem;
import app.cyrimex.PageLayout;
import app.cyrimex.ScrollTracker;
import app.cyrimex.SelectionController;
import app.math.Interpolation;
import app.media.MediaCallback;
import app.paint.Brush;
import app.paint.PaintCallbacks;
import app.tasks4.MessageSendTask;
import app.tasks4.Operation;
import app.tasks4.TaskCreateOperation;
import app.tasks4.ListUpdateMutation;
import app.tasks4.ItemCodec;
import app.tasks4.MenuItemHolder;
import app.tasks4.OutboxStore;
import app.tasks4.PositionCursor;
import app.tasks4.SyncFailure;
import app.tasks4.TaskCallback;
import app.tasks4.TaskFactory;
import app.tasks4.TaskList;
import app.tasks4.TasksCloudAccount;
import strings.StringConcat;
import app.ui.callbacks.ResponseTracker;
import mapmodel.CoordinateRange;
import org.telegram.messenger.GoogleLatLngBounds;
import org.telegram.messenger.MapBoundsBuilder;
import org.telegram.messenger.MapLatLng;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NamedValue;
import org.telegram.messenger.PlaybackCallback;
import org.telegram.messenger.SettingsHolder;
import org.telegram.ui.Cells.SelectableView;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.QrCodeHelper;
import org.telegram.ui.Components.SearchDelegate;
import org.telegram.ui.Components.TimelineListener;
import org.telegram.ui.Components.VideoPlayerHolder;
import org.telegram.ui.FloatMath;

public final class TargetWrapper
        implements MediaCallback,
        PaintCallbacks,
        EditorDelegate,
        com.google.android.gms.common.api.internal.p_2,
        k.e2_2,
        hd.b_2,
        TaskFactory,
        j.w_2,
        k.l_2,
        PendingRequestsListener,
        l2.i_2,
        j1.g_2,
        TimelineListener,
        SearchDelegate,
        PageDelegate,
        PlaybackCallback,
        MapBoundsBuilder {

    /**
     * Discriminator fixed by the constructor: 6, 7, 26 and 27 come from dedicated constructors,
     * and the rest are passed in. After construction only createOperation reads it.
     */
    public final int kind;
    /**
     * The wrapped object; its type depends on how the wrapper was built. It is public and mutable,
     * and kind 29 leaves it null.
     */
    public Object target;

    public TargetWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 6 and rejects a null target through Preconditions.checkNotNull, which throws
     * NullPointerException.
     */
    public TargetWrapper(x6.a_2 target) {
        this.kind = 6;
        com.google.android.gms.common.internal.Preconditions.checkNotNull(target);
        this.target = target;
    }

    /**
     * Builds its own target for the kinds that need one. Kind 19 gets an empty ArrayDeque of
     * capacity 16, used as the scope stack by currentScope, expectScope and checkCompleted. Kind
     * 28 gets an empty LongSparseArray for the nested-map helpers, 29 leaves target null, and any
     * other kind gets an empty ImmutableList.
     */
    public TargetWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                target = new ArrayDeque<>(16);
                return;
            case 24:
                target = new o2.d(1.0F, 5, 0, false);
                return;
            case 25:
                target = new QrCodeHelper(9);
                return;
            case 28:
                target = new LongSparseArray<>();
                return;
            case 29:
                return;
            default:
                target = com.google.common.collect.ImmutableList.of();
                return;
        }
    }

    /**
     * Fixes kind at 7 and keeps the private preferences as target, then uses a marker file beside
     * them to tell a fresh install from restored data.
     */
    public TargetWrapper(Context context) {
        this.kind = 7;
        SharedPreferences sp =
                context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        this.target = sp;

        // Android auto backup excludes files in getNoBackupFilesDir, so after a restore the marker
        // is missing even when the preferences came back.
        File legacy = new File(context.getNoBackupFilesDir(), "com.google.android.gms.appid-no-backup");
        // An existing marker, or a false from createNewFile (returned when the file already
        // exists), leaves the preferences untouched.
        if (legacy.exists()) return;
        try {
            if (!legacy.createNewFile()) return;
        } catch (IOException e) {
            // A failure to create the marker is logged only when debug logging is on for the tag,
            // and the preferences are kept as they are.
            if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
            }
            return;
        }

        // A freshly created marker file with existing preferences means the app data was restored.
        boolean isEmpty;
        // Reads the map under the same monitor that syncClearPrefs holds, so on this instance the
        // emptiness check and a clear never overlap.
        synchronized (this) {
            isEmpty = sp.getAll().isEmpty();
        }

        if (!isEmpty) {
            Log.i("FirebaseMessaging", "App restored, clearing state");
            // Only a non-empty preference file is cleared; an empty one on a first run is left
            // alone.
            syncClearPrefs(sp);
        }
    }

    /**
     * Kind 26 holds a SettingsHolder built from both arguments; getCount reads its count.
     */
    public TargetWrapper(String s, int i) {
        this.kind = 26;
        this.target = new SettingsHolder(s, i);
    }

    /**
     * Kind 27 holds a NamedValue built from the two strings.
     */
    public TargetWrapper(String s, String s1) {
        this.kind = 27;
        this.target = new NamedValue(s, s1);
    }

    /**
     * commit writes synchronously, so the clear is on disk before the constructor returns.
     */
    private synchronized void syncClearPrefs(SharedPreferences sp) {
        sp.edit().clear().commit();
    }

    /** Maps a remote failure onto a sync failure of the same kind. */
    public static SyncFailure toSyncFailure(TargetWrapper wrapper, TaskFailure failure) {
        // Converts in two steps, reason to name and then name to kind, which gives back the same
        // number for each of 1 to 10: reason 4 becomes "BUSY" and then kind 4.
        String name;
        switch (failure.reason) {
            case 1:
                name = "UNLINKED";
                break;
            case 2:
                name = "SESSION";
                break;
            case 3:
                name = "STALE";
                break;
            case 4:
                name = "BUSY";
                break;
            case 5:
                name = "LOCAL";
                break;
            case 6:
                name = "OFFLINE";
                break;
            case 7:
                name = "RATE_LIMITED";
                break;
            case 8:
                name = "UNAVAILABLE";
                break;
            case 9:
                name = "TASK";
                break;
            case 10:
                name = "PROTOCOL";
                break;
            // A reason outside 1 to 10 reaches throw null, which raises a NullPointerException
            // before any SyncFailure is built.
            default:
                throw null;
        }
        int failureKind;
        if (name.equals("UNLINKED")) {
            failureKind = 1;
        } else if (name.equals("SESSION")) {
            failureKind = 2;
        } else if (name.equals("STALE")) {
            failureKind = 3;
        } else if (name.equals("BUSY")) {
            failureKind = 4;
        } else if (name.equals("LOCAL")) {
            failureKind = 5;
        } else if (name.equals("OFFLINE")) {
            failureKind = 6;
        } else if (name.equals("RATE_LIMITED")) {
            failureKind = 7;
        } else if (name.equals("UNAVAILABLE")) {
            failureKind = 8;
        } else if (name.equals("TASK")) {
            failureKind = 9;
        } else {
            if (!name.equals("PROTOCOL")) {
                String error = "No enum constant org.telegram.messenger.zenlygram.tasks.cloud.TasksCloudRemote.Failure.Kind."
                        .concat(name);
                throw new IllegalArgumentException(error);
            }
            failureKind = 10;
        }
        // The remaining fields are copied unchanged, in the constructor's order: message, subCode,
        // code, retryAfterSeconds, items, detail.
        String message = failure.message;
        int code = failure.subCode;
        int status = failure.code;
        int retryAfter = failure.retryAfterSeconds;
        List errors = failure.items;
        String requestId = failure.detail;
        return new SyncFailure(failureKind, message, code, status, retryAfter, errors, requestId);
    }

    @Override
    public Object W(kotlin.jvm.functions.Function2 transform, kotlin.coroutines.Continuation continuation) {
        // Delegates to the target's W after wrapping transform in n1.c_2 together with null and 0;
        // the continuation passes through unchanged.
        return ((j1.g_2) target).W(new n1.c_2(transform, null, 0), continuation);
    }

    @Override
    public void accept(Object o, Object o2) throws android.os.RemoteException {
        // Fills a Parcel from service.L0 with a binder around the TaskCompletionSource and then
        // the owner's l string, and passes it to service.M0 with 2. A Parcel is read back in write
        // order, so the two writes must keep this order.
        i7.b_2 owner = (i7.b_2) target;
        n6.d client = (i7.c_2) o;

        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) o2;

        i7.a_2 callback = new i7.a_2(taskCompletionSource);
        a9.a_2 service = (i7.i_2) client.n();
        String str = owner.l;

        Parcel parcel = service.L0();
        int unused = i7.f_2.a;

        parcel.writeStrongBinder(callback);
        parcel.writeString(str);
        service.M0(parcel, 2);
    }

    @Override
    public void onRequestsLoaded() {
        CommunityInfoFragment2 fragment2 = (CommunityInfoFragment2) this.target;
        animation.TransitionAnimator slideAnimator = fragment2.slideAnimator;
        JoinRequestsLoader controller = fragment2.controller;
        // The animator value is true only once loading has finished and zero requests remain;
        // while loading it stays false even if count is already zero.
        slideAnimator.setValue(controller.loaded && controller.count == 0, true);
        fragment2.recyclerView.adapter.update(true);
    }

    @Override
    public void bind(PageBlock block) {
        // Does nothing when the media view has no editor. Otherwise it binds the block into the
        // page layout first and only then makes it current through the layout's delegate.
        PageEditorRef pageEditorRef = ((MediaView) this.target).editorRef;

        if (pageEditorRef != null) {
            PageLayout pageView = pageEditorRef.pageView;
            PageLayout.bindBlock(pageView, block);
            pageView.delegate.setCurrentBlock(block, true);
        }
    }

    /**
     * Y, b, j and z return 0 and d0 and e0 return 1 whatever their arguments; d returns its second
     * argument and p returns -9223372036854775807.
     */
    @Override
    public long Y() {
        return 0L;
    }

    /**
     * Empty, like setHighlighted, onDestroy and onPause.
     */
    @Override
    public void setLoading(boolean z) {
    }

    @Override
    public void setPlaybackRate(float f) {
        // Stores the rate and marks mediaInfo changed, but asks the processor for no update. Like
        // every MediaEditInfo setter here, it drops the call when mediaInfo is null.
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.playbackRate = f;
        mediaInfo.changed = true;
    }

    @Override
    public void setHighlighted(boolean z) {
    }

    @Override
    public android.view.View getView() {
        // Exposes the wrapped MediaView itself as the view.
        return (MediaView) this.target;
    }

    @Override
    public long b(long j) {
        return 0L;
    }

    @Override
    public PageItem getConfig() {
        // Returns the page item of the wrapped MediaView.
        return ((MediaView) this.target).item;
    }

    @Override
    public void setTempo(float f) {
        // After the write, setTempo, setPan and setLoopPosition call updateVideo(true).
        // setSeekPosition, setStartTime and setMultiplier call updateAudio(true), and
        // setTranslation, setPreviewScale and setProgress call refresh().
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.tempo = f;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).updateVideo(true);
    }

    @Override
    public long d0(long j) {
        return 1L;
    }

    @Override
    public void reloadContent() {
        // Resets the scroll tracker, if there is one, before telling the delegate that content
        // changed; without an editor it does nothing.
        PageEditorRef pageEditorRef = ((MediaView) this.target).editorRef;
        if (pageEditorRef != null) {
            PageLayout pageView = pageEditorRef.pageView;
            ScrollTracker scrollTracker = pageView.scrollTracker;
            if (scrollTracker != null) {
                scrollTracker.reset();
            }
            pageView.delegate.onContentChanged();
        }
    }

    @Override
    public void setPan(float f) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.pan = f;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).updateVideo(true);
    }

    @Override
    public void resetState() {
        // Hands the view's current item to PageLayout.reset; skipped when no editor is attached.
        MediaView mediaView = (MediaView) this.target;
        PageEditorRef pageEditorRef = mediaView.editorRef;
        if (pageEditorRef != null) {
            PageItem itemRef = mediaView.item;
            PageLayout.reset(pageEditorRef.pageView, itemRef);
        }
    }

    @Override
    public void setTranslation(float f) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.translation = f;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).refresh();
    }

    @Override
    public void setScrubPosition(boolean z, float f) {
        TextProcessor processor = (TextProcessor) this.target;
        MediaEditInfo mediaInfo = processor.mediaInfo;
        // f is a fraction of the duration: f = 0.25 with a duration of 8000 calls seek(2000). The
        // seek is skipped when there is no player or getDuration returns -9223372036854775807, but
        // the value is still stored and marked changed.
        if (mediaInfo != null) {
            mediaInfo.scrubPosition = f;
            mediaInfo.changed = true;
            VideoPlayerHolder player = processor.player;
            if (player != null && player.getDuration() != -9223372036854775807L) {
                processor.seek((long) (f * processor.player.getDuration()));
            }
        }
    }

    @Override
    public void setPreviewScale(float f) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.previewScale = f;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).refresh();
    }

    @Override
    public void setSeekPosition(long j) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.seekPosition = j;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).updateAudio(true);
    }

    @Override
    public void releaseRecorder() {
        // Releases through PageLayout only while an editor is attached.
        PageEditorRef pageEditorRef = ((MediaView) this.target).editorRef;
        if (pageEditorRef != null) {
            PageLayout.release(pageEditorRef.pageView);
        }
    }

    @Override
    public void invalidateOverlay() {
        // The overlay view may be null, and then nothing is invalidated.
        View view = ((IdFactory) this.target).overlayView;
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void setPlayerVolume(float f) {
        // Only stores the progress on the message object; setVolume below also seeks
        // MediaController to it.
        MessageObject messageObject = ((AudioBlockView) this.target).messageObject;
        if (messageObject == null) {
            return;
        }
        messageObject.audioProgress = f;
    }

    /**
     * Valid only for a kind 26 wrapper, whose target is a SettingsHolder.
     */
    public int getCount() {
        return ((SettingsHolder) this.target).count;
    }

    @Override
    public void c(j.k_2 menu, boolean z) {
        // A j.d0_2 menu first gets subMenu.z.k().c(false). The call is then forwarded unchanged to
        // the presenter's callback e, if one is set.
        if (menu instanceof j.d0_2) {
            j.d0_2 subMenu = (j.d0_2) menu;
            subMenu.z.k().c(false);
        }
        j.w_2 callback = ((k.i_2) this.target).e;
        if (callback != null) {
            callback.c(menu, z);
        }
    }

    @Override
    public void toggleRecordingMode(boolean z) {
        // Turning off deselects only when the selected entity is a RecordingEntityView. Turning on
        // selects the first RecordingEntityView child of entitiesContainer unless one is already
        // selected. With no such child, nothing changes.
        EditorScreen chatActivity = ((AttachedTextProcessor) this.target).owner;
        PaintView paintView = chatActivity.paintView;
        if (paintView == null) {
            return;
        }
        if (!z && (paintView.getSelectedEntity() instanceof RecordingEntityView)) {
            chatActivity.paintView.selectEntity(null, true);
            return;
        }
        if (z && !(chatActivity.paintView.getSelectedEntity() instanceof RecordingEntityView)) {
            ViewGroup viewGroup = chatActivity.paintView.entitiesContainer;
            RecordingEntityView found = null;
            // The first scan only checks that a recording entity exists; the second finds the same
            // first child, which is then selected.
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof RecordingEntityView) {
                    found = (RecordingEntityView) child;
                    break;
                }
            }
            if (found != null) {
                RecordingEntityView entityView = null;
                PaintView txtOverlayView2 = chatActivity.paintView;
                ViewGroup viewGroup2 = txtOverlayView2.entitiesContainer;
                for (int i = 0; i < viewGroup2.getChildCount(); ++i) {
                    View child = viewGroup2.getChildAt(i);
                    if (child instanceof RecordingEntityView) {
                        entityView = (RecordingEntityView) child;
                        break;
                    }
                }
                txtOverlayView2.selectEntity(entityView, true);
            }
        }
    }

    @Override
    public TextSelectionHelper getTextSelectionHelper() {
        // Returns null when no editor is attached, so callers must handle a missing helper.
        PageEditorRef pageEditorRef = ((MediaView) this.target).editorRef;
        if (pageEditorRef != null) {
            return pageEditorRef.pageView.getTextSelectionHelper();
        }
        return null;
    }

    @Override
    public hd.b_2 getData() {
        // Passes straight through to the target's getData.
        return ((j1.g_2) this.target).getData();
    }

    @Override
    public boolean isPendingCleared() {
        // Returns true when no entity is selected; otherwise it deselects the current one and
        // returns false.
        PaintView paintView = (IdFactory) this.target;
        boolean isClosing = paintView.currentEntity == null;
        if (!isClosing) {
            paintView.selectEntity(null, true);
        }
        return isClosing;
    }

    @Override
    public void setLoopPosition(long j) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.loopPosition = j;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).updateVideo(true);
    }

    @Override
    public void clearTrack() {
        ((TextProcessor) this.target).setTrack(null);
    }

    @Override
    public long d(long j, long j2) {
        return j2;
    }

    @Override
    public long e0(long j, long j2) {
        return 1L;
    }

    @Override
    public void setQueryText(CharSequence charSequence) {
        PageEditorRef pageEditorRef = ((MediaView) this.target).editorRef;
        if (pageEditorRef != null) {
            PageLayout pageView = pageEditorRef.pageView;
            // Null or empty text starts no search, and nothing else happens either.
            if (charSequence != null && charSequence.length() > 0) {
                pageView.search(charSequence.toString());
            }
        }
    }

    @Override
    public long j(long j, long j2) {
        return 0L;
    }

    /**
     * Removes only the messages posted with this menu as token, which is how s below posts them;
     * pending runnables of other menus stay.
     */
    @Override
    public void B(j.k_2 menu, MenuItem item) {
        ((j.e_2) this.target).f.removeCallbacksAndMessages(menu);
    }

    @Override
    public m2.j_2 q(long j) {
        // Ignores its argument and returns the target cast to m2.j_2.
        return (m2.j_2) this.target;
    }

    @Override
    public void hideView() {
        // Shows the toolbar panel and unhides the bottom panel; closeRecorder hides the bottom
        // panel again.
        PaintView paintView = (IdFactory) this.target;
        paintView.toolbar.panel.show();
        paintView.bottomPanel.setViewHidden(false);
    }

    /**
     * Runs the whole pipeline on one image: a row scan for candidates, choice of a triangle,
     * orientation, a size estimate, an optional alignment search, perspective sampling into a
     * square grid, a decode with one mirrored retry, and metadata. NotFoundException,
     * FormatException and ChecksumException escape through sneakyThrow without being declared.
     */
    public MenuItemHolder detectQrCode(ji.g_2 bitmap) {
        try {
            QrCodeHelper reader = (QrCodeHelper) this.target;
            // bitmap.c is filled on first use from bitmap.b.a() and kept, so later calls on the
            // same bitmap reuse that image.
            if ((lb.b_2) bitmap.c == null) {
                bitmap.c = ((lb.e_2) bitmap.b).a();
            }
            lb.b_2 image = (lb.b_2) bitmap.c;
            // A second QrCodeHelper over the image, built with 11, supplies moduleSizeBetween and
            // findAlignmentPattern; the target helper is used only for the final decode.
            QrCodeHelper detector = new QrCodeHelper(image, 11);
            qb.e_2 finder = new qb.e_2(image);
            int maxRow = image.b;
            int maxColumn = image.a;
            // Initial row step is 3/388 of the height, but at least 3: 1000 rows give 7 and 200
            // rows give 3.
            int rowSkip = maxRow * 3 / 388;
            if (rowSkip < 3) {
                rowSkip = 3;
            }
            // Five run lengths along the current row: states 0, 2 and 4 count cells where image.b
            // is true, and states 1 and 3 count cells where it is false.
            int[] stateCount = new int[5];
            int row = rowSkip - 1;
            int currentState = 0;
            boolean done = false;
            ArrayList possibleCenters;
            // Scan the image row by row for finder patterns.
            while (true) {
                possibleCenters = finder.b;
                if (row >= maxRow || done) {
                    break;
                }
                // Each row starts with cleared counters.
                Arrays.fill(stateCount, 0);
                for (int column = 0; column < maxColumn; column++) {
                    if (image.b(column, row)) {
                        // A true cell after a false run (odd state) moves on to the next even
                        // state.
                        if ((currentState & 1) == 1) {
                            currentState++;
                        }
                        stateCount[currentState]++;
                    } else if ((currentState & 1) == 0) {
                        // A false cell after run 4 closes a five-run window, which is then tested
                        // as a candidate.
                        if (currentState == 4) {
                            if (qb.e_2.b(stateCount)) {
                                if (finder.c(row, column, stateCount)) {
                                    // Once finder.c is set, finder.d() decides whether scanning
                                    // stops; before that, the skip logic below may jump ahead by
                                    // several rows.
                                    if (finder.c) {
                                        done = finder.d();
                                    } else {
                                        int skip;
                                        findSkip: {
                                            // The skip comes from the first two centers whose d is
                                            // at least 2, and finding them also sets finder.c.
                                            // With fewer than two such centers the skip is 0.
                                            if (possibleCenters.size() <= 1) {
                                                skip = 0;
                                            } else {
                                                int size = possibleCenters.size();
                                                int index = 0;
                                                kb.j_2 firstConfirmed = null;
                                                while (index < size) {
                                                    Object candidate = possibleCenters.get(index);
                                                    index++;
                                                    qb.c_2 center = (qb.c_2) candidate;
                                                    if (center.d >= 2) {
                                                        if (firstConfirmed != null) {
                                                            finder.c = true;
                                                            // Half the difference between the horizontal and
                                                            // vertical gaps of the two centers: x 100 and 300
                                                            // with y 120 and 260 give (200 - 140) / 2 = 30.
                                                            skip = (int) (Math.abs(firstConfirmed.a - center.a) - Math.abs(firstConfirmed.b - center.b))
                                                                    / 2;
                                                            break findSkip;
                                                        }
                                                        firstConfirmed = center;
                                                    }
                                                }
                                                skip = 0;
                                            }
                                        }
                                        int middleCount = stateCount[2];
                                        // Jumps ahead by skip - middleCount - 2 rows, before the
                                        // usual row step is added, and ends this row by moving
                                        // column to its last value.
                                        if (skip > middleCount) {
                                            row += skip - middleCount - 2;
                                            column = maxColumn - 1;
                                        }
                                    }
                                    // After an accepted candidate the counters reset and the next
                                    // row step becomes 2, unless the end-of-row test below changes
                                    // it.
                                    Arrays.fill(stateCount, 0);
                                    currentState = 0;
                                    rowSkip = 2;
                                    continue;
                                }
                                // A rejected window shifts by two runs: the last three runs move
                                // down and the current false cell opens run 3, so an overlapping
                                // pattern can still match.
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                            } else {
                                stateCount[0] = stateCount[2];
                                stateCount[1] = stateCount[3];
                                stateCount[2] = stateCount[4];
                                stateCount[3] = 1;
                                stateCount[4] = 0;
                            }
                            currentState = 3;
                        } else {
                            currentState++;
                            stateCount[currentState]++;
                        }
                    } else {
                        // A cell that continues the current run just makes it longer.
                        stateCount[currentState]++;
                    }
                }
                // A window that ends at the right edge is tested as well; a hit there sets the
                // next row step to the length of its first run.
                if (qb.e_2.b(stateCount) && finder.c(row, maxColumn, stateCount)) {
                    rowSkip = stateCount[0];
                    if (finder.c) {
                        done = finder.d();
                    }
                }
                row += rowSkip;
                currentState = 0;
            }
            // Fewer than three candidates in total means nothing was found; the filter below then
            // keeps only candidates with d of at least 2.
            if (possibleCenters.size() < 3) {
                throw NotFoundException.getNotFoundInstance();
            }
            Iterator iterator = possibleCenters.iterator();
            while (iterator.hasNext()) {
                if (((qb.c_2) iterator.next()).d < 2) {
                    iterator.remove();
                }
            }
            // Sorted by the qb.e_2.e comparator, so the triple search treats earlier entries as
            // the first center.
            Collections.sort(possibleCenters, qb.e_2.e);
            // Pick the three centers that form the most nearly right isosceles triangle.
            qb.c_2[] best = new qb.c_2[3];
            // Triples are tried in index order i < j < k. A third center whose c is more than 1.4
            // times the first's c is skipped: a first c of 5 excludes third centers with c above
            // 7.
            int first = 0;
            double bestDistortion = Double.MAX_VALUE;
            while (first < possibleCenters.size() - 2) {
                qb.c_2 firstCenter = (qb.c_2) possibleCenters.get(first);
                float minModuleSize = firstCenter.c;
                first++;
                int second = first;
                while (second < possibleCenters.size() - 1) {
                    qb.c_2 secondCenter = (qb.c_2) possibleCenters.get(second);
                    double distIJ = qb.e_2.e(firstCenter, secondCenter);
                    second++;
                    for (int third = second; third < possibleCenters.size(); third++) {
                        qb.c_2 thirdCenter = (qb.c_2) possibleCenters.get(third);
                        if (!(thirdCenter.c > 1.4F * minModuleSize)) {
                            double distJK = qb.e_2.e(secondCenter, thirdCenter);
                            double distIK = qb.e_2.e(firstCenter, thirdCenter);
                            double shortest;
                            if (distIJ < distJK) {
                                if (distJK > distIK) {
                                    if (!(distIJ < distIK)) {
                                        shortest = distIK;
                                        distIK = distIJ;
                                    } else {
                                        shortest = distIJ;
                                    }
                                } else {
                                    double swap = distIK;
                                    distIK = distJK;
                                    distJK = swap;
                                    shortest = distIJ;
                                }
                            } else if (distJK < distIK) {
                                if (distIJ < distIK) {
                                    shortest = distJK;
                                    distJK = distIK;
                                    distIK = distIJ;
                                } else {
                                    shortest = distJK;
                                    distJK = distIJ;
                                }
                            } else {
                                shortest = distIK;
                                distIK = distJK;
                                distJK = distIJ;
                            }
                            // distJK now holds the longest side and distIK the middle one.
                            double abs = Math.abs(distJK - distIK * 2.0);
                            // Distortion is |longest - 2·middle| + |longest - 2·shortest|, zero
                            // when the longest is twice each of the others: sides 4, 4, 8 give 0,
                            // and sides 4, 5, 8 give 2 + 0 = 2.
                            double distortion = Math.abs(distJK - shortest * 2.0) + abs;
                            if (distortion < bestDistortion) {
                                best[0] = firstCenter;
                                best[1] = secondCenter;
                                best[2] = thirdCenter;
                                bestDistortion = distortion;
                            }
                        }
                    }
                }
            }
            // A value still at MAX_VALUE means every triple was skipped by the size filter.
            if (bestDistortion == Double.MAX_VALUE) {
                throw NotFoundException.getNotFoundInstance();
            }
            float zeroOneDistance = kb.j_2.a(best[0], best[1]);
            float oneTwoDistance = kb.j_2.a(best[1], best[2]);
            float zeroTwoDistance = kb.j_2.a(best[0], best[2]);
            qb.c_2 topLeft;
            qb.c_2 bottomLeft;
            qb.c_2 topRight;
            // The vertex opposite the longest of the three kb.j_2.a distances becomes topLeft;
            // which of the other two is top right is settled just below.
            if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
                topLeft = best[0];
                bottomLeft = best[1];
                topRight = best[2];
            } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
                topLeft = best[1];
                bottomLeft = best[0];
                topRight = best[2];
            } else {
                topLeft = best[2];
                bottomLeft = best[0];
                topRight = best[1];
            }
            float cornerX = topLeft.a;
            float cornerY = topLeft.b;
            float deltaX = topRight.a - cornerX;
            float crossTerm = (bottomLeft.b - cornerY) * deltaX;
            float deltaY = topRight.b - cornerY;
            // When Orientation.signedArea is negative, topRight and bottomLeft swap, so the three
            // corners always come out in the same rotational order.
            if (Orientation.signedArea(bottomLeft.a, cornerX, deltaY, crossTerm) < 0.0F) {
                qb.c_2 swap = topRight;
                topRight = bottomLeft;
                bottomLeft = swap;
            }
            // best is rewritten in bottomLeft, topLeft, topRight order, the same order used for
            // resultPoints.
            best[0] = bottomLeft;
            best[1] = topLeft;
            best[2] = topRight;
            float topModuleSize = detector.moduleSizeBetween(topLeft, topRight);
            float topLeftX = topLeft.a;
            float topRightY = topRight.b;
            float topRightX = topRight.a;
            float leftModuleSize = detector.moduleSizeBetween(topLeft, bottomLeft);
            float bottomLeftY = bottomLeft.b;
            float bottomLeftX = bottomLeft.a;
            // Module size is the mean of the top and left edge estimates; a value below 1.0 ends
            // detection.
            float moduleSize = (leftModuleSize + topModuleSize) / 2.0F;
            if (moduleSize < 1.0F) {
                throw NotFoundException.getNotFoundInstance();
            }
            float widthModules = kb.j_2.a(topLeft, topRight) / moduleSize;
            // Rounds half away from zero: 24.5 gives 25 and -24.5 gives -25.
            int topWidth = (int) (widthModules + (widthModules < 0.0F ? -0.5F : 0.5F));
            float heightModules = kb.j_2.a(topLeft, bottomLeft) / moduleSize;
            int averageModules = ((int) (heightModules + (!(heightModules < 0.0F) ? 0.5F : -0.5F)) + topWidth) / 2;
            // Adjusts to a size of the form 4n + 1 near averageModules + 7: averageModules 13, 14,
            // 15 and 16 give 20, 21, 22 and 23 first, and each then becomes 21 through +8, +7, +6
            // and +5.
            int dimension = averageModules + 7;
            int remainder = dimension & 3;
            if (remainder != 0) {
                if (remainder != 2) {
                    if (remainder == 3) {
                        dimension = averageModules + 5;
                    }
                } else {
                    dimension = averageModules + 6;
                }
            } else {
                dimension = averageModules + 8;
            }
            int[] versionInfo = pb.e_2.e;
            // A size that is not 1 modulo 4 raises FormatException here; a negative estimate, for
            // example, fails this test.
            if (dimension % 4 != 1) {
                throw FormatException.getFormatInstance();
            }
            pb.e_2 version;
            try {
                // (dimension - 17) / 4 is passed to pb.e_2.c, so 21 gives 1 and 25 gives 2; an
                // IllegalArgumentException from it becomes a FormatException.
                version = pb.e_2.c((dimension - 17) / 4);
            } catch (IllegalArgumentException e) {
                throw FormatException.getFormatInstance();
            }
            // With version.a of 1 this is 14, giving a correction of 1 - 3/14 ≈ 0.786 below.
            int modulesBetweenCenters = version.a * 4 + 10;
            qb.a_2 alignmentPattern;
            findAlignment: {
                // The alignment search runs only when version.b is non-empty, trying allowances 4,
                // 8 and 16. If every try throws NotFoundException, or none runs, alignmentPattern
                // is null and the parallelogram corner is used instead.
                if (version.b.length > 0) {
                    float correction = 1.0F - 3.0F / modulesBetweenCenters;
                    // The estimate starts from the fourth corner implied by the three centers
                    // (topRight - topLeft + bottomLeft) and is passed to Interpolation.towards
                    // together with topLeft and the correction.
                    int estimatedX = (int) Interpolation.towards(topRightX - topLeftX + bottomLeftX, topLeftX, correction, topLeftX);
                    int estimatedY = (int) Interpolation.towards(topRightY - cornerY + bottomLeftY, cornerY, correction, cornerY);
                    int allowance = 4;
                    while (allowance <= 16) {
                        float allowanceFactor = allowance;
                        try {
                            alignmentPattern = detector.findAlignmentPattern(moduleSize, allowanceFactor, estimatedX, estimatedY);
                            break findAlignment;
                        } catch (NotFoundException notFound) {
                            allowance <<= 1;
                        }
                    }
                }
                alignmentPattern = null;
            }
            // Finder centers sit at module 3.5 and at dimension - 3.5 (17.5 for a size of 21); a
            // found alignment pattern is placed three modules further in, at 14.5.
            float farModule = dimension - 3.5F;
            float bottomRightX;
            float bottomRightModule;
            float bottomRightY;
            if (alignmentPattern != null) {
                bottomRightX = alignmentPattern.a;
                bottomRightY = alignmentPattern.b;
                bottomRightModule = farModule - 3.0F;
            } else {
                bottomRightX = topRightX - topLeftX + bottomLeftX;
                bottomRightY = topRightY - cornerY + bottomLeftY;
                bottomRightModule = farModule;
            }
            float srcTopLeftX = topLeft.a;
            float srcTopLeftY = topLeft.b;
            float srcTopRightX = topRight.a;
            float srcTopRightY = topRight.b;
            float srcBottomLeftX = bottomLeft.a;
            float srcBottomLeftY = bottomLeft.b;
            // Build the transform from module space to image space.
            lb.g_2 moduleSpace = lb.g_2.a(3.5F, 3.5F, farModule, 3.5F, bottomRightModule, bottomRightModule, 3.5F, farModule);
            float matE = moduleSpace.e;
            float matI = moduleSpace.i;
            float matF = moduleSpace.f;
            float matH = moduleSpace.h;
            // Reading moduleSpace's a to i as a 3×3 matrix, cofA to cofI are the entries of its
            // adjugate, which inverts it up to a scale factor; that factor cancels in the
            // projective division below.
            float cofA = matE * matI - matF * matH;
            float matG = moduleSpace.g;
            float matD = moduleSpace.d;
            float cofB = matF * matG - matD * matI;
            float cofC = matD * matH - matE * matG;
            float matC = moduleSpace.c;
            float matB = moduleSpace.b;
            float cofD = matC * matH - matB * matI;
            float matA = moduleSpace.a;
            float cofE = matI * matA - matC * matG;
            float cofF = matG * matB - matH * matA;
            float cofG = matB * matF - matC * matE;
            float cofH = matC * matD - matF * matA;
            float cofI = matA * matE - matB * matD;
            lb.g_2 imageSpace = lb.g_2.a(srcTopLeftX, srcTopLeftY, srcTopRightX, srcTopRightY, bottomRightX, bottomRightY,
                    srcBottomLeftX, srcBottomLeftY);
            float imgA = imageSpace.a;
            float imgD = imageSpace.d;
            float imgG = imageSpace.g;
            // t11 to t33 combine imageSpace with that adjugate into one matrix that maps module
            // coordinates straight to image coordinates.
            float t11 = imgG * cofG + (imgD * cofD + imgA * cofA);
            float t12 = imgG * cofH + (imgD * cofE + imgA * cofB);
            float t13 = imgG * cofI + (imgD * cofF + imgA * cofC);
            float imgB = imageSpace.b;
            float imgE = imageSpace.e;
            float imgH = imageSpace.h;
            float t21 = imgH * cofG + (imgE * cofD + imgB * cofA);
            float t22 = imgH * cofH + (imgE * cofE + imgB * cofB);
            float t23 = imgH * cofI + (imgE * cofF + imgB * cofC);
            float imgC = imageSpace.c;
            float imgF = imageSpace.f;
            float imgI = imageSpace.i;
            float t31 = cofG * imgI + (cofD * imgF + cofA * imgC);
            float t32 = cofH * imgI + (cofE * imgF + cofB * imgC);
            float t33 = imgI * cofI + (imgF * cofF + imgC * cofC);
            // A non-positive size gives no grid and counts as not found.
            if (dimension <= 0 || dimension <= 0) {
                throw NotFoundException.getNotFoundInstance();
            }
            lb.b_2 bits = new lb.b_2(dimension, dimension);
            // points holds interleaved x, y pairs, one per module of the row, set to module
            // centers (x + 0.5, y + 0.5) before mapping.
            int rowLength = dimension * 2;
            float[] points = new float[rowLength];
            for (int y = 0; y < dimension; y++) {
                float rowCenter = y + 0.5F;
                for (int x = 0; x < rowLength; x += 2) {
                    points[x] = x / 2 + 0.5F;
                    points[x + 1] = rowCenter;
                }
                int max = rowLength - 1;
                for (int x = 0; x < max; x += 2) {
                    float pointX = points[x];
                    int next = x + 1;
                    float pointY = points[next];
                    // Each pair is divided by a shared denominator built from the third row t31,
                    // t32, t33, which makes the mapping projective rather than affine.
                    float denominator = FloatMath.mulAdd(t32, pointY, t31 * pointX, t33);
                    points[x] = (t12 * pointY + t11 * pointX + t13) / denominator;
                    points[next] = (pointY * t22 + pointX * t21 + t23) / denominator;
                }
                // Nudge points that fall just outside the image back onto its edge.
                int height = image.b;
                // Scans from the left end of the row. A coordinate exactly one step outside (-1,
                // or equal to the width or height) is clamped onto the edge, anything further out
                // fails, and the scan stops at the first point that needs no clamping.
                boolean nudged = true;
                for (int offset = 0; offset < max && nudged; offset += 2) {
                    int px = (int) points[offset];
                    int next = offset + 1;
                    int py = (int) points[next];
                    if (px < -1 || px > maxColumn || py < -1 || py > height) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    if (px == -1) {
                        points[offset] = 0.0F;
                        nudged = true;
                    } else if (px != maxColumn) {
                        nudged = false;
                    } else {
                        points[offset] = maxColumn - 1;
                        nudged = true;
                    }
                    if (py == -1) {
                        points[next] = 0.0F;
                    } else {
                        if (py != height) {
                            continue;
                        }
                        points[next] = height - 1;
                    }
                    nudged = true;
                }
                nudged = true;
                // The same pass from the right end, so only runs of points at either end of the
                // row can be clamped.
                for (int offset = rowLength - 2; offset >= 0 && nudged; offset -= 2) {
                    int px = (int) points[offset];
                    int next = offset + 1;
                    int py = (int) points[next];
                    if (px < -1 || px > maxColumn || py < -1 || py > height) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                    if (px == -1) {
                        points[offset] = 0.0F;
                        nudged = true;
                    } else if (px != maxColumn) {
                        nudged = false;
                    } else {
                        points[offset] = maxColumn - 1;
                        nudged = true;
                    }
                    if (py == -1) {
                        points[next] = 0.0F;
                    } else {
                        if (py != height) {
                            continue;
                        }
                        points[next] = height - 1;
                    }
                    nudged = true;
                }
                // Each cell reads image.b at its mapped pixel and calls bits.c(x / 2, y) when that
                // is true; an out-of-range index here is reported as not found.
                for (int x = 0; x < rowLength; x += 2) {
                    try {
                        if (image.b((int) points[x], (int) points[x + 1])) {
                            bits.c(x / 2, y);
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw NotFoundException.getNotFoundInstance();
                    }
                }
            }
            // A found alignment pattern is appended as a fourth result point.
            kb.j_2[] resultPoints = alignmentPattern == null
                    ? new kb.j_2[]{bottomLeft, topLeft, topRight}
                    : new kb.j_2[]{bottomLeft, topLeft, topRight, alignmentPattern};
            ac.o_2 parser = new ac.o_2();
            int bitsHeight = bits.b;
            // The sampled grid must be at least 21 high and of the form 4n + 1; any other size
            // raises FormatException before decoding.
            if (bitsHeight < 21 || (bitsHeight & 3) != 1) {
                throw FormatException.getFormatInstance();
            }
            parser.b = bits;
            FormatException formatError = null;
            ChecksumException checksumError = null;
            c2.r_2 decoded;
            // The first decode error is kept so that, if the retry also fails, the caller sees it
            // rather than the retry's error; a FormatException is preferred over a
            // ChecksumException.
            decode: {
                try {
                    decoded = reader.decode(parser);
                    break decode;
                } catch (FormatException e) {
                    formatError = e;
                } catch (ChecksumException e) {
                    checksumError = e;
                }
                // Retry with the mirrored code.
                try {
                    // parser.u, t and s and the resets of c, d_2 and a run before the grid in
                    // parser.b is read back for the second attempt.
                    parser.u();
                    parser.c = null;
                    parser.d_2 = null;
                    parser.a = true;
                    parser.t();
                    parser.s();
                    lb.b_2 mirrored = (lb.b_2) parser.b;
                    int nextRow;
                    // Visits each pair above the diagonal once, since columnIndex starts at
                    // rowIndex + 1; where the two mirrored cells differ, mirrored.a is called on
                    // both.
                    for (int rowIndex = 0; rowIndex < mirrored.a; rowIndex = nextRow) {
                        int columnIndex;
                        nextRow = columnIndex = rowIndex + 1;
                        for (; columnIndex < mirrored.b; columnIndex++) {
                            if (mirrored.b(rowIndex, columnIndex) != mirrored.b(columnIndex, rowIndex)) {
                                mirrored.a(columnIndex, rowIndex);
                                mirrored.a(rowIndex, columnIndex);
                            }
                        }
                    }
                    decoded = reader.decode(parser);
                    // Marks a result that came from the retry with ba.f_2(20), which changes the
                    // point order below.
                    decoded.h = new ba.f_2(20);
                } catch (FormatException | ChecksumException ignored) {
                    if (formatError != null) {
                        throw formatError;
                    }
                    throw checksumError;
                }
            }
            int parity = decoded.a;
            // A marked result with at least three points swaps the first and third, bottomLeft and
            // topRight.
            if ((ba.f_2) decoded.h != null && resultPoints.length >= 3) {
                kb.j_2 swap = resultPoints[0];
                resultPoints[0] = resultPoints[2];
                resultPoints[2] = swap;
            }
            String text = (String) decoded.d;
            MenuItemHolder result = new MenuItemHolder(text, resultPoints);
            List byteSegments = (List) decoded.e;
            if (byteSegments != null) {
                result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
            }
            String errorCorrectionLevel = (String) decoded.f;
            if (errorCorrectionLevel != null) {
                result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
            }
            // Structured-append metadata is added only when both parity and sequence are
            // non-negative.
            if (parity >= 0) {
                int sequence = decoded.b;
                if (sequence >= 0) {
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, sequence);
                    result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, parity);
                }
            }
            Integer errorsCorrected = (Integer) decoded.g;
            result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected);
            // The identifier is "]Q" followed by decoded.c, so a c of 1 gives "]Q1".
            String symbology = "]Q" + decoded.c;
            result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, symbology);
            return result;
        } catch (Throwable thrown) {
            // Rethrows the original throwable as it is, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean T() {
        return true;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setVolume(float f) {
        // Unlike setPlayerVolume, also seeks MediaController to the new progress; nothing happens
        // when there is no message object.
        AudioBlockView blockView = (AudioBlockView) this.target;
        MessageObject messageObject = blockView.messageObject;
        if (messageObject == null) {
            return;
        }
        messageObject.audioProgress = f;
        MediaController.getInstance().seekToProgress(blockView.messageObject, f);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void close() {
        ((CommunityInfoFragment2) this.target).finishFragment();
    }

    @Override
    public void setItemDuration(int i, long j) {
        // Indexes mediaInfo.tracks, whose elements are themselves MediaEditInfo. A null list or an
        // index outside 0 to size - 1 is ignored, and nothing is marked changed. setItemTrim,
        // setItemVolume and setItemAlpha follow the same rules.
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        ArrayList tracks = mediaInfo.tracks;
        if (tracks != null) {
            if (i < 0 || i >= tracks.size()) {
                return;
            }
            ((MediaEditInfo) ((TextProcessor) this.target).mediaInfo.tracks.get(i)).duration = j;
        }
    }

    public GoogleLatLngBounds build() {
        // After wrapped extends, west may be greater than east, meaning the range crosses the 180°
        // meridian, which LatLngBounds accepts.
        CoordinateRange builder = (CoordinateRange) this.target;
        // extend sets westLongitude on the first point. While it is still NaN, building fails with "no included
        // points".
        com.google.android.gms.common.internal.Preconditions.checkState(!Double.isNaN(builder.westLongitude), "no included points");
        LatLng southwest = new LatLng(builder.southLatitude, builder.westLongitude);
        LatLng northeast = new LatLng(builder.northLatitude, builder.eastLongitude);
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        GoogleLatLngBounds mapBounds = new GoogleLatLngBounds();
        mapBounds.bounds = bounds;
        return mapBounds;
    }

    public void requestChanges(PositionCursor cursor, String s, int i, TaskCallback callback) {
        TasksCloudAccount client = (TasksCloudAccount) this.target;
        // The coordinator is found by the account's index, and the tracker captures the account's
        // generation when the request is made.
        RequestCoordinator coordinator = RequestCoordinator.forAccount(client.accountIndex);
        AccountCredentials session = (AccountCredentials) cursor.offsets;
        long syncCursor = client.generation;
        ResponseTracker syncCallback = new ResponseTracker(client, syncCursor, 4);
        OutboxStore taskCallback = new OutboxStore(9, this, callback);
        String query = RequestCoordinator.buildCursorQuery(i, s, true);
        // When buildCursorQuery returns null for i and s, the callback gets "invalid_request" and
        // nothing is submitted.
        if (query == null) {
            coordinator.failWith(taskCallback, "invalid_request");
            return;
        }
        coordinator.submit(session,
                new ApiRequest("tasks/changes", "GET", query, null, null, session, ItemCodec.checkLimit(i),
                        new StringRef(i, 1), new ResultDecoder(11), null, syncCallback), taskCallback);
    }

    /**
     * Returns this so that calls can be chained before build.
     */
    public TargetWrapper extend(MapLatLng point) {
        CoordinateRange extentVar = (CoordinateRange) this.target;
        LatLng latLng2 = new LatLng(point.latitude, point.longitude);
        extentVar.southLatitude = Math.min(extentVar.southLatitude, latLng2.latitude);
        extentVar.northLatitude = Math.max(extentVar.northLatitude, latLng2.latitude);
        double longitude = latLng2.longitude;
        // A NaN west marks a range with no points yet; the first point sets both longitude ends.
        if (Double.isNaN(extentVar.westLongitude)) {
            extentVar.westLongitude = longitude;
            extentVar.eastLongitude = longitude;
        } else {
            double west = extentVar.westLongitude;
            double east = extentVar.eastLongitude;
            // Tests membership in [west, east], or in the wrapped range when west > east; a
            // longitude already inside changes nothing.
            if (west <= east ? !(west <= longitude && longitude <= east) : !(west <= longitude || longitude <= east)) {
                // Widens whichever side needs fewer degrees. With west 170, east 175 and longitude
                // -178, west would need 348 and east 7, so east becomes -178 and the range wraps.
                if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
                    extentVar.westLongitude = longitude;
                } else {
                    extentVar.eastLongitude = longitude;
                }
            }
        }
        return this;
    }

    @Override
    public void seekTo(long j, boolean z) {
        // Without z the processor seeks itself. With z the first of player, timeline and
        // previewPlayer that is available takes the seek, and previewPlayer is passed false.
        TextProcessor processor = (TextProcessor) this.target;
        if (!z) {
            processor.seek(j);
            return;
        }
        VideoPlayerHolder player = processor.player;
        if (player != null) {
            player.seekTo(j, true);
            return;
        }
        if (processor.hasTimeline()) {
            processor.timeline.setProgress(j, true);
            return;
        }
        VideoPlayerHolder previewPlayer = processor.previewPlayer;
        if (previewPlayer != null) {
            previewPlayer.seekTo(j, false);
        }
    }

    @Override
    public long p(long j, long j2) {
        return -9223372036854775807L;
    }

    @Override
    public void setItemTrim(float f, int i) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        ArrayList tracks = mediaInfo.tracks;
        if (tracks != null) {
            if (i < 0 || i >= tracks.size()) {
                return;
            }
            ((MediaEditInfo) ((TextProcessor) this.target).mediaInfo.tracks.get(i)).trim = f;
        }
    }

    @Override
    public void selectItem(int i) {
        // Animates the selection of the first track whose id matches and redraws; no match, or no
        // timeline, does nothing.
        TimelineView timeline = ((TextProcessor) this.target).timeline;
        if (timeline == null) return;
        for (Object item : timeline.tracks) {
            TimelineTrack track = (TimelineTrack) item;
            if (track.id == i) {
                track.selection.animateTo(true, 1.0f);
                timeline.invalidate();
                return;
            }
        }
    }

    @Override
    public boolean i1(j.k_2 menu) {
        // Returns false for the presenter's own menu c. Any other menu must be a j.d0_2, or the
        // cast throws. The answer then comes from callback e, or is false without one.
        k.i_2 presenter = (k.i_2) this.target;
        if (menu == presenter.c) return false;
        ((j.d0_2) menu).A.getClass();
        j.w_2 callback = presenter.e;
        if (callback != null) {
            return callback.i1(menu);
        }
        return false;
    }

    @Override
    public void setStartTime(float f) {
        // Changes the start time and, like the other audio setters, finishes with
        // updateAudio(true).
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.startTime = f;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).updateAudio(true);
    }

    @Override
    public void setProgress(float f) {
        // Writes alpha without setting changed, then calls refresh().
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.alpha = f;
        ((TextProcessor) this.target).refresh();
    }

    @Override
    public void setItemVolume(float f, int i) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        ArrayList tracks = mediaInfo.tracks;
        if (tracks != null) {
            if (i < 0 || i >= tracks.size()) {
                return;
            }
            ((MediaEditInfo) ((TextProcessor) this.target).mediaInfo.tracks.get(i)).volume = f;
        }
    }

    @Override
    public void setItemAlpha(float f, int i) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        ArrayList tracks = mediaInfo.tracks;
        if (tracks != null) {
            if (i < 0 || i >= tracks.size()) {
                return;
            }
            ((MediaEditInfo) ((TextProcessor) this.target).mediaInfo.tracks.get(i)).alpha = f;
        }
    }

    /**
     * Opens a chat screen for the dialog id through the fragment.
     */
    @Override
    public void onPeerRemoved(long j) {
        ((CommunityInfoFragment2) this.target).presentFragment(ChatActivity.forDialog(j));
    }

    @Override
    public void invalidateView() {
        // Only the customization overlay's list view is redrawn.
        CustomizationOverlay customizationOverlay = (CustomizationOverlay) this.target;
        customizationOverlay.listView.invalidate();
    }

    @Override
    public void onScrollChanged(int i, int i2) {
        // Forwards the scroll to the tracker only when both an editor and a tracker exist.
        PageEditorRef pageEditorRef = ((MediaView) this.target).editorRef;
        if (pageEditorRef != null) {
            ScrollTracker scrollTracker = pageEditorRef.pageView.scrollTracker;
            if (scrollTracker != null) {
                scrollTracker.onScroll(i, i2);
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // True only when an editor exists and its page view handled the back press.
        PageEditorRef pageEditorRef = ((MediaView) this.target).editorRef;
        if (pageEditorRef != null) {
            if (pageEditorRef.pageView.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void applySelection(int i, int i2, boolean z) {
        ((SelectionController) this.target).select(i, i2, z);
    }

    @Override
    public void setMultiplier(float f) {
        MediaEditInfo mediaInfo = ((TextProcessor) this.target).mediaInfo;
        if (mediaInfo == null) {
            return;
        }
        mediaInfo.multiplier = f;
        mediaInfo.changed = true;
        ((TextProcessor) this.target).updateAudio(true);
    }

    @Override
    public void setMuted(boolean z) {
        // timeline.getClass() only throws a NullPointerException if hasTimeline is true while
        // timeline is null; applyMute always receives -4.
        TextProcessor processor = (TextProcessor) this.target;
        if (processor.hasTimeline()) {
            processor.timeline.getClass();
        }
        processor.applyMute(-4, z);
    }

    @Override
    public void onPlaybackComplete() {
        PaintView paintView = (IdFactory) this.target;
        // skipNextComplete is a one-shot flag: it swallows one completion and is cleared. Any
        // later completion selects swatch 1 and the first brush.
        if (paintView.skipNextComplete) {
            paintView.skipNextComplete = false;
            return;
        }
        paintView.colorSwatches.select(1);
        paintView.setBrush((Brush) Brush.BRUSHES.get(0));
    }

    @Override
    public Object r(hd.c_2 collector, kotlin.coroutines.Continuation continuation) {
        Object result = ((n4.q_2) this.target).r(new hd.n_2(collector, 1), continuation);
        // A suspended result is passed through unchanged; any other result is replaced by
        // Kotlin's Unit.
        return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
    }

    /**
     * Two-level lookup on a kind 28 target, returning null when either key is missing.
     */
    public LongSparseArray getNested(long l, long l2) {
        LongSparseArray array = (LongSparseArray) ((LongSparseArray) this.target).get(l);
        if (array == null) {
            return null;
        }
        return (LongSparseArray) array.get(l2);
    }

    public PositionCursor getSnapshot() {
        // Takes the current credentials from the account's coordinator store and also passes them
        // as the cursor's last argument; requestChanges later reads cursor.offsets as
        // AccountCredentials.
        AccountCredentials snapshot = RequestCoordinator.forAccount(((TasksCloudAccount) this.target).accountIndex).store.current();
        return new PositionCursor(snapshot.accountId, snapshot.userId, snapshot.authToken, snapshot);
    }

    @Override
    public void s(j.k_2 menu, j.m_2 item) {
        j.e_2 popup = (j.e_2) this.target;
        Handler handler = popup.f;
        // Clears every pending message, including those of other menus, before posting the new
        // one.
        handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.n;
        int size = showingMenus.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            }
            if (menu == ((j.d) showingMenus.get(i)).b) {
                break;
            }
            ++i;
        }
        // A menu that is not among the shown menus posts nothing.
        if (i == -1) return;
        int i2 = i + 1;
        // nextInfo is the entry after the matched menu, or null when that menu is the last one
        // shown.
        j.d nextInfo = i2 < showingMenus.size() ? (j.d) showingMenus.get(i2) : null;
        // Posts with menu as the token, so B can cancel it, to run 200 ms from now on the uptime
        // clock.
        handler.postAtTime(new com.google.android.gms.internal.cast.p_2(this, nextInfo, item, menu, false, 1), menu,
                SystemClock.uptimeMillis() + 200L);
    }

    @Override
    public void closeRecorder() {
        PaintView paintView = (IdFactory) this.target;
        if (paintView.currentEntity != null) {
            paintView.selectEntity(null, true);
        }
        paintView.bottomPanel.setViewHidden(true);
    }

    @Override
    public Operation createOperation(String s) {
        // Kind 8 returns the stored payload and ignores s. Every other kind builds a new list
        // mutation with operation 1 from the list's ids and s.
        switch (kind) {
            case 8:
                return (TaskCreateOperation) ((MessageSendTask) this.target).payload;
            default: {
                TaskList list = (TaskList) this.target;
                String listId = list.listId;
                String accountId = list.accountId;
                return new ListUpdateMutation(listId, 1, s, accountId);
            }
        }
    }

    @Override
    public void deleteTempFiles() {
        // Releases the processor, the owner's round processor, paint entities and the top view's
        // round-video flag, then deletes both temp file references.
        TextProcessor processor = (TextProcessor) this.target;
        processor.release(null, null, true);

        // Reaching the owner requires the processor to be an AttachedTextProcessor; otherwise the
        // cast fails after the first release has already run.
        EditorScreen chatActivity = ((AttachedTextProcessor) processor).owner;
        TextProcessor roundProcessor = chatActivity.roundProcessor;
        if (roundProcessor != null) roundProcessor.release(null, null, true);

        PaintView paintView = chatActivity.paintView;
        if (paintView != null) {
            paintView.clearEntities();
        }

        EnterTopView chatActivityEnterTopView = chatActivity.topView;
        if (chatActivityEnterTopView != null) {
            chatActivityEnterTopView.setHasRoundVideo(false);
        }

        MediaEditInfo mediaInfo = chatActivity.editInfo;
        if (mediaInfo != null) {
            File tempFile = mediaInfo.tempFile;
            if (tempFile != null) {
                // A failed delete is swallowed and the field is cleared anyway, so a later call
                // does not try that file again.
                try {
                    tempFile.delete();
                } catch (Exception ignore) {

                }
                chatActivity.editInfo.tempFile = null;
            }
            if (chatActivity.editInfo.tempFilePath != null) {
                try {
                    new File(chatActivity.editInfo.tempFilePath).delete();
                } catch (Exception ignore) {

                }
                chatActivity.editInfo.tempFilePath = null;
            }
        }
    }

    /**
     * Creates missing levels on demand, so put works on an empty kind 28 target; an existing value
     * under l3 is replaced.
     */
    public void putNested(long l, long l2, long l3, Object o) {
        LongSparseArray outer = (LongSparseArray) this.target;
        LongSparseArray array = (LongSparseArray) outer.get(l);
        if (array == null) {
            array = new LongSparseArray<>();
            outer.put(l, array);
        }
        LongSparseArray inner = (LongSparseArray) array.get(l2);
        if (inner == null) {
            inner = new LongSparseArray<>();
            array.put(l2, inner);
        }
        inner.get(l3);
        inner.put(l3, o);
    }

    /**
     * Returns the removed value, or null when any level is missing; emptied inner arrays are left
     * in place.
     */
    public Object removeNested(long l, long l2, long l3) {
        LongSparseArray array = (LongSparseArray) ((LongSparseArray) this.target).get(l);
        if (array == null) {
            return null;
        }
        LongSparseArray inner = (LongSparseArray) array.get(l2);
        if (inner == null) {
            return null;
        }
        Object o = inner.get(l3);
        inner.remove(l3);
        return o;
    }

    public void checkCompleted() throws IOException {
        // Fails while any scope is still open; the message gives the stack size and the scope on
        // top.
        ArrayDeque stack = (ArrayDeque) this.target;
        if (!stack.isEmpty()) {
            String message = "data item not completed, stackSize: " + stack.size() + " scope: " + currentScope();
            throw new IOException(message);
        }
    }

    public void expectScope(long expected) throws IOException {
        // Returns quietly when the top scope matches expected or is any value other than -1 and
        // -2. For example, expected 5 with 7 on top passes, but -1 or -2 on top throws
        // IOException.
        long scope = currentScope();
        if (scope != expected) {
            if (scope != -1L) {
                if (scope != -2L) {
                    return;
                }
                scope = -2L;
            }
            String message = StringConcat.withLong(expected, "expected non-string scope or scope ", " but found ")
                    .append(scope).toString();
            throw new IOException(message);
        }
    }

    public long currentScope() {
        // Returns 0 for an empty stack and otherwise peeks at the top without removing it; the
        // elements must be Long for the unboxing cast to succeed.
        ArrayDeque stack = (ArrayDeque) this.target;
        if (stack.isEmpty()) {
            return 0L;
        }
        return (Long) stack.peek();
    }

    @Override
    public long z(long j, long j2) {
        return 0L;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
