/*
 * Packs many small deferred UI and housekeeping actions into one Runnable type. Each instance
 * holds a target object and an integer type code chosen at construction. run() casts the target to
 * the class that code expects and invokes one action on it, so callers must pair each code with a
 * target of the matching class or the cast throws ClassCastException. An optional ResultCallback2,
 * set only by the three-argument constructor, is read only by type 0 to report a launch error.
 * Type 9 is the largest branch: it fetches an emoji font, builds a typeface and a renderer from
 * it, and reports success or failure to the loader's listener.
 */
package app.dispatch;

import app.bratavio.ViewHolderHelper;
import app.bratavio.CounterHolder;
import app.bratavio.SheetHost;

import app.dispatch2.ImporterListener;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Typeface;
import android.os.Trace;

import androidx.activity.i_2;
import androidx.activity.j_2;
import androidx.activity.o_2;
import androidx.emoji2.text.r_2;
import androidx.lifecycle.e0_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.v_2;

import app.animation.listeners.GiftSheet;
import listeners.TransferResponseCallback;
import listeners.ProgressHost;
import app.animation.listeners.StarGiftDrawable;
import listeners.BackdropDrawable;
import app.animation.listeners.RibbonHost;
import app.animation.listeners.ProfileDialog;

import widgets.RippleHelper;
import widgets.ShareDialog;
import widgets.AutoScrollList;
import widgets.TextInputView;
import widgets.PreviewHolder;

import app.tasks.JoinFragmentBase;

import app.drawing.StickerPanel;

import app.websocket.FailureHandler;

import connectivity.ConnectivityReceiver;

import progress.ProgressTracker;

import app.legacyimport.AssigneeStore;

import app.settings.ActionTask;

import app.shared.AppHelper;

import support.LoadListener;
import support.TypefaceLoader;
import support.EmojiFileMapper;
import support.MetadataParser;

import util.FontLoaders;

import trace.TraceSection;

import emoji.DrawableRenderer;

import fonts.FontResult;

import diagnostics.EmojiTraceFlags;

import ui.color.SaturationColors;

import credentials.ResultCallback2;

import results.ErrorResult;

import java.nio.MappedByteBuffer;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.AppContext;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.ListAdapter;
import org.telegram.ui.Components.SheetDialog;
import org.telegram.ui.Components.ThemeDialog;

public final class DispatchRunnable implements Runnable {
    /**
     * Receiver of the action; its runtime class must match what run() expects for the chosen type.
     */
    public final Object target;

    /**
     * Codes 0 through 28 have explicit cases; any other value, negative ones included, falls to
     * the default branch.
     */
    public final int type;

    /**
     * Null when built with the two-argument constructor, so type 0 then only refreshes its view.
     */
    private final ResultCallback2 callback;

    /**
     * Leaves callback null, so type 0 reports nothing.
     */
    public DispatchRunnable(Object obj, int i) {
        this.callback = null;
        this.type = i;
        this.target = obj;
    }

    /**
     * Used by type 25: the open helper is closed and the assignee database file deleted while
     * holding the store's lock. This serializes the step with any other code that synchronizes on
     * the same lock.
     */
    private final void clearAssigneeStore() {
        AssigneeStore assigneeStore = (AssigneeStore) this.target;
        synchronized (assigneeStore.lock) {
            try {
                SQLiteOpenHelper openHelper = assigneeStore.helper;
                if (openHelper != null) {
                    openHelper.close();
                    // Cleared after closing so the store no longer keeps a reference to the closed
                    // helper.
                    assigneeStore.helper = null;
                }
                // Runs even when no helper was open, so the file is removed whether or not the
                // store was opened in this process.
                AppContext.applicationContext.deleteDatabase("zg_tasks_assignees.db");
            } catch (Exception e) {
                FileLog.d("Zenlygram Tasks: the assignee store could not be read or written");
            }
        }
    }

    @Override
    public final void run() {
        // Loop index for type 5 only.
        int i = 0;
        switch (this.type) {
            case 0:
                ((KeyedAvatarView) this.target).refresh();
                // With a callback present, error code 4 is reported after the refresh; without
                // one, the refresh is the only effect.
                if (this.callback != null) {
                    this.callback.onFailure(new ErrorResult(4, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                }
                return;
            case 1:
                ((SheetHost) this.target).sheetList.refresh();
                return;
            case 2:
                ((CounterHolder) this.target).count--;
                return;
            case 3:
                ViewHolderHelper.refreshHolder((ViewHolderHelper) this.target);
                return;
            case 4:
                ImporterListener importerListener = (ImporterListener) this.target;
                // The listener is prepared first and only then marked active.
                importerListener.prepare();
                importerListener.setActive(true);
                return;
            case 5:
                ActionTask actionTask = (ActionTask) this.target;
                // The static palette is set to null before actionTask.run(), so anything the task
                // reads from it at that point sees null.
                SaturationColors.colorPalette = null;
                actionTask.run();
                // Checks account slots 0 through 3 and sends updateInterfaces with argument 1 only
                // to logged-in accounts. With accounts 0 and 2 logged in, exactly two updates are
                // sent.
                while (i < 4) {
                    if (AccountInstance.getInstance(i).isLoggedIn()) {
                        NotificationCenter accountNotifier = AccountNotifier.forAccount(i);
                        int accountHubValue = AccountHub.C8;
                        accountNotifier.sendUpdate(NotificationCenter.updateInterfaces, 1);
                    }
                    i++;
                }
                return;
            case 6:
                ((i_2) this.target).invalidateOptionsMenu();
                return;
            case 7:
                j_2.a((j_2) this.target);
                return;
            case 8:
                ((o_2) this.target).b();
                return;
            case 9:
                // Loads the emoji font and reports the result to the listener.
                r_2 fontLoader = (r_2) this.target;
                // If the loader's listener is already null, the branch returns without loading.
                // The check runs under lock d, which also guards the listener when the result is
                // delivered.
                synchronized (fontLoader.d) {
                    if (fontLoader.h == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontResult fetchFonts = fontLoader.c();
                    int statusCode = fetchFonts.statusCode;
                    if (statusCode == 2) {
                        synchronized (fontLoader.d) {
                        }
                    }
                    // Any status other than 0 becomes an exception that the outer catch turns into
                    // onFailed. Status 1, for example, fails with "fetchFonts result is not OK.
                    // (1)".
                    if (statusCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + statusCode + ")");
                    }
                    DrawableRenderer drawableRenderer;
                    try {
                        int traceFlags = EmojiTraceFlags.value;
                        // Three trace sections are opened in this block, and each is closed
                        // exactly once on every path, the throwing ones included, so the trace
                        // section stack stays balanced.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        AppHelper appHelper = fontLoader.c;
                        Context context = fontLoader.a;
                        appHelper.getClass();
                        // The single fetched font is passed to the loader as a one-element array.
                        FontResult[] fontResultArr = {fetchFonts};
                        TypefaceLoader typefaceLoader = FontLoaders.loader;
                        TraceSection.begin("TypefaceCompat.createFromFontInfo");
                        Typeface load;
                        try {
                            load = typefaceLoader.load(context, fontResultArr, 0);
                        } catch (Throwable loadError) {
                            Trace.endSection();
                            throw loadError;
                        }
                        Trace.endSection();
                        // The font file is memory-mapped from the result's URI. Both the mapped
                        // buffer and the typeface are required, and either being null fails the
                        // load.
                        MappedByteBuffer map = EmojiFileMapper.map(fontLoader.a, fetchFonts.uri);
                        if (map == null || load == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            // The renderer pairs the typeface with metadata parsed from the mapped
                            // file.
                            drawableRenderer = new DrawableRenderer(load, MetadataParser.parse(map));
                        } catch (Throwable createError) {
                            int createTraceFlags = EmojiTraceFlags.value;
                            Trace.endSection();
                            throw createError;
                        }
                        Trace.endSection();
                    } catch (Throwable buildError) {
                        int buildTraceFlags = EmojiTraceFlags.value;
                        Trace.endSection();
                        throw buildError;
                    }
                    Trace.endSection();
                    // Delivery takes lock d again and rechecks the listener, because loading ran
                    // outside the lock and the listener can change in between.
                    synchronized (fontLoader.d) {
                        LoadListener loadListener = fontLoader.h;
                        if (loadListener != null) {
                            loadListener.onLoaded(drawableRenderer);
                        }
                    }
                    // b() is called after either outcome, once the listener has been told.
                    fontLoader.b();
                    return;
                } catch (Throwable error) {
                    // Every failure from fetching, building or parsing ends up here, including the
                    // status exception above.
                    failure = error;
                }
                synchronized (fontLoader.d) {
                    LoadListener loadListener2 = fontLoader.h;
                    if (loadListener2 != null) {
                        loadListener2.onFailed(failure);
                    }
                }
                fontLoader.b();
                return;
            case 10:
                e0_2 lifecycleOwner = (e0_2) this.target;
                v_2 registry = lifecycleOwner.f;
                // When b is 0, c is set to true and registry.e receives ON_PAUSE.
                if (lifecycleOwner.b == 0) {
                    lifecycleOwner.c = true;
                    registry.e(m_2.ON_PAUSE);
                }
                // ON_STOP goes out only when a is also 0 and c is true, after which d is set. With
                // b=0 and a=1, only ON_PAUSE is sent.
                if (lifecycleOwner.a == 0 && lifecycleOwner.c) {
                    registry.e(m_2.ON_STOP);
                    lifecycleOwner.d = true;
                    return;
                }
                return;
            case 11:
                GiftSheet giftSheet = (GiftSheet) this.target;
                // Shifts the content right by the animator's animated width plus 28dp converted to
                // pixels.
                giftSheet.contentView.setTranslationX(giftSheet.sheetAnimator.getAnimatedWidth() + AndroidUtilities.dp(28.0f));
                return;
            case 12:
                ((RibbonHost) this.target).onBackPressed();
                return;
            case 13:
                ListAdapter listAdapter = ((ProfileDialog) this.target).listAdapter;
                // With no adapter attached, the branch does nothing.
                if (listAdapter != null) {
                    listAdapter.setEnabledState(false);
                    return;
                }
                return;
            case 14:
                ((TransferResponseCallback) this.target).notifyListeners();
                return;
            case 15:
                ((StarGiftDrawable) this.target).invalidateSelf();
                return;
            case 16:
                BackdropDrawable backdropDrawable = (BackdropDrawable) this.target;
                RippleHelper rippleHelper = backdropDrawable.ripple;
                // Clearing and redrawing happen only when a ripple helper is attached.
                if (rippleHelper != null) {
                    rippleHelper.clear();
                    backdropDrawable.invalidateSelf();
                    return;
                }
                return;
            case 17:
                ((ProgressHost) this.target).update();
                return;
            case 18:
                JoinFragmentBase joinFragmentBase = (JoinFragmentBase) this.target;
                // A destroyed fragment is skipped, so list loading is never started after
                // teardown.
                if (!joinFragmentBase.destroyed) {
                    joinFragmentBase.enableListLoading();
                    return;
                }
                return;
            case 19:
                throw null;
            case 20:
                throw null;
            case 21:
                FailureHandler failureHandler = (FailureHandler) this.target;
                ((Context) failureHandler.context).unregisterReceiver((ConnectivityReceiver) failureHandler.receiver);
                return;
            case 22:
                ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) this.target;
                // Level 3 with false is reported to the host's helper only while the receiver's
                // state says connected; otherwise the branch does nothing.
                if (connectivityReceiver.state.connected) {
                    connectivityReceiver.host.helper.onLevelChanged(3, false);
                    return;
                }
                return;
            case 23:
                ((ProgressTracker) this.target).flush();
                return;
            case 24:
                ((StickerPanel) this.target).rebuildSections();
                return;
            case 25:
                // Delegates to the helper above, which expects target to be an AssigneeStore.
                clearAssigneeStore();
                return;
            case 26:
                TextInputView textInputView = (TextInputView) this.target;
                // getClass() forces a NullPointerException here if the target is null, before any
                // dialog is built.
                textInputView.getClass();
                // The dialog is created from the view's own context and given the view's anchor
                // field.
                new ShareDialog(textInputView.getContext(), textInputView.anchor).show();
                return;
            case 27:
                AutoScrollList autoScrollList = (AutoScrollList) this.target;
                // onScrollStop fires only when the list is attached and its scroller cannot scroll
                // further down (direction 1), meaning it sits at the bottom.
                if (autoScrollList.isAttachedToWindow() && !autoScrollList.scroller.canScrollVertically(1)) {
                    autoScrollList.onScrollStop();
                    return;
                }
                return;
            case 28:
                SheetDialog sheetDialog = (SheetDialog) this.target;
                // A new ThemeDialog is built on each run from the sheet dialog's context and
                // shown.
                new ThemeDialog(sheetDialog.getContext()).show();
                return;
            default:
                // Any type not listed above is treated as a PreviewHolder, and focus is cleared
                // from its preview.
                AndroidUtilities.clearFocus(((PreviewHolder) this.target).preview);
                return;
        }
    }

    /**
     * Used when type 0 should report its launch failure to resultCallback2.
     */
    public DispatchRunnable(ResultCallback2 resultCallback2, Object obj, int i) {
        this.callback = resultCallback2;
        this.type = i;
        this.target = obj;
    }
}
