/*
 * Runs one deferred action, picked by an integer type, against an untyped target using one boolean
 * flag and, through one constructor, a long id. Each case casts target to the class it expects, so
 * a type paired with the wrong target throws ClassCastException when run. Most cases pass the flag
 * to a single call or use it to decide whether to hide a hint view. Type 0 starts an importer
 * search whose reply flows through InviteRequestCallback. Any type outside 0 to 28, negative ones
 * included, runs the recording branch.
 */
package app.dispatch2;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import browser.BrowserLauncher;

import buttons.ButtonCell;
import buttons.ButtonHolder;

import app.chatinfo.JoinRequestsLoader;

import common.Strings;

import gifts.GiftHolder;
import gifts.RowHolder;
import app.dispatch3.StarGiftSheet;

import app.holder.SharedHolder;

import java.util.ArrayList;

import listeners.ActionListener;

import lists.ListUtils;

import app.passcode.LockBiometrics;
import app.passcode.LockThrottle;

import playback.DelegateEvent;
import app.delegate.LoadControl;
import app.delegate.Player;

import session.SessionHolder;

import app.tasks3.ActionTask;
import tasks.FadeView;
import tasks.IdFactory;
import tasks.ListenerAdapter;
import tasks.PanelHolder;
import tasks.ToggleHolder;

import touch.ScrollableList;
import touch.TouchDialog;
import touch.TouchDispatcher;

import app.vault.AccountCache;
import vault.EventParams;
import app.vault.SecretVault;

import webapp.WebProgressBar;
import webapp.WebSheet;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.camera.CameraController;
import org.telegram.messenger.voip.VideoCapturerDevice;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.messenger.voip.VoipAudioManager;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ActionBarView;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.Theme.ThemeInfo;
import org.telegram.ui.ActionBar.WallpaperInfo;
import org.telegram.ui.ChatEditActivity;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.ChatThemeSheet;
import org.telegram.ui.Components.HintLayout;
import org.telegram.ui.Components.ListPanel;
import org.telegram.ui.Components.RecordLayout;
import org.telegram.ui.Components.RecordView;
import org.telegram.ui.Components.ThemeAdapter;
import org.telegram.ui.Components.ThemeItem;
import org.telegram.ui.Components.ToggleLayout;
import org.telegram.ui.ScreenHolder;
import org.telegram.ui.web.WebRunnable;
import org.telegram.ui.web.WebViewController;

/**
 * Runs one of several deferred actions, selected by {@code type}, on {@code target} with {@code flag}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Its meaning depends on type: whether to keep a hint, which gift to switch to, the mute
     * state, night mode and so on.
     */
    public final boolean flag;
    public final Object target;
    public final int type;

    public DispatchRunnable(int type, Object target, boolean flag) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }

    /** The id that type 9 on a story privacy page acts on: the dialog that gets a new album. */
    public long id;

    /**
     * flag is fixed to false here; id is read only by type 9, and only when the target is a
     * SelectorView.
     */
    public DispatchRunnable(Object target, long id, int type) {
        this.type = type;
        this.target = target;
        this.flag = false;
        this.id = id;
    }

    /**
     * Fixes type to 11, the vault credential meta update, after which target is posted to the UI
     * thread.
     */
    public DispatchRunnable(boolean flag, ActionTask target) {
        this.type = 11;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        boolean vaultOn;
        SharedPreferences vaultPrefs;
        String credMeta;
        switch (type) {
            case 0:
                JoinRequestsList jl = (JoinRequestsList) target;
                ArrayList<TLRPC.TL_chatInviteImporter> importers = jl.importers;
                // wasEmpty is true when no search query is set. Only then is an importer taken
                // from the end of the loaded list as the paging offset, and only then is the
                // delayed runnable scheduled.
                final boolean wasEmpty = TextUtils.isEmpty(jl.searchQuery);
                String searchSnapshot = jl.searchQuery;
                // Both fields are set before the request is issued, and this runnable never resets
                // them.
                jl.searchActive = true;
                jl.useCache = false;
                TLRPC.TL_chatInviteImporter pendingSearchImporter = wasEmpty && !importers.isEmpty() ? (TLRPC.TL_chatInviteImporter) ListUtils.itemFromEnd(1, importers) : null;
                // True when no offset importer was chosen, meaning a query is set or nothing is
                // loaded yet; it reaches the callback as its firstPage argument. Example: empty
                // query with two importers loaded gives an offset and false; query "ann" gives no
                // offset and true.
                boolean afterLastImporter = pendingSearchImporter == null;
                // Built only for an unfiltered load with no offset and flag set; ActionRunnable
                // kind 1 then shows the request button after 300 ms.
                ActionRunnable delayedEmptyState = wasEmpty && afterLastImporter && flag ? new ActionRunnable(jl, 1) : null;
                if (wasEmpty) {
                    AndroidUtilities.runOnUiThreadDelayed(delayedEmptyState, 300L);
                }
                // The request id is kept on the list, and the callback receives the query as it
                // was when the request was sent, not whatever searchQuery holds when the reply
                // arrives.
                jl.pendingRequestId = jl.store.requestImporters(jl.dialogId, searchSnapshot, pendingSearchImporter, jl.usersById, new InviteRequestCallback(jl, wasEmpty, delayedEmptyState, searchSnapshot, afterLastImporter));
                return;
            case 1:
                RowHolder rowHolder = (RowHolder) target;
                // flag true keeps the hint; false removes it with GONE (8). Types 6, 8, 10, 26 and
                // 28 apply the same rule to their own hint views.
                if (!flag) {
                    rowHolder.hintView.setVisibility(8);
                }
                return;
            case 2:
                StarGiftSheet starGiftSheet = (StarGiftSheet) target;
                // flag picks between two localized format strings, each filled with the gift
                // owner's name and shown in the sheet's message container.
                starGiftSheet.showMessage(starGiftSheet.messageContainer, AndroidUtilities.replaceTags(LocaleController.formatString(null, null, flag ? 2131750423 : 2131750420, starGiftSheet.getOwnerName())), true);
                return;
            case 3:
                StarGiftSheet starGiftSheet2 = ((GiftHolder) target).sheet;
                // flag is passed to both finders; a saved gift is tried first, and a unique gift
                // only when no saved one is found.
                boolean next = flag;
                TL_stars.SavedStarGift savedGift = starGiftSheet2.findSavedGift(next);
                if (savedGift != null) {
                    starGiftSheet2.switching = true;
                    starGiftSheet2.openSavedGift(savedGift, starGiftSheet2.provider);
                } else {
                    TL_stars.TL_starGiftUnique uniqueGift = starGiftSheet2.findUniqueGift(next);
                    if (uniqueGift != null) {
                        starGiftSheet2.switching = true;
                        starGiftSheet2.openUniqueGift(uniqueGift.slug, uniqueGift, starGiftSheet2.provider);
                    }
                }
                // switchIndex is reset to -1 whether or not a gift was opened.
                starGiftSheet2.switchIndex = -1;
                Bulletin visibleBulletin = Bulletin.getVisibleBulletin();
                if (visibleBulletin != null) {
                    // Any visible bulletin is hidden at once when switching gifts.
                    visibleBulletin.hide();
                    return;
                }
                return;
            case 4:
                ButtonHolder buttonHolder = (ButtonHolder) target;
                // flag true makes the button INVISIBLE (4), so it keeps its layout space; false
                // leaves it as it is.
                if (flag) {
                    ((ButtonCell) buttonHolder.binding.content).button.setVisibility(4);
                    return;
                }
                return;
            case 5:
                ScrollableList scrollableList = (ScrollableList) target;
                TouchDispatcher dispatcher = scrollableList.dispatcher;
                // flag true asks for confirmation in a TouchDialog whose listener is built on the
                // dispatcher; false passes the entry key to the dispatcher straight away.
                if (flag) {
                    new TouchDialog(dispatcher.context, LocaleController.getString(2131746692, null), new ActionListener(dispatcher, 23)).show();
                    return;
                } else {
                    dispatcher.handle(scrollableList.entry.key);
                    return;
                }
            case 6:
                ListenerAdapter listenerAdapter = (ListenerAdapter) target;
                if (!flag) {
                    listenerAdapter.hintView.setVisibility(8);
                }
                return;
            // Visibility follows flag directly: true shows the view (0) and false removes it with
            // GONE (8).
            case 7:
                ((ToggleHolder) target).view.setVisibility(!flag ? 8 : 0);
                return;
            case 8:
                PanelHolder panelHolder = (PanelHolder) target;
                if (!flag) {
                    panelHolder.hintView.setVisibility(8);
                }
                return;
            case 9:
                // A SelectorView target uses the id field and ignores flag; any other target must
                // be a FadeView, which is hidden when flag is false.
                if (target instanceof app.tasks3.SelectorView) {
                    ((app.tasks3.SelectorView) target).createFolder(id);
                    return;
                }
                View fadeView = (FadeView) target;
                if (!flag) {
                    fadeView.setVisibility(8);
                }
                return;
            case 10:
                IdFactory idFactory = (IdFactory) target;
                if (!flag) {
                    idFactory.content.hintView.setVisibility(8);
                }
                return;
            case 11:
                ActionTask actionTask = (ActionTask) target;
                // Biometric unlock is recorded as allowed only when flag is set and LockBiometrics
                // reports "vault" as enabled.
                vaultOn = LockBiometrics.isEnabled("vault");
                boolean allowBiometric = flag && vaultOn;
                vaultPrefs = SecretVault.getPrefs();
                // The meta is rewritten only when a credential is stored. Its type is parsed from
                // the current cred_meta and passed back in, so only the biometric choice changes.
                if (vaultPrefs.getString("cred", null) != null) {
                    credMeta = LockThrottle.buildMeta(LockThrottle.typeFromMeta(SecretVault.getPrefs().getString("cred_meta", null)), allowBiometric);
                    // commit writes synchronously, so the new meta is on disk before actionTask is
                    // posted.
                    vaultPrefs.edit().putString("cred_meta", credMeta).commit();
                }
                // actionTask is posted to the UI thread whether or not a credential existed.
                AndroidUtilities.runOnUiThread(actionTask);
                return;
            case 12:
                EventParams eventParams = (EventParams) target;
                boolean closeCall = flag;
                AccountCache.closeFragmentsFor(eventParams.dialogId, eventParams.kind, 0, closeCall);
                return;
            case 13:
                WebSheet webSheet = (WebSheet) target;
                WebProgressBar webProgressBar = webSheet.progressBar;
                WebViewController webViewController = webSheet.controller;
                // Cancels any running animation on the web view so that only the fade to alpha 0
                // runs. The progress bar is then reset to 0 and shown fully opaque.
                if (webViewController.getWebView() != null) {
                    webViewController.getWebView().animate().cancel();
                    webViewController.getWebView().animate().alpha(0.0f).start();
                }
                webProgressBar.setLoadProgress(0.0f);
                webProgressBar.setAlpha(1.0f);
                webProgressBar.setVisibility(0);
                // flag true clears the bot user and skips loading bot info; false looks up the bot
                // by botId on the sheet's account and loads its info.
                webViewController.setBotUser(flag ? null : AccountHub.getInstance(webSheet.currentAccount).getUser(Long.valueOf(webSheet.botId)));
                if (!flag) {
                    webViewController.loadBotInfo(webSheet.currentAccount, webSheet.botId);
                }
                // The follow-up WebRunnable kind 1 is run only once the account's notifier reports
                // idle.
                AccountNotifier.getInstance(webViewController.currentAccount).doOnIdle(new WebRunnable(webViewController, 1));
                return;
            case 14:
                SessionHolder sessionHolder = (SessionHolder) ((SharedHolder) target).second;
                String name = Strings.NAME;
                LoadControl loadControl = (LoadControl) sessionHolder;
                boolean enabled = flag;
                Player player = loadControl.player;
                // An event is posted only when the mute state actually changes, so repeating the
                // same flag does nothing.
                if (player.muted != enabled) {
                    player.muted = enabled;
                    player.events.post(23, new DelegateEvent(1, enabled));
                    return;
                }
                return;
            case 15:
                JoinRequestsLoader joinRequestsLoader = (JoinRequestsLoader) target;
                joinRequestsLoader.update(flag, false);
                return;
            case 16:
                // Types 16 to 20 each hand flag to a static apply method on the class of their
                // target.
                CameraController.applyCameraState((CameraController) target, flag);
                return;
            case 17:
                VideoCapturerDevice.applyCapturerState((VideoCapturerDevice) target, flag);
                return;
            case 18:
                VoIPService.applyServiceState((VoIPService) target, flag);
                return;
            case 19:
                VoipAudioManager.applyAudioState((AudioManager) target, flag);
                return;
            case 20:
                ConnectionsManager.applyConnectionState((ConnectionsManager) target, flag);
                return;
            case 21:
                ActionBarView actionBarView = (ActionBarView) target;
                // The pending long-press runnable is cleared and the parent is stopped from
                // intercepting touches before onLongPress runs; longPressHandled is set only after
                // it returns.
                actionBarView.longPressRunnable = null;
                if (actionBarView.getParent() != null) {
                    actionBarView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // flag controls only the haptic feedback; the long press runs either way.
                if (flag) {
                    actionBarView.performHapticFeedback(0);
                }
                actionBarView.onLongPress(null, null);
                actionBarView.longPressHandled = true;
                return;
            case 22:
                // flag picks which localized string BrowserLauncher.show receives along with the
                // context.
                BrowserLauncher.show((Context) target, LocaleController.getString(flag ? 2131753038 : 2131748391, null));
                return;
            case 23:
                View view = ((ScreenHolder) target).screen.loadingView;
                // The loading view is hidden only when it exists and flag is true; otherwise
                // nothing changes.
                if (view == null || !flag) {
                    return;
                }
                view.setVisibility(8);
                return;
            case 24:
                ChatEditActivity editActivity = (ChatEditActivity) target;
                // Sets autotranslation on the in-memory chat info, then passes that same object to
                // updateChatInfo.
                editActivity.chatInfo.autotranslation = flag;
                editActivity.getMessagesController().updateChatInfo(editActivity.chatInfo, false);
                return;
            case 25:
                ChatThemeSheet themeSheet = (ChatThemeSheet) target;
                ThemeAdapter themeAdapter = themeSheet.adapter;
                // Nothing happens when the adapter or its items are missing or the sheet is
                // closing, so a late run changes no theme.
                if (themeAdapter == null || themeAdapter.items == null || themeSheet.closing) {
                    return;
                }
                themeSheet.applyNightMode(flag, true);
                // With a selected item, the current wallpaper is kept unless isWallpaperReset is
                // true. A default item passes null instead of its theme to setCurrentTheme.
                if (themeSheet.selectedItem != null) {
                    themeSheet.changed = true;
                    TLRPC.WallPaper wallPaper = !themeSheet.isWallpaperReset() ? themeSheet.themeDelegate.wallpaper : null;
                    WallpaperInfo wallpaperInfo = themeSheet.selectedItem.theme;
                    if (wallpaperInfo.isDefault) {
                        themeSheet.themeDelegate.setCurrentTheme(null, wallPaper, false, flag, false);
                    } else {
                        themeSheet.themeDelegate.setCurrentTheme(wallpaperInfo, wallPaper, false, flag, false);
                    }
                }
                // When theme animation is allowed, the theme from getThemeFor is applied unless it
                // is null or the default theme. pendingSwitch records whether flag differs from
                // the sheet's nightMode; for example, flag true with nightMode false gives true.
                if (AndroidUtilities.shouldAnimateTheme()) {
                    boolean night = flag;
                    ThemeInfo themeInfo = ChatThemeSheet.getThemeFor(night);
                    if (themeInfo != null && themeInfo != Theme.defaultTheme) {
                        themeSheet.pendingSwitch = night != themeSheet.nightMode;
                        themeSheet.applyTheme(themeInfo);
                    }
                }
                // Items get 1 for night and 0 for day, and a single notifyChanged then covers them
                // all.
                if (themeAdapter.items != null) {
                    // every item follows the new night mode
                    for (int i = 0; i < themeAdapter.items.size(); i++) {
                        ((ThemeItem) themeAdapter.items.get(i)).nightMode = flag ? 1 : 0;
                    }
                    themeAdapter.notifyChanged();
                }
                return;
            case 26:
                ListPanel listPanel = (ListPanel) target;
                if (!flag) {
                    listPanel.hintView.setVisibility(8);
                }
                return;
            case 27:
                ToggleLayout toggleLayout = (ToggleLayout) target;
                toggleLayout.setChecked(toggleLayout.switchView, flag);
                return;
            case 28:
                HintLayout hintLayout = (HintLayout) target;
                if (!flag) {
                    hintLayout.hintView.setVisibility(8);
                }
                return;
            default:
                RecordView recordView = ((RecordLayout) target).recordView;
                // Recording starts only when the view is not locked; on a locked view this run
                // does nothing.
                if (!recordView.locked) {
                    try {
                        recordView.performHapticFeedback(3, 2);
                    } catch (Exception e) {
                        // haptic feedback is optional
                    }
                    // Orientation is locked on the parent activity before the timer fields are
                    // set.
                    AndroidUtilities.lockOrientation(recordView.fragment.getParentActivity());
                    // flag true carries pausedDuration into startOffset, and false resets it to 0.
                    // Example: pausedDuration 4000 with flag true gives startOffset 4000, and
                    // startTime becomes now.
                    recordView.startOffset = flag ? recordView.pausedDuration : 0L;
                    recordView.startTime = System.currentTimeMillis();
                    recordView.recording = true;
                    recordView.updateState();
                    recordView.invalidate();
                    // Listeners on the account notifier are told last, after the state update and
                    // redraw.
                    AccountNotifier.getInstance(recordView.currentAccount).postNotification(155, recordView.recordTarget, Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
