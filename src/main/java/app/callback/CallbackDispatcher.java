/*
 * Runs one of many small callback handlers, picked by an integer kind fixed at construction, when
 * a single value arrives through dispatch. Each handler casts the captured owner and arg, and the
 * incoming obj, to the types its case expects, then edits math blocks, restores a web sheet, runs
 * browser menu actions, loads address-bar input, sends chat messages or updates views. A wrong
 * kind for the owner, arg or obj types throws ClassCastException at dispatch time. Kind 24
 * forwards Boolean.TRUE to a second CallbackDispatcher, so handlers can be chained, and every kind
 * above 28 falls to the default handler.
 */
package app.callback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.listeners.ClickAction;

import java.io.File;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import webapp.SensorController;
import webapp.SensorListener;
import webapp.SlideView;
import webapp.TabBinder;
import webapp.TabData;
import webapp.TabView;
import webapp.Target;
import webapp.WebSheet;

import app.cyrimex.EditorFragment;
import app.cyrimex.EditableText;
import app.cyrimex.MathSpan;
import app.cyrimex.PageHistory;
import app.cyrimex.PageLayout;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppConfig;
import app.callback.Consumer2;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.ErrorInfo;
import org.telegram.messenger.FileLoaderHelper;
import org.telegram.messenger.FormatView;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.Row;
import org.telegram.messenger.RowList;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.SuggestedPostInfo;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.voip.VoIPDebugToSend;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.tgnet.tl.TL_stats;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.ActionBar.ActionBarHost;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuView;
import org.telegram.ui.ActionBar.ActionBarThemeHelper;
import org.telegram.ui.ActionBar.SheetOptions;
import org.telegram.ui.ActionBar.TabsController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeDescription;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ActionBar.ViewLayoutUtils;
import org.telegram.ui.ActionBar.WebFragmentHost;
import org.telegram.ui.ActionBar.WebOpenParams;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.BotAttachView;
import org.telegram.ui.Components.BotEntry;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.InputSender;
import org.telegram.ui.Components.LinkPatterns;
import org.telegram.ui.Components.LinkPreviewSheet;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.SendButton;
import org.telegram.ui.AttachMenuBotAddCallback;
import org.telegram.ui.ActionBarFragmentView;
import org.telegram.ui.ActionListener;
import org.telegram.ui.Callback;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.ChatHolder;
import org.telegram.ui.ChatInfoView;
import org.telegram.ui.ClickListener;
import org.telegram.ui.CopyAction;
import org.telegram.ui.DialogsController;
import org.telegram.ui.DraftSender;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Listener;
import org.telegram.ui.MediaPage;
import org.telegram.ui.MessageListAdapter;
import org.telegram.ui.OptionRow;
import org.telegram.ui.OptionsView;
import org.telegram.ui.RowCell;
import org.telegram.ui.Runnable2;
import org.telegram.ui.ShareAction;
import org.telegram.ui.TitleUpdater;
import org.telegram.ui.WallpaperHolder;
import org.telegram.ui.WebActivity;
import org.telegram.ui.WebViewHolder;
import org.telegram.ui.WebWrapper;
import org.telegram.ui.web.BrowserLauncher;
import org.telegram.ui.web.ShareSheetFactory;
import org.telegram.ui.web.TextSheetFactory;
import org.telegram.ui.web.WebConfig;
import org.telegram.ui.web.WebPageRef;
import org.telegram.ui.web.WebSheetFactory;
import org.telegram.ui.web.WebViewController;
import org.telegram.ui.web.WebViewWrapper;
import org.zenlygram.android.R;

import strings.StringFormatter;
import graphics.ColorFilterCache;
import wallpaper.WallpaperInfo;
import app.ui.callbacks.DialogThemeProvider;
import app.tasks2.ViewAccessibilityHelper;
import app.tasks3.ActionButton;
import layout.LayoutParamsFactory;
import dialogs.Dialog2;
import pollstats.PollStatsDialog;
import format.UrlFormatter;

/**
 * Captures two values at creation and receives the third at dispatch. This lets one class stand in
 * for many single-method callbacks without a separate listener class per use.
 */
public final class CallbackDispatcher implements Consumer2 {
    /**
     * Selects the case in dispatch. Values 0 to 28 have their own handlers, and every other value,
     * negative ones included, runs the default branch.
     */
    public final int kind;
    
    /**
     * The object the handler acts on, such as a fragment, view or controller. Its expected type
     * depends on kind, and it is cast without checks.
     */
    public final Object owner;
    
    /**
     * A second captured value whose meaning depends on kind. Depending on the case it may be an
     * existing block to edit, a chat, an activity or another dispatcher, and some handlers accept
     * it as null.
     */
    public final Object arg;
    
    /**
     * Only stores the three values. Nothing runs until dispatch is called, and the same instance
     * can be dispatched more than once.
     */
    public CallbackDispatcher(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }
    
    /**
     * obj is the value produced by whatever operation this callback waited for, such as typed
     * text, a server response, a bitmap or a confirmation flag. The handler reads it together with
     * the captured owner and arg.
     */
    @Override
    public final void dispatch(Object obj) {
        // Copied into a local before the switch, so every case reads the same captured value
        // through one name.
        final Object arg = this.arg;
        switch (kind) {
            // Hands the typed string and captured view to the fragment's static applyInput, which
            // holds the real logic for this kind.
            case 0: {
                final ChatFragment f = (ChatFragment) owner;
                final View patternNode = (View) arg;
                final String string = (String) obj;
                ChatFragment.applyInput(f, patternNode, string);
                return;
            }
            
            // Math editor result. A captured block is edited in place, while a null arg means the
            // dialog was opened to insert a new block.
            case 1: {
                final EditorFragment alertOwner = (EditorFragment) owner;
                final TL_iv.pageBlockMath pageBlockMath = (TL_iv.pageBlockMath) arg;
                final String string = (String) obj;
                final PageLayout pageLayout = alertOwner.pageLayout;
                // Editing only changes source and refreshes the adapter without animation (false).
                // The new-block branch instead goes through addBlock so the layout inserts it.
                if (pageBlockMath != null) {
                    pageBlockMath.source = string;
                    pageLayout.adapter.refresh(false);
                } else {
                    final TL_iv.pageBlockMath newBlock = new TL_iv.pageBlockMath();
                    newBlock.source = string;
                    pageLayout.addBlock(newBlock);
                }
                return;
            }
            
            // Replaces an inline math span inside editable text with a freshly rendered span built
            // from the new source. Empty or null source leaves the text untouched.
            case 2: {
                final EditableText editWrapper = (EditableText) owner;
                final MathSpan mathSpan = (MathSpan) arg;
                final String source = (String) obj;
                if (
                    !TextUtils.isEmpty(source)
                ) {
                    final Editable text = editWrapper.getText();
                    // getSpanStart and getSpanEnd return -1 when the span is no longer attached to
                    // the text, for example after the user deleted it, and the check below skips
                    // that case.
                    final int spanStart = text.getSpanStart(mathSpan);
                    final int spanEnd = text.getSpanEnd(mathSpan);
                    if (spanStart >= 0 && spanEnd >= 0) {
                        // The rendered span is sized from the configured font size plus 4,
                        // converted to pixels through dp. When create returns null the old span
                        // stays as it was.
                        final MathSpan span = MathSpan.create(source, editWrapper.getCurrentTextColor(), AndroidUtilities.dp(AppConfig.fontSize + 4));
                        if (span != null) {
                            // A locked field is unlocked only for the duration of the replace and
                            // then re-locked, so the programmatic edit is let through without
                            // leaving the lock off.
                            final boolean wasLocked = editWrapper.locked;
                            if (wasLocked) {
                                editWrapper.setLocked(false);
                            }
                            // A single space carries the new span, so the formula occupies exactly
                            // one character and the cursor can step past it.
                            final SpannableString replacement = new SpannableString(" ");
                            replacement.setSpan(span, 0, 1, 33);
                            // Both ends are clamped to the current length. With start 5, end 6 and
                            // length 10, range [5,6) is replaced and the cursor goes to 6. If the
                            // text shrank to length 4, both ends clamp to 4, the span is inserted
                            // at 4 and the cursor lands at 5.
                            final int max = Math.max(0, Math.min(spanStart, editWrapper.length()));
                            text.replace(max, Math.max(max, Math.min(spanEnd, editWrapper.length())), replacement);
                            editWrapper.setSelection(Math.min(max + 1, editWrapper.length()));
                            if (wasLocked) {
                                editWrapper.setLocked(true);
                            }
                        }
                    }
                }
                return;
            }
            
            // Same result handling as kind 1, reached through a separately constructed callback. A
            // null block adds a new math block, and a non-null one is updated in place.
            case 3: {
                final EditorFragment controller = (EditorFragment) owner;
                final TL_iv.pageBlockMath pageBlockMath = (TL_iv.pageBlockMath) arg;
                final String string = (String) obj;
                if (pageBlockMath != null) {
                    pageBlockMath.source = string;
                    controller.pageLayout.adapter.refresh(false);
                } else {
                    final TL_iv.pageBlockMath newBlock = new TL_iv.pageBlockMath();
                    newBlock.source = string;
                    controller.pageLayout.addBlock(newBlock);
                }
                return;
            }
            
            // Commits an edited math block to page history and notifies the delegate, but only
            // when the text really changed. An unchanged string skips all of it, so no empty
            // history entry or change event is produced.
            case 4: {
                final PageLayout pageLayout = (PageLayout) owner;
                final TL_iv.pageBlockMath pageBlockMath = (TL_iv.pageBlockMath) arg;
                final String string = (String) obj;
                if (!TextUtils.equals(string, pageBlockMath.source)) {
                    final PageHistory history = pageLayout.history;
                    if (history != null) {
                        // Pending history is flushed before the source changes, so earlier edits
                        // stay a separate step from this one.
                        history.flushPending();
                    }
                    pageBlockMath.source = string;
                    pageLayout.adapter.refresh(false);
                    final PageHistory currentHistory = pageLayout.history;
                    if (currentHistory != null) {
                        // commitNow records the new source right after the refresh. The history
                        // object is read again here because it may have been replaced during the
                        // refresh.
                        currentHistory.commitNow();
                    }
                    // Fires on every real change, after history is recorded, so listeners see the
                    // committed state.
                    pageLayout.delegate.onContentChanged();
                }
                return;
            }
            
            // Runs once the call-debug log file has been uploaded, passing the uploaded InputFile
            // to the static handler that completes the saveCallDebug request.
            case 5: {
                final VoIPDebugToSend voIPDebugToSend = (VoIPDebugToSend) owner;
                final TL_phone.saveCallDebug callDebug = (TL_phone.saveCallDebug) arg;
                final TLRPC.InputFile inputFile = (TLRPC.InputFile) obj;
                VoIPDebugToSend.onUploaded(voIPDebugToSend, callDebug, inputFile);
                return;
            }
            
            // Rebuilds a web app sheet from saved WebOpenParams on top of the fragment delivered
            // in obj. Nothing happens without a fragment that has both a context and a parent
            // activity.
            case 6: {
                final WebFragmentHost host = (WebFragmentHost) owner;
                final WebOpenParams open = (WebOpenParams) arg;
                final BaseFragment baseFragment = (BaseFragment) obj;
                if (baseFragment != null) {
                    // A chat underneath has its input popups and attach panel closed first, so
                    // they do not overlap the sheet.
                    if (baseFragment instanceof ChatActivity) {
                        final ChatActivity chatActivity = (ChatActivity) baseFragment;
                        if (chatActivity.chatActivityEnterView != null) {
                            chatActivity.chatActivityEnterView.hidePopups();
                            chatActivity.chatActivityEnterView.closePanel(true, false, true);
                        }
                    }
                    if (
                        baseFragment.getContext() != null && baseFragment.getParentActivity() != null
                    ) {
                        final WebSheet sheet = new WebSheet(baseFragment.getContext(), baseFragment.getResourceProvider());
                        sheet.parentActivity = baseFragment.getParentActivity();
                        // The sheet is already constructed at this point, but without a target
                        // there is nothing to reopen, so it is discarded unshown.
                        if (open == null || open.target == null) {
                            return;
                        }
                        sheet.active = true;
                        // Assignment inside the condition: the override flag is stored on the
                        // sheet and also decides whether the saved header color is applied.
                        if (
                            (sheet.headerColorOverridden = open.overrideHeaderColor)
                        ) {
                            sheet.setHeaderColor(open.headerColor, false);
                        }
                        // A custom background uses the stored color directly. Otherwise a theme
                        // key is resolved, and a negative saved key falls back to the default
                        // background key.
                        final int backgroundColor = ((!open.customBackground) ? Theme.getColor((open.backgroundColorKey < 0) ? Theme.keyBackground : open.backgroundColorKey, sheet.resourcesProvider) : open.backgroundColor);
                        sheet.applyBackgroundColor(backgroundColor, open.customBackground, false);
                        sheet.applyBottomColor(open.bottomColor, false);
                        sheet.primaryFlag = open.primaryFlag;
                        sheet.secondaryFlag = open.secondaryFlag;
                        // The back-button flag is copied to the sheet, the controller, the action
                        // bar icon (back arrow vs close) and the options icon, keeping all four
                        // consistent.
                        final boolean backVisible = sheet.backButtonVisible = open.backButtonVisible;
                        final WebViewController controller = sheet.controller;
                        controller.setIsBackButtonVisible(backVisible);
                        sheet.swipeContainer.setAllowSwipes(open.allowSwipes);
                        AndroidUtilities.setIcon(sheet.actionBar.getBackButton(), sheet.backButtonVisible ? R.drawable.ic_ab_back : R.drawable.ic_close_white);
                        final FormatView optionsIcon = sheet.optionsIcon;
                        if (optionsIcon != null) {
                            optionsIcon.backButtonShown = sheet.backButtonVisible;
                            optionsIcon.icon.setBack(backVisible);
                            optionsIcon.invalidate();
                        }
                        sheet.savedState = open.savedState;
                        sheet.savedMode = open.savedMode;
                        sheet.savedOption = open.savedOption;
                        sheet.sensors = open.sensors;
                        // Restores sensor streaming the web app had running before the sheet was
                        // saved. Listeners are registered again only if the controller is marked
                        // paused, and paused is cleared first so a second restore does not
                        // register twice.
                        final SensorController sensors = sheet.sensors;
                        if (
                            sensors != null
                        ) {
                            final SensorListener listener = sensors.orientationListener;
                            final SensorManager sensorManager = sensors.sensorManager;
                            if (sensors.paused) {
                                sensors.paused = false;
                                if (sensorManager != null) {
                                    if (sensors.accelerometer != null) {
                                        sensorManager.registerListener(sensors.accelerometerListener, sensors.accelerometer, SensorController.rateToDelay(sensors.accelerometerRate));
                                    }
                                    if (sensors.gyroscope != null) {
                                        sensorManager.registerListener(sensors.gyroscopeListener, sensors.gyroscope, SensorController.rateToDelay(sensors.gyroscopeRate));
                                    }
                                    if (sensors.magnetometer != null) {
                                        // Magnetometer and gravity sensor share one orientation
                                        // listener and the orientation rate, while the
                                        // accelerometer, gyroscope and motion sensor each use
                                        // their own listener and rate.
                                        sensorManager.registerListener(listener, sensors.magnetometer, SensorController.rateToDelay(sensors.orientationRate));
                                    }
                                    if (sensors.gravitySensor != null) {
                                        sensorManager.registerListener(listener, sensors.gravitySensor, SensorController.rateToDelay(sensors.orientationRate));
                                    }
                                    if (sensors.motionSensor != null) {
                                        sensorManager.registerListener(sensors.motionListener, sensors.motionSensor, SensorController.rateToDelay(sensors.motionRate));
                                    }
                                }
                            }
                        }
                        // The bottom bar takes the saved state and rebinds both tab buttons from
                        // it. This assumes the bar has at least two button slots.
                        final ColorFilterCache state = open.bottomBarState;
                        if (state != null) {
                            final SlideView bottomBar = sheet.bottomBar;
                            final int totalHeight = bottomBar.getTotalHeight();
                            bottomBar.state = state;
                            final TabView[] buttons = bottomBar.buttons;
                            TabBinder.bind(buttons[0].button, (TabData) state.firstButton, false);
                            TabBinder.bind(buttons[1].button, (TabData) state.secondButton, false);
                            bottomBar.invalidate();
                            // Height is measured before and after rebinding. If it grew, the
                            // callback is delayed 200 ms, presumably so layout can catch up. If it
                            // shrank, the callback runs at once, and equal heights skip it.
                            if (totalHeight != bottomBar.getTotalHeight() && bottomBar.onHeightChanged != null) {
                                if (totalHeight < bottomBar.getTotalHeight()) {
                                    AndroidUtilities.runDelayed(bottomBar.onHeightChanged, 200L);
                                } else {
                                    bottomBar.onHeightChanged.run();
                                }
                            }
                            final int color = state.color;
                            final Paint paint = bottomBar.paint;
                            // The saved color is written to the state, the paint and the animator.
                            // Passing true to the animator applies it without a visible
                            // transition.
                            bottomBar.state.color = color;
                            paint.setColor(color);
                            bottomBar.colorAnimator.setColor(color, true);
                        }
                        sheet.applyState(open.stateValue, false, open.stateExtra);
                        final Target target = open.target;
                        // The account comes from the target when present, falling back to the
                        // globally selected account.
                        sheet.currentAccount = target != null ? target.currentAccount : AccountInstance.selectedAccount;
                        // With a surviving WebView, the view is resumed and reattached, and the
                        // page is told its readiness and saved state through one JavaScript
                        // setState call. Ready is true when either the params or the view say
                        // loading finished.
                        if (open.webView != null) {
                            open.webView.onResume();
                            controller.attach(sheet.currentAccount, open.webView, open.attachData, open.attachMode, open.attachExtra);
                            final boolean ready = open.ready || open.webView.loaded;
                            final String stateData = open.stateData;
                            controller.evaluateJs("setState(" + ready + ", " + stateData + ")");
                            controller.ready = ready;
                            controller.state = stateData;
                            // The page is notified only when the app theme's darkness differs from
                            // the darkness recorded when the sheet was saved.
                            if (Theme.activeTheme.isDark() != open.darkTheme) {
                                controller.notifyThemeChanged();
                            }
                        } else {
                            target.pendingRequest = null;
                            target.requestTime = 0L;
                        }
                        sheet.bind(baseFragment, open.target);
                        sheet.extraFlag = open.extraFlag;
                        if (
                            open.showInvitation
                        ) {
                            // The invitation view is created lazily here and named after the
                            // display info if present, otherwise after the bot user looked up by
                            // botId.
                            sheet.invitationShown = true;
                            sheet.createInvitation();
                            sheet.invitation.bind(sheet.hasDisplayInfo() ? sheet.displayInfo.displayName : UserObject.getUserName(AccountHub.getInstance(sheet.currentAccount).getUser(Long.valueOf(sheet.botId))),
                                    sheet.invitationFlag = open.invitationFlag);
                            // Dark backgrounds (low luminance) get the dark styling
                            sheet.invitation.setDarkMode(AndroidUtilities.computeLuminance(sheet.backgroundPaint.getColor()) <= 0.721f, false);
                            sheet.invitation.setBackgroundColor(sheet.backgroundPaint.getColor());
                            sheet.invitation.setVisibility(0);
                            sheet.invitation.setAlpha(1.0f);
                        }
                        // Extra state is applied last, after bind, and the host's entry list is
                        // updated before show so the restored sheet is tracked as open.
                        sheet.applyExtra(open.extra);
                        host.updateEntry(host.entries, open, false);
                        sheet.show();
                        return;
                    }
                }
                return;
            }
            // Stores the captured bitmap as the saved snapshot, then stops overlay drawing and
            // releases the host that was held while the snapshot was taken.
            case 7: {
                final WebOpenParams webOpenParams = (WebOpenParams) owner;
                final ActionBarHost cachedHost = (ActionBarHost) arg;
                final Bitmap bkgrBmp = (Bitmap) obj;
                webOpenParams.snapshot = bkgrBmp;
                cachedHost.getActionBarState().setDrawingFromOverlay(false);
                cachedHost.release();
                return;
            }
            
            // Sets the menu icon to its end state (1) or start state (0). When it becomes visible
            // with no tabs left, the tabs panel is closed rather than shown empty.
            case 8: {
                final ViewAccessibilityHelper viewAccessibilityHelper = (ViewAccessibilityHelper) owner;
                final MenuView menuView = (MenuView) arg;
                final Boolean visible = (Boolean) obj;
                final TabsController tabsController = (TabsController) viewAccessibilityHelper.host;
                if (visible) {
                    menuView.setProgress(1.0f);
                    if (tabsController.tabsView.getTabs().isEmpty()) {
                        tabsController.setOpen(false);
                    }
                } else {
                    menuView.setProgress(0.0f);
                }
                return;
            }
            
            // Browser menu actions keyed by the integer in obj. All of them require the front page
            // to be either a non-page view or a page view with a loaded web page, plus a live
            // parent activity. Actions 1, 2, 6, 7, 8, 9, 3, 4, 5 and 10 are handled, and other
            // values do nothing.
            case 9: {
                final WebActivity webActivity = (WebActivity) owner;
                final Activity activity = (Activity) arg;
                final Integer action = (Integer) obj;
                final WebWrapper wrapper = webActivity.wrapper;
                final OptionRow[] rows = webActivity.fontRows;
                if (
                    (
                        !webActivity.pages[0].isPageView() 
                        || webActivity.pages[0].pageContainer.webPage != null
                    )
                    && webActivity.parentActivity != null
                ) {
                    if (action == 1) {
                        // Action 1 restores the header to its full 56dp height and expands it.
                        webActivity.headerView.setHeight(webActivity.headerHeight = AndroidUtilities.dp(56.0f));
                        webActivity.headerView.expand(true);
                    } else if (action == 2) {
                        // Action 2: the URL comes from the live WebView in web mode and from the
                        // stored web page otherwise. Either source being missing ends the action
                        // silently.
                        final String pageUrl;
                        if (webActivity.pages[0].isWebMode()) {
                            if (webActivity.pages[0].getWebView() == null) {
                                return;
                            }
                            pageUrl = webActivity.pages[0].getWebView().getUrl();
                        } else {
                            final TLRPC.WebPage page = webActivity.pages[0].pageContainer.webPage;
                            if (page == null) {
                                return;
                            }
                            pageUrl = page.url;
                        }
                        final String displayUrl = WebViewController.prettifyUrl(pageUrl);
                        // The preview sheet gets a dark theme provider only when the header
                        // luminance is below 0.721. Lighter headers pass null and keep the default
                        // theme.
                        webActivity.showSheet(new LinkPreviewSheet(webActivity.parentActivity, null, displayUrl, false, displayUrl, false,
                                (AndroidUtilities.computeLuminance(webActivity.headerView.getBackgroundColor()) < 0.721f) ? new DialogThemeProvider() : null));
                    } else if (action == 6) {
                        // Action 6 passes the URL plus the container to anchor UI on: the web
                        // container in web mode, the holder itself otherwise.
                        final String pageUrl;
                        final FrameLayout frameLayout;
                        if (webActivity.pages[0].isWebMode()) {
                            if (webActivity.pages[0].getWebView() == null) {
                                return;
                            }
                            pageUrl = webActivity.pages[0].getWebView().getUrl();
                            frameLayout = webActivity.pages[0].webContainer;
                        } else {
                            final WebViewHolder holder = webActivity.pages[0];
                            frameLayout = holder;
                            final TLRPC.WebPage page = holder.pageContainer.webPage;
                            if (page == null) {
                                return;
                            }
                            pageUrl = page.url;
                        }
                        WebActivity.handleUrlAction(pageUrl, webActivity.currentAccount, frameLayout, wrapper, null);
                    } else if (action == 7) {
                        // Actions 7 and 8 open expanded sheets from the last fragment. The action
                        // listener is passed only when a wrapper exists, so the sheet can act on
                        // this activity's wrapper when one is present.
                        final SheetOptions properties = new SheetOptions();
                        properties.expanded = true;
                        final BaseFragment lastFragment = LaunchActivity.getLastFragment();
                        if (lastFragment != null) {
                            lastFragment.showAsSheet(new WebSheetFactory((wrapper != null) ? new ActionListener(webActivity, 6) : null, new Listener(webActivity, 2)), properties);
                        }
                    } else if (action == 8) {
                        final SheetOptions properties = new SheetOptions();
                        properties.expanded = true;
                        final BaseFragment lastFragment = LaunchActivity.getLastFragment();
                        if (lastFragment != null) {
                            lastFragment.showAsSheet(new ShareSheetFactory((wrapper != null) ? new ActionListener(webActivity, 7) : null, new Listener(webActivity, 3)), properties);
                        }
                    } else if (action == 9) {
                        if (webActivity.pages[0].getWebView() != null) {
                            webActivity.pages[0].getWebView().goForward();
                        }
                    } else if (action == 3) {
                        // Action 3 shares or opens the current page. Web mode uses the live and
                        // open URLs. Page mode prefers a cached local file and otherwise shares
                        // the page URL.
                        final String url;
                        final String openURL;
                        final File file;
                        if (webActivity.pages[0].isWebMode()) {
                            if (webActivity.pages[0].getWebView() == null) {
                                return;
                            }
                            url = webActivity.pages[0].getWebView().getUrl();
                            openURL = webActivity.pages[0].getWebView().getOpenURL();
                            file = null;
                        } else {
                            final TLRPC.WebPage page = webActivity.pages[0].pageContainer.webPage;
                            if (page == null) {
                                return;
                            }
                            url = page.url;
                            final TL_iv.Page cachedPage = page.cached_page;
                            if (cachedPage != null) {
                                file = cachedPage.local;
                                openURL = null;
                            } else {
                                openURL = null;
                                file = null;
                            }
                        }
                        final Activity parentActivity = webActivity.parentActivity;
                        if (parentActivity != null && !parentActivity.isFinishing()) {
                            if (file != null) {
                                final String extension = FileLoaderHelper.getExtension(file);
                                final Pattern linkPattern = LinkPatterns.pattern;
                                // A local file with a diff or patch extension opens as
                                // text/x-diff, and anything else as text/markdown. For example,
                                // notes.patch opens as text/x-diff and page.md as text/markdown.
                                AndroidUtilities.openFile(file, null,
                                        !"diff".equalsIgnoreCase(extension) && !"patch".equalsIgnoreCase(extension) ? "text/markdown" : "text/x-diff",
                                        webActivity.parentActivity, null, true);
                            } else if (url != null) {
                                final String openLink = AndroidUtilities.cleanUrl(openURL, true);
                                final String link = AndroidUtilities.cleanUrl(url, true);
                                final ShareAction share = new ShareAction(webActivity, url, 1);
                                final CopyAction copyAction = new CopyAction(webActivity, link, openLink, 1);
                                // Sharing a web-mode link that needs confirmation shows an
                                // open-link alert that copies or shares via the ClickAction. In
                                // page mode or when no confirmation is needed, share runs
                                // directly.
                                if (webActivity.pages[0].isWebMode() && AccountHub.getInstance(webActivity.currentAccount).needsLinkConfirmation(link) && !AccountHub.getInstance(webActivity.currentAccount).isConfirmationDisabled(true)) {
                                    AlertHelper.showOpenLinkAlert(activity, null, url, true, new ClickAction(9, copyAction, share));
                                } else {
                                    share.run();
                                }
                            }
                        }
                    } else if (action == 4) {
                        // Action 4 in web mode opens a text sheet. In page mode it builds a font
                        // picker sheet with two radio rows, default and serif.
                        if (webActivity.pages[0].isWebMode()) {
                            final BaseFragment lastFragment = LaunchActivity.getLastFragment();
                            if (lastFragment != null) {
                                final SheetOptions properties = new SheetOptions();
                                properties.expanded = true;
                                lastFragment.showAsSheet(new TextSheetFactory(new Listener(webActivity, 3)), properties);
                            }
                        } else {
                            final ActionBarThemeHelper sheet = ViewLayoutUtils.createAndInitialize(1, webActivity.parentActivity, null, false);
                            sheet.paddingEnabled = false;
                            final LinearLayout view = new LinearLayout(webActivity.parentActivity);
                            view.setPadding(0, 0, 0, AndroidUtilities.dp(4.0f));
                            view.setOrientation(1);
                            final TextCell textView = new TextCell(webActivity.parentActivity, null);
                            textView.setText(LocaleController.getString(2131750610, null));
                            view.addView(textView, LayoutParamsFactory.createLinear(-2, -2, 51, 3, 1, 3, 0));
                            view.addView(new OptionsView(webActivity, webActivity.parentActivity), LayoutParamsFactory.createLinear(-1, -2, 51, 3, 0, 3, 0));
                            final TextCell textView2 = new TextCell(webActivity.parentActivity, null);
                            textView2.setText(LocaleController.getString(2131750605, null));
                            view.addView(textView2, LayoutParamsFactory.createLinear(-2, -2, 51, 3, 4, 3, 2));
                            // Exactly two rows are built, matching indices 0 and 1 of the switch
                            // below. They are stored into fontRows, which must therefore hold at
                            // least two slots.
                            for (int index = 0; index < 2; ++index) {
                                final Activity rowContext;
                                final OptionRow row = new OptionRow(rowContext = webActivity.parentActivity, 1);
                                final int selectorKey = Theme.keySelector;
                                final CellBackground background = Theme.createSelectorDrawable(Theme.getColor(selectorKey, null), 2, -1);
                                final ThemeDescription description = ThemeHelper.getDescription(selectorKey);
                                row.setBackground(background);
                                ThemeHelper.bindBackground(row, background, null, description, null);
                                final RadioButton radioButton = new RadioButton(rowContext);
                                row.radioButton = radioButton;
                                radioButton.setSize(AndroidUtilities.dp(20.0f));
                                ThemeHelper.bindRadio(radioButton, Theme.keyRadioBackground, Theme.keyRadioChecked, null);
                                final boolean rtl = LocaleController.isRTL;
                                // Radio and text margins swap sides under RTL, so the radio sits
                                // at the leading edge with the label 62 units in from it and 17
                                // from the trailing edge.
                                row.addView(radioButton, LayoutParamsFactory.createFrame(22, 22.0f, (rtl ? 5 : 3) | 0x30, rtl ? 0 : 22, 13.0f, rtl ? 22 : 0, 0.0f));
                                final TextView textView3 = new TextView(rowContext);
                                ThemeHelper.bindTextColor(textView3, Theme.keyText, null);
                                ViewLayoutUtils.setTextSizeAndLines(textView3, 1, 16.0f, 1, 1);
                                textView3.setSingleLine(true);
                                textView3.setGravity((LocaleController.isRTL ? 5 : 3) | 0x10);
                                final boolean rtlText = LocaleController.isRTL;
                                final int gravity = (rtlText ? 5 : 3) | 0x30;
                                int rightMargin = 17;
                                final float leftMargin = rtlText ? 17 : 62;
                                if (rtlText) {
                                    rightMargin = 62;
                                }
                                row.addView(textView3, LayoutParamsFactory.createFrame(-1, -1.0f, gravity, leftMargin, 0.0f, rightMargin, 0.0f));
                                rows[index] = row;
                                switch (index) {
                                    case 0: {
                                        final String string = LocaleController.getString(2131751601, null);
                                        final Typeface default1 = Typeface.DEFAULT;
                                        textView3.setText(string);
                                        textView3.setTypeface(default1);
                                        row.setContentDescription(string);
                                        row.invalidate();
                                        break;
                                    }
                                    
                                    case 1: {
                                        final Typeface serif = Typeface.SERIF;
                                        textView3.setText("Serif");
                                        textView3.setTypeface(serif);
                                        row.setContentDescription("Serif");
                                        row.invalidate();
                                        break;
                                    }
                                }
                                final OptionRow option = rows[index];
                                // The row whose index equals selectedFont starts checked. Each row
                                // is tagged with its index so the shared click listener can tell
                                // which font was chosen.
                                final boolean checked = index == webActivity.selectedFont;
                                ((RadioButton) option.radioButton).setChecked(checked, false);
                                rows[index].setTag(Integer.valueOf(index));
                                rows[index].setOnClickListener(new ClickListener(webActivity, 4));
                                view.addView(rows[index], LayoutParamsFactory.createLinearSize(-1, 50));
                            }
                            sheet.setCustomView(view);
                            // The sheet is kept in fontSheet before being shown, so other code can
                            // reach it while it is open.
                            webActivity.showSheet(webActivity.fontSheet = sheet);
                        }
                    } else if (action == 5) {
                        // Action 5 reloads only in web mode with a live WebView. Action 10 reopens
                        // the page held by the page reference, when both the reference and its
                        // page exist.
                        if (webActivity.pages[0].isWebMode() && webActivity.pages[0].getWebView() != null) {
                            webActivity.pages[0].getWebView().reload();
                        }
                    } else if (action == 10) {
                        final WebPageRef pageRef = webActivity.pages[0].pageRef;
                        if (pageRef != null && pageRef.getPage() != null) {
                            webActivity.openPage(pageRef.getPage(), null, 1);
                        }
                    }
                }
                return;
            }
            
            // Handles text submitted from the address bar: either load it as a URL or run it as a
            // search. Empty input or a missing WebView does nothing.
            case 10: {
                final WebViewHolder webViewHolder = (WebViewHolder) owner;
                final Activity activity2 = (Activity) arg;
                final String input = (String) obj;
                if (!TextUtils.isEmpty(input) && webViewHolder.getWebView() != null) {
                    final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(input.trim());
                    AndroidUtilities.addLinks(spannableStringBuilder, 1, false, true);
                    final URLSpan[] array = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
                    // min starts at the text length and max at 0, so with no link spans min > max
                    // and the link test below fails. Spans starting at 0 give min 0.
                    int min = spannableStringBuilder.length();
                    int max = 0;
                    for (int j = 0; j < array.length; ++j) {
                        min = Math.min(spannableStringBuilder.getSpanStart(array[j]), min);
                        max = Math.max(spannableStringBuilder.getSpanEnd(array[j]), max);
                    }
                    final Pattern urlPattern = Utilities.pattern;
                    Uri parse = null;
                    // Parse failures are ignored, and parse stays null, which counts as not
                    // javascript and leads to the link-or-search decision.
                    try {
                        parse = Uri.parse(input);
                    }
                    catch (Exception ignored) {}
                    // Input whose scheme is exactly "javascript" is neither loaded nor searched.
                    // The comparison is case-sensitive.
                    if (parse == null || !TextUtils.equals(parse.getScheme(), "javascript")) {
                        // Open as a link when the whole input is linkified or carries a scheme, otherwise search for it
                        if (array.length > 0 && min == 0 && max > 0 || parse != null && parse.getScheme() != null) {
                            final String target = parse != null && parse.getScheme() == null && parse.getHost() == null && parse.getPath() != null
                                    ? UrlFormatter.join(parse, "https", null, parse.getEncodedPath(), "/") : input;
                            webViewHolder.getWebView().loadUrl(target);
                        } else {
                            // Searches are remembered before loading. "hello world" yields no link
                            // span and no scheme, so it is URL-encoded onto the configured search
                            // URL. A missing search URL passes null to loadUrl.
                            BrowserLauncher.rememberQuery(activity2, input);
                            final WebViewWrapper webView = webViewHolder.getWebView();
                            final String searchUrl = WebConfig.getInstance().searchUrl;
                            webView.loadUrl(searchUrl != null ? StringFormatter.builder(searchUrl).append(URLEncoder.encode(input)).toString() : null);
                        }
                    }
                }
                return;
            }
            
            // Applies a boost-status response. A non-null status updates the view's level and
            // copies it into the chat, setting a flag bit on it. Rows are refreshed and the action
            // button stops loading even when the status is null.
            case 11: {
                final ChatInfoView chatInfoView = (ChatInfoView) owner;
                final TLRPC.Chat currentChat = (TLRPC.Chat) arg;
                final TL_stories.TL_premium_boostsStatus newStatus = (TL_stories.TL_premium_boostsStatus) obj;
                chatInfoView.boostsStatus = newStatus;
                if (newStatus != null) {
                    final int level = chatInfoView.boostLevel = newStatus.level;
                    if (currentChat != null) {
                        currentChat.flags |= 0x400;
                        currentChat.level = level;
                    }
                }
                chatInfoView.updateRows(true);
                final ActionButton actionButton = chatInfoView.actionButton;
                if (actionButton != null) {
                    actionButton.setLoading(false);
                }
                return;
            }
            
            // Rebinds a row cell to the row at its current adapter position. The background color
            // is reset first, and positions outside the list, including -1 for a detached view,
            // skip the bind.
            case 12: {
                final MessageListAdapter messageListAdapter = (MessageListAdapter) owner;
                final RowList rowList = (RowList) arg;
                final View itemView = (View) obj;
                if (itemView instanceof RowCell) {
                    final RowCell row = (RowCell) itemView;
                    row.setBackgroundColor(Theme.getColor(Theme.keyBackground, messageListAdapter.resourceProvider));
                    messageListAdapter.listView.getClass();
                    final int position = messageListAdapter.listView.getChildAdapterPosition(itemView);
                    if (rowList != null && position >= 0 && position < rowList.rows.size()) {
                        row.bind((Row) rowList.rows.get(position));
                    }
                    itemView.invalidate();
                }
                return;
            }
            
            // Attaches the error from obj to the captured dialog before showing it through the
            // controller's fragment, so the dialog opens already displaying the error.
            case 13: {
                final DialogsController dialogsController = (DialogsController) owner;
                final Dialog2 dialog2 = (Dialog2) arg;
                dialog2.setErrorInfo((ErrorInfo) obj);
                dialogsController.fragment.showDialog(dialog2);
                return;
            }
            
            // Sends the quick-reply shortcut whose id comes from the captured reply to the current
            // chat peer, ignoring the response, then clears the input field.
            case 14: {
                final ChatActivity chatActivity2 = (ChatActivity) owner;
                final DraftQuickReply reply = (DraftQuickReply) arg;
                final Long value = (Long) obj;
                final TLRPC.TL_messages_sendQuickReplyMessages request = new TLRPC.TL_messages_sendQuickReplyMessages();
                request.peer = chatActivity2.getMessagesController().getInputPeer(chatActivity2.dialogId);
                request.shortcut_id = reply.id;
                chatActivity2.getConnectionsManager().sendRequest(request, null);
                final ChatActivityEnterView enterView = chatActivity2.chatActivityEnterView;
                if (enterView != null) {
                    enterView.setFieldText(null);
                }
                return;
            }
            
            // Sends the captured text as a new message with the chat's reply target, top message,
            // extras, mono-forum peer and suggested post. The Long from obj becomes the payload,
            // and the input is cleared and reset afterward.
            case 15: {
                final ChatActivity chatActivity3 = (ChatActivity) owner;
                final String charSequence = (String) arg;
                final Long payload = (Long) obj;
                final MessageBuilder builder = MessageBuilder.create(charSequence, chatActivity3.dialogId, chatActivity3.replyTarget, chatActivity3.topMessage, null, false, null, null, null, true, 0, 0, null, false);
                builder.extras = chatActivity3.getSendExtras();
                builder.payload = payload;
                builder.monoForumPeerId = chatActivity3.getMonoForumPeerId();
                builder.suggestionParams = chatActivity3.suggestedPost;
                chatActivity3.getSendMessagesHelper().sendMessage(builder);
                chatActivity3.chatActivityEnterView.setFieldText("");
                chatActivity3.resetInputState(false);
                return;
            }
            
            // In chat mode 1 the inline result is not sent directly: a schedule dialog opens and
            // the DraftSender sends it once a time is picked. Other modes send immediately with
            // the payload.
            case 16: {
                final ChatActivity chatActivity4 = (ChatActivity) owner;
                final TLRPC.BotInlineResult botInlineResult = (TLRPC.BotInlineResult) arg;
                final Long payload = (Long) obj;
                if (chatActivity4.chatMode == 1) {
                    AlertHelper.showScheduleDialog(chatActivity4.getParentActivity(), chatActivity4.dialogId, new DraftSender(chatActivity4, botInlineResult, payload, 2), chatActivity4.themeDelegate);
                    return;
                }
                chatActivity4.sendInlineResult(botInlineResult, true, 0, payload);
                return;
            }
            
            // Marks the chat as confirmed before running the captured action, so the action sees
            // the confirmed flag already set.
            case 17: {
                final ChatActivity chatActivity5 = (ChatActivity) owner;
                final Runnable2 runnable2 = (Runnable2) arg;
                final Boolean result = (Boolean) obj;
                chatActivity5.confirmed = true;
                runnable2.run();
                return;
            }
            
            // Forwards the selected poll option and the captured pages to the chat's static result
            // handler.
            case 18: {
                final ChatActivity chatActivity6 = (ChatActivity) owner;
                final MediaPage[] pages = (MediaPage[]) arg;
                final PollOption currentOption = (PollOption) obj;
                ChatActivity.onOptionResult(chatActivity6, pages, currentOption);
                return;
            }
            
            // Closes the progress dialog held in slot 0 of the shared array and clears the slot,
            // then shows poll statistics. A graph error shows a bulletin instead, and a null
            // response shows nothing.
            case 19: {
                final ChatActivity chatActivity7 = (ChatActivity) owner;
                final AlertDialog2[] progressDialogs = (AlertDialog2[]) arg;
                final TL_stats.TL_statsPollStats pollStats = (TL_stats.TL_statsPollStats) obj;
                try {
                    // Dismissal errors are swallowed so the slot is still cleared and the result
                    // still handled, for example when the window is already gone.
                    progressDialogs[0].dismiss();
                }
                catch (Throwable ignored) {}
                progressDialogs[0] = null;
                if (pollStats != null) {
                    if (pollStats.votes_graph instanceof TL_stats.TL_statsGraphError) {
                        AndroidUtils.showBulletin(null, 2131747156, BulletinFactory.of(chatActivity7), R.raw.timer_toast, 24);
                        return;
                    }
                    new PollStatsDialog(chatActivity7.getParentActivity(), chatActivity7.themeDelegate, pollStats).show();
                }
                return;
            }
            
            // Converts the edited suggestion into a post and applies it only to a message that
            // already carries suggested-post data. Other messages are left unchanged.
            case 20: {
                final ChatActivity chatActivity8 = (ChatActivity) owner;
                final MessageObject messageObject = (MessageObject) arg;
                final SuggestedPostInfo info = (SuggestedPostInfo) obj;
                final TLRPC.SuggestedPost post = info.toSuggestedPost();
                if (
                    messageObject != null && messageObject.suggestedPostData != null
                ) {
                    chatActivity8.getMessagesController().applySuggestedPost(messageObject, post);
                }
                return;
            }
            
            // Renames the quick-reply shortcut when one exists, then updates the chat's stored
            // shortcut name and action bar title. With no draft, only the local title changes.
            case 21: {
                final TitleUpdater titleUpdater = (TitleUpdater) owner;
                final DraftQuickReply draftQuickReply = (DraftQuickReply) arg;
                final String title = (String) obj;
                final ChatActivity chat = titleUpdater.chatActivity;
                if (draftQuickReply != null) {
                    DraftStore.getInstance(ChatActivity.getAccountOf(chat)).renameShortcut(draftQuickReply.id, title);
                }
                chat.quickReplyShortcut = title;
                chat.actionBar.setTitle(title);
                return;
            }
            
            // Resends the text of the captured message into the current chat, carrying the Long as
            // extra payload. Nothing is sent when the chat cannot send.
            case 22: {
                final ChatHolder chatHolder = (ChatHolder) owner;
                final MessageObject messageObject2 = (MessageObject) arg;
                final Long payload = (Long) obj;
                final ChatActivity chat = chatHolder.chatActivity;
                if (!chat.canSend()) {
                    return;
                }
                final MessageBuilder builder = MessageBuilder.create(messageObject2.getMessageText(), chat.dialogId, chat.replyTarget, chat.topMessage, null, false, null, null, null, true, 0, 0, null, false);
                builder.extras = chat.getSendExtras();
                builder.extraPayload = payload;
                chat.getSendMessagesHelper().sendMessage(builder);
                return;
            }
            
            // With true, refreshes every visible message cell whose message is toggled. With
            // false, clears the toggle on the captured cell's message and refreshes that cell
            // alone.
            case 23: {
                final ChatHolder chatHolder2 = (ChatHolder) owner;
                final MessageCell messageCell = (MessageCell) arg;
                final Boolean all = (Boolean) obj;
                final ChatActivity chat = chatHolder2.chatActivity;
                if (all) {
                    for (int index = 0; index < chat.chatListView.getChildCount(); ++index) {
                        final View child = chat.chatListView.getChildAt(index);
                        if (child instanceof MessageCell) {
                            final MessageCell messageCell2 = (MessageCell) child;
                            if (messageCell2.getMessageObject() != null && messageCell2.getMessageObject().isToggled()) {
                                messageCell2.refresh();
                            }
                        }
                    }
                } else {
                    if (messageCell.getMessageObject() != null) {
                        messageCell.getMessageObject().toggled = Boolean.FALSE;
                    }
                    messageCell.refresh();
                }
                return;
            }
            
            // Reports the outcome of enabling a feature. On failure an error bulletin appears and
            // the chained dispatcher is never called. On success the setting is enabled, a tip
            // with a link is shown and the chained dispatcher receives TRUE.
            case 24: {
                final ChatHolder chatHolder3 = (ChatHolder) owner;
                final CallbackDispatcher callbackDispatcher = (CallbackDispatcher) arg;
                final Boolean success = (Boolean) obj;
                final BaseFragment fragment = chatHolder3.chatActivity;
                if (!success) {
                    BulletinFactory.of(fragment).createSimple(R.raw.error, LocaleController.getString(2131754311, null), LocaleController.getString(2131754312, null)).show();
                    return;
                }
                fragment.getMessagesController().setEnabled(true);
                BulletinFactory.of(fragment).createText(R.raw.chats_infotip, AndroidUtilities.applyLinkStyle(AndroidUtilities.replaceLinkTag(LocaleController.getString(2131745575, null), new Callback(chatHolder3, 8)), true)).show(true);
                callbackDispatcher.dispatch(Boolean.TRUE);
                return;
            }
            
            // Replaces the stored text of the message with the new string, using the dialog id
            // derived from the message's peer.
            case 25: {
                final ChatHolder chatHolder4 = (ChatHolder) owner;
                final TLRPC.Message message = (TLRPC.Message) arg;
                final String text = (String) obj;
                final MessagesController messagesController = chatHolder4.chatActivity.getMessagesController();
                final long dialogId = DialogObject.getPeerDialogId(message.peer_id);
                messagesController.updateMessage(message.id, -1, dialogId, text, true);
                return;
            }
            
            // Applies the loaded pattern image at the wallpaper's intensity, then redraws the
            // preview when one exists.
            case 26: {
                final WallpaperHolder wallpaperHolder = (WallpaperHolder) owner;
                final TLRPC.WallPaper wallPaper = (TLRPC.WallPaper) arg;
                final WallpaperInfo wallpaperInfo = (WallpaperInfo) obj;
                wallpaperHolder.wallpaperView.setPattern(wallpaperInfo.image, wallPaper.settings.intensity);
                if (wallpaperHolder.previewView != null) {
                    wallpaperHolder.previewView.invalidate();
                }
                return;
            }
            
            // Sends the captured text from the input field with its reply target, effect, payload,
            // mono-forum peer and suggestion parameters. The field, input helper and selected
            // effect are then cleared.
            case 27: {
                final InputSender sender = (InputSender) owner;
                final String text = (String) arg;
                final Long payload = (Long) obj;
                final ChatActivityEnterView enterView = sender.enterView;
                final MessageBuilder builder = MessageBuilder.create(text, enterView.dialogId, enterView.replyTarget, ChatActivityEnterView.getTopMessage(enterView), null, false, null, null, null, true, 0, 0, null, false);
                final ChatActivity parentFragment = enterView.parentFragment;
                builder.extras = ((parentFragment != null) ? parentFragment.getSendExtras() : null);
                builder.effectId = enterView.effectId;
                builder.payload = payload;
                builder.monoForumPeerId = enterView.getSendMonoForumPeerId();
                builder.suggestionParams = enterView.getSendMessageSuggestionParams();
                SendMessagesHelper.getInstance(enterView.currentAccount).sendMessage(builder);
                enterView.setFieldText("");
                enterView.inputHelper.clear();
                final SendButton sendButton = enterView.sendButton;
                // The effect is reset to 0 on both the field and the send button only after the
                // message is built, so the sent message still carries the chosen effect.
                enterView.effectId = 0L;
                sendButton.setEffect(0L);
                return;
            }
            
            case 28: {
                final BotAttachView botAttachView = (BotAttachView) owner;
                final BotEntry entry = (BotEntry) arg;
                final Boolean confirmed = (Boolean) obj;
                // Adds the bot to the attach menu with write access. AttachMenuBotAddCallback kind 14
                // handles the response.
                final TLRPC.TL_messages_toggleBotInAttachMenu request = new TLRPC.TL_messages_toggleBotInAttachMenu();
                // The account is read once and used both to resolve the bot user and to pick the
                // connection manager, so the request goes out on the same account.
                final int account = botAttachView.currentAccount;
                request.bot = AccountHub.getInstance(account).getInputUser(entry.bot.bot_id);
                request.enabled = true;
                request.write_allowed = true;
                ConnectionsManager.getInstance(account).sendRequest(request, new AttachMenuBotAddCallback(14, botAttachView, entry), 66);
                return;
            }
            
            // Every kind outside 0 to 28 lands here. It stores the suggestion on the chat, then
            // sends the attach view's selection with its current options.
            default: {
                final BotAttachView botAttachView2 = (BotAttachView) owner;
                ((ChatActivity) arg).suggestedPost = (SuggestedPostInfo) obj;
                final boolean sent = botAttachView2.send(0, 0, botAttachView2.selection, true, botAttachView2.getOptions());
                final ActionBarFragmentView pending = botAttachView2.pendingFragment;
                // A waiting fragment is finished with the inverse of the send result and then
                // cleared, so it is finished at most once per dispatch.
                if (pending != null) {
                    pending.finish(!sent);
                    botAttachView2.pendingFragment = null;
                }
                return;
            }
        }
    }
}
