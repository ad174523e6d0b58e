/*
 * Shows a task list screen that switches between two scopes, each with its own ScheduleState:
 * cloudState when currentScope is 1 and localState for any other value, as getCurrentState
 * decides. Each state keeps its own draft text, assignee, due time, filter selection, calendar
 * choices, and the cache and subscription that ensureSession attaches, so switching with
 * applyScope leaves the other side intact. onFragmentCreate reads the policy and scope, and
 * createView builds the list, two header panels, the calendar panel and the input bar, then calls
 * refreshUi. onResume and onPause add and remove the cache observer and a date and time change
 * receiver. refreshUi redraws chips, calendar and input bar from the current state's folder and
 * ends in updateLayout, which places panels, shadow and list from the stored insets. Several
 * static helpers take the fragment as their first argument and route row clicks, dialogs and load
 * results back into it.
 */
package app.tasks2;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.listeners.AvatarItem;
import app.animation.listeners.MenuClickHandler;
import app.animation.listeners.TabSelectListener;

import app.bulletin.BulletinDelegate;

import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.Feature;
import app.consent.Versioned;

import delegates.ControllerWrapper;

import app.dispatch2.ItemScrollListener;
import app.dispatch3.AudioBuffer;
import app.dispatch3.ValueUtils;

import app.actions2.CacheApi;
import app.actions2.CacheRegistry;
import app.actions2.PageLoadHandler;
import app.actions2.SyncSession;

import app.folders.DialogEntry;
import app.folders.DialogFolder;
import app.folders.DialogKey;
import app.folders.EventCounts;
import app.folders.FolderFilter;
import app.folders.ListBuilder;
import app.folders.StatusCode;
import app.folders.TagItem;

import app.legacyimport.Assignee;

import app.jobs.EventHandler;

import app.dispatch.CacheHolder;

import app.outline.ClipOutlineProvider;

import app.wire.WireWriter;

import app.tasks3.ActionButton;

import app.support.TaskDialogs;
import app.support.ZgTaskPrefs;

import app.premium.PremiumFragment;

import app.schedule.ScheduleListener;

import app.sync.SyncPolicyHolder;

import app.vault.SecretVault;

import app.tasks.BlockedSendersFragment;
import app.tasks.ConflictPage;

import app.ui.callbacks.CallbackDispatcher;
import app.ui.callbacks.MonthPickClickListener;
import app.ui.callbacks.MutationExpectation;
import app.ui.callbacks.RunnableTask;

import app.tasks4.OutboxStore;
import app.tasks4.ProtocolStrings;
import app.tasks4.TasksCloudAccount;

import app.insets.InsetsTarget;
import app.insets.WindowInsetsHandler;

import app.callback.AndroidUtils;

import app.glass.BackgroundDrawable;

import app.status.AccountStatusMapper;

import app.layout.LayoutHelper;

import drawing.RenderNodePainter;

import app.views.LayoutParamsFactory;
import app.views.ThemeUtils;


import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.rr;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.ActionBarMenuSubItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.NumberPicker;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.w31;
import org.telegram.ui.Components.wx;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.le0;
import org.telegram.ui.xa_2;
import org.zenlygram.android.R;

/**
 * The flags resumed, destroyed and dialogShowing gate observer registration, late results and
 * dialog stacking in the methods below.
 */
public final class TasksFragment extends BaseFragment implements le0, InsetsTarget, rr, Versioned {
   /**
    * Holds the local scope's draft, selection and cache; getCurrentState returns it for every
    * currentScope other than 1.
    */
   public final ScheduleState localState = new ScheduleState(2);
   /**
    * Holds the cloud scope, chosen only when currentScope is 1; cancelPending tells the scopes
    * apart by comparing a cache with this state's payload.
    */
   public final ScheduleState cloudState = new ScheduleState(1);
   /**
    * Starts at 2, is replaced by the stored mode or a requested scope in onFragmentCreate, and
    * changes after that only through applyScope.
    */
   public int currentScope = 2;
   /**
    * Policy from CacheRegistry.getPolicy, read by isValidScope, refreshUi and getVersion: values 2
    * or 3 show the scope panel, and 3 or 4 switch the second tab's label and can raise the version
    * to 13.
    */
   public int scopeType = 1;
   public FrameLayout rootLayout;
   public FrameLayout topPanel;
   public DayTabsView scopeSelector;
   public FrameLayout filterPanel;
   public TagScrollView filterList;
   public w31 listView;
   public View shadowView;
   public ReasonEditorView inputBar;
   /** The hint line above the task bar, made by its TaskBarController. */
   public app.tasks3.TaskHintView hintView;
   /**
    * refreshUi sets its selection from currentState.pinned: 1 when the calendar side is active, 0
    * otherwise.
    */
   public wx tabs;
   public FrameLayout tabsLayout;
   public DatePanelView calendarView;
   /**
    * Set together with pendingScope by ensureLoaded while an undo bulletin is showing;
    * cancelPending hands it a result and clears both.
    */
   public PageLoadHandler pendingCallback;
   public CacheApi pendingScope;
   /**
    * True when a dialog or another screen took focus away from a focused input bar, so onResume or
    * a failed dialog show can give it back.
    */
   public boolean restoreFocus;
   public boolean hasMainTabs;
   /**
    * The outbox action started from rows 21 or 22; it is kept even when it finished at once, so
    * onFragmentDestroy can close its dialogs.
    */
   public OutboxMutationTask pendingAction;
   public ActionBarMenuItem moreItem;
   public ActionBarMenuSubItem messageButton;
   public ActionBarMenuSubItem retryButton;
   public ActionBarMenuItem menuItem;
   /**
    * Top and bottom values last passed to onInsets; updateLayout builds all offsets from them.
    */
   public int insetTop;
   public int insetBottom;
   /**
    * Bottom of inset type 8, which WindowInsetsCompat uses for the IME, from the last full inset
    * pass; updateLayout falls back to it when live insets can't be read.
    */
   public int savedBottomInset;
   /**
    * IME bottom from the latest animation step; updateLayout uses it instead of live insets while
    * suppressInset is true.
    */
   public int windowBottomInset;
   /**
    * True between onInsetSuppressionStart and onInsetSuppressionEnd.
    */
   public boolean suppressInset;
   public boolean resumed;
   /**
    * Set first in onFragmentDestroy, so results that arrive afterward in ensureLoaded,
    * showSyncResult or didReceivedNotification do nothing.
    */
   public boolean destroyed;
   /**
    * Set while a picker dialog opened here is up, so the pickers and refreshData can't stack;
    * showFilterDialog and showDatePicker reset it themselves when showDialog returns null.
    */
   public boolean dialogShowing;
   /**
    * Holds the date and time receiver in its field c and the context it was registered with in d;
    * a null c means no receiver is registered.
    */
   public android.support.v4.media.session.z_2 timeReceiver;

   public TasksFragment(Bundle args) {
      super(args);
   }

   @Override
   public final View createView(Context ctx) {
      this.setHasOwnBackground(true);
      this.simpleActionBar.setTitle(LocaleController.N0(2131741428, null));
      // Only a stand-alone screen gets a back arrow; drawEdgeNavigationBar follows the same
      // hasMainTabs test.
      if(!this.hasMainTabs) {
         this.simpleActionBar.setBackButtonDrawable(new BackDrawable(false));
      }

      this.simpleActionBar.setActionBarMenuOnItemClick(new MenuClickHandler(this, 6));
      // The overflow item holds entries 3 and 4 and starts out passed false; refreshUi later
      // relabels both and decides how the overflow and item 1 are shown.
      ActionBarMenu moreMenu = this.simpleActionBar.o();
      this.moreItem = moreMenu.b(2, R.drawable.ic_ab_other);
      this.moreItem.setContentDescription(LocaleController.N0(2131741511, null));
      this.messageButton = this.moreItem.e(3, R.drawable.msg_message, LocaleController.N0(2131741331, null));
      this.retryButton = this.moreItem.e(4, R.drawable.msg_retry, LocaleController.N0(2131741514, null));
      this.moreItem.a0(false, false);
      this.menuItem = moreMenu.c(1, 0, LocaleController.N0(2131741450, null), null, 0, null);
      this.filterList = new TagScrollView(ctx, this.resourceProvider);
      this.filterList.setDelegate(new SyncPolicyHolder(this, 21));
      this.tabsLayout = new FrameLayout(ctx);
      this.tabs = new wx(ctx);
      this.tabs.setTabs(LocaleController.N0(2131741537, null), LocaleController.N0(2131741538, null));
      this.tabs.r = new TabSelectListener(this, 20);
      this.tabsLayout.addView(this.tabs, LayoutParamsFactory.makeFrameParams(-1, 48.0F, 17, 12.0F, 0.0F, 12.0F, 0.0F));
      this.calendarView = new DatePanelView(ctx, this.resourceProvider);
      this.calendarView.setDelegate(new ControllerWrapper(this, 26));
      // A second createView replaces rootLayout, so the old root's bulletin delegate tag is
      // cleared before the reference is lost.
      if(this.rootLayout != null) {
         this.rootLayout.setTag(R.id.bulletin_delegate_tag, null);
      }

      this.rootLayout = new FrameLayout(ctx);
      // Row and menu handlers built around this fragment are passed in; the list fills the whole
      // root behind the views added after it.
      this.listView = new w31(this, new AvatarItem(this, 24), new MessageMenuDelegate(this), new MessageMenuDelegate(this));
      this.listView.s1();
      this.listView.setSectionsDrawBackground(true);
      this.listView.setBackgroundColor(Theme.w0(Theme.a7, this.resourceProvider));
      this.listView.j(new ItemScrollListener(this, 14));
      // Children are added bottom to top: list, shadow, scope panel, filter panel, then input bar,
      // so each later view draws over the list.
      this.rootLayout.addView(this.listView, LayoutParamsFactory.makeSizeParams(-1.0F, -1));
      this.shadowView = new View(ctx);
      this.shadowView.setBackground(this.getBaseSimpleGlass().createBackground(this.shadowView));
      // updateLayout sets this view's height so it covers the top inset and every visible header
      // panel.
      this.rootLayout.addView(this.shadowView, LayoutParamsFactory.makeOffsetParams(-1, 0, 48));
      this.topPanel = this.createHeaderPanel(ctx);
      this.scopeSelector = new DayTabsView(ctx, this.resourceProvider);
      this.scopeSelector.setDelegate(new MessageMenuDelegate(this));
      this.topPanel.addView(this.scopeSelector, LayoutParamsFactory.makeSizeParams(44.0F, -1));
      this.rootLayout.addView(this.topPanel, LayoutParamsFactory.makeFrameParams(-1, 44.0F, 48, 6.0F, 0.0F, 6.0F, 0.0F));
      this.filterPanel = this.createHeaderPanel(ctx);
      this.filterList.setPadding(AndroidUtilities.L(8.0F), AndroidUtilities.L(6.0F), AndroidUtilities.L(8.0F), AndroidUtilities.L(6.0F));
      this.filterList.setOutlineProvider(new ClipOutlineProvider(1));
      // Clipping to the outline from ClipOutlineProvider keeps scrolled chips inside the panel's
      // bounds.
      this.filterList.setClipToOutline(true);
      this.filterPanel.addView(this.filterList, LayoutParamsFactory.makeSizeParams(44.0F, -1));
      this.rootLayout.addView(this.filterPanel, LayoutParamsFactory.makeFrameParams(-1, 44.0F, 48, 6.0F, 0.0F, 6.0F, 0.0F));
      this.inputBar = new ReasonEditorView(ctx, this.resourceProvider);
      this.inputBar.setDelegate(new WireWriter(this, 23));
      this.rootLayout.addView(this.inputBar, LayoutParamsFactory.makeFrameParams(-1, -2.0F, 80, 10.0F, 0.0F, 10.0F, 0.0F));
      // updateLayout uses the bar's measured height for the list's bottom space, so changes to the
      // bar's layout are watched here.
      this.inputBar.addOnLayoutChangeListener(new LayoutChangeHandler(this, 0));
      BulletinDelegate bulletinDelegate = new BulletinDelegate(this, 2);
      // The same delegate is attached to the root and to the fragment; onFragmentDestroy clears
      // the root tag and the fragment's delegate.
      Bulletin.a(this.rootLayout, bulletinDelegate);
      this.setBulletinDelegate(bulletinDelegate);
      if(this.hasMainTabs) {
         // The insets listener is installed only when the screen is hosted in the main tabs.
         ViewCompat.setOnApplyWindowInsetsListener(this.rootLayout, new MessageMenuDelegate(this));
      }

      LaunchActivity activity = LaunchActivity.instance;
      if(activity != null) {
         // Stays in the activity's listener list until onFragmentDestroy removes it.
         activity.c1.listeners.add(this);
      }

      // fragmentView must be set before refreshUi, which returns early while it is null;
      // ensureSession runs first so the state's payload is set before onResume casts it.
      this.fragmentView = this.rootLayout;
      this.ensureSession(this.getCurrentState());
      // The draft kept on the current state is put back, so a recreated view shows the same text.
      this.inputBar.setText(this.getCurrentState().text);
      this.refreshUi();
      return this.rootLayout;
   }

   @Override
   public final boolean onFragmentCreate() {
      // 0 stands for no requested scope.
      int requestedScope = 0;
      this.hasMainTabs = this.arguments != null && this.arguments.getBoolean("hasMainTabs", false);
      // Only built here; onResume registers the receiver and onPause or onFragmentDestroy
      // unregisters it.
      this.timeReceiver = new android.support.v4.media.session.z_2(new ActionRunnable(this, 0));
      this.scopeType = CacheRegistry.getPolicy(this.currentAccount);
      this.currentScope = CacheRegistry.getNotificationMode(this.currentAccount);
      if(this.arguments != null) {
         // The argument is matched by name against the codes from AccountStatusMapper.values(2);
         // the first code whose sourceName equals it wins, and a missing argument matches nothing
         // because equals(null) is false.
         String storedScopeName = this.arguments.getString("zgTasksScope");
         for(int code : AccountStatusMapper.values(2)) {
            if(ValueUtils.sourceName(code).equals(storedScopeName)) {
               requestedScope = code;
               break;
            }
         }
      }

      // A requested scope overrides the stored mode only when the policy allows it; under policy
      // 1, for example, anything but scope 2 is ignored.
      if(requestedScope != 0 && isValidScope(this.scopeType, requestedScope)) {
         this.currentScope = requestedScope;
      }

      // Paired with the unsubscribe in onFragmentDestroy.
      this.getNotificationCenter().b(this, NotificationCenter.migrationStateChanged);
      return super.onFragmentCreate();
   }

   @Override
   public final void onFragmentDestroy() {
      // Flagged before any teardown so callbacks run during it already see the fragment as gone.
      this.destroyed = true;
      this.getNotificationCenter().n(this, NotificationCenter.migrationStateChanged);
      // Resolves an undo still waiting and drops bulletins before the caches are released.
      this.cancelPending();
      ScheduleState[] states = new ScheduleState[]{this.localState, this.cloudState};
      int len = states.length;
      for(int i = 0; i < len; ++i) {
         ScheduleState entry = states[i];
         // An observer is only attached to the current state while resumed, so only that one is
         // removed.
         if(entry.payload != null && this.resumed && entry == this.getCurrentState()) {
            ((CacheApi)entry.payload).removeObserver(this);
         }

         // Cancelling and nulling the subscription means ensureSession would register a fresh one
         // if this state were used again.
         CacheHolder subscription = entry.sheet;
         if(subscription != null) {
            subscription.cancel();
            entry.sheet = null;
         }
      }

      this.resumed = false;
      // An action not yet marked is marked and its two dialogs closed; one already marked is only
      // dropped.
      if(this.pendingAction != null) {
         if(!this.pendingAction.hasPending) {
            this.pendingAction.hasPending = true;
            AlertDialog store = (AlertDialog)this.pendingAction.store;
            if(store != null) {
               store.dismiss();
               this.pendingAction.store = null;
            }

            ConflictDialog progress = (ConflictDialog)this.pendingAction.entry;
            if(progress != null) {
               progress.dialog.dismiss();
            }
         }

         this.pendingAction = null;
      }

      // Same unregister as in onPause, for a destroy that comes without a pause; failures are
      // logged and the fields cleared either way.
      if(this.timeReceiver != null) {
         androidx.mediarouter.app.g_2 receiver = (androidx.mediarouter.app.g_2)this.timeReceiver.c;
         if(receiver != null) {
            try {
               ((Context)this.timeReceiver.d).unregisterReceiver(receiver);
            } catch (Exception exception) {
               FileLog.g(exception);
            }

            this.timeReceiver.c = null;
            this.timeReceiver.d = null;
         }
      }

      LaunchActivity activity = LaunchActivity.instance;
      if(activity != null) {
         activity.c1.listeners.remove(this);
      }

      if(this.rootLayout != null) {
         this.rootLayout.setTag(R.id.bulletin_delegate_tag, null);
      }

      this.setBulletinDelegate(null);
      super.onFragmentDestroy();
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Picks up policy or mode changes made while paused before the observer is attached, since
      // the current state may change here.
      this.onScopeSettingChanged();
      this.resumed = true;
      ScheduleState currentState = this.getCurrentState();
      // ensureSession sets payload together with sheet, so the cast and addObserver below work on
      // the cache it chose.
      this.ensureSession(currentState);
      ((CacheApi)currentState.payload).addObserver(this);
      // A filter selection requested earlier is applied now if the cache already has the matching
      // filter.
      this.applyPendingSelection(currentState);
      if(this.timeReceiver != null) {
         Context context = this.getParentActivity();
         // Registers only if no receiver is registered and an activity is attached.
         if(this.timeReceiver.c == null && context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.TIME_SET");
            intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
            intentFilter.addAction("android.intent.action.DATE_CHANGED");
            this.timeReceiver.c = new androidx.mediarouter.app.g_2(this.timeReceiver, 3);
            // The application context is preferred so the receiver is not bound to the activity
            // context; the context used is kept in d for unregistering.
            if(context.getApplicationContext() != null) {
               context = context.getApplicationContext();
            }

            this.timeReceiver.d = context;

            try {
               // Flag value 4 is ContextCompat.RECEIVER_NOT_EXPORTED; on failure the fields are
               // cleared so the next resume tries again.
               ContextCompat.registerReceiver(context, (androidx.mediarouter.app.g_2)this.timeReceiver.c, intentFilter, 4);
            } catch (Exception exception) {
               FileLog.g(exception);
               this.timeReceiver.c = null;
               this.timeReceiver.d = null;
            }
         }
      }

      // Focus taken by a dialog or another screen is given back on return, unless a picker dialog
      // is still open.
      if(this.restoreFocus && !this.dialogShowing) {
         this.restoreFocus = false;
         this.focusInput();
      }

   }

   @Override
   public final void onPause() {
      super.onPause();
      // Any pending undo is resolved now rather than left waiting while the screen is hidden.
      this.cancelPending();
      // Guarded by resumed so the observer is removed once even if onPause runs twice.
      if(this.resumed) {
         this.resumed = false;
         Object cache = this.getCurrentState().payload;
         if(cache != null) {
            ((CacheApi)cache).removeObserver(this);
         }
      }

      if(this.timeReceiver != null) {
         androidx.mediarouter.app.g_2 receiver = (androidx.mediarouter.app.g_2)this.timeReceiver.c;
         if(receiver != null) {
            try {
               ((Context)this.timeReceiver.d).unregisterReceiver(receiver);
            } catch (Exception exception) {
               FileLog.g(exception);
            }

            this.timeReceiver.c = null;
            this.timeReceiver.d = null;
         }
      }

      // Skipped when restoreFocus is set, because the code that set it already passed the field to
      // AndroidUtilities.v1.
      if(this.inputBar != null && this.inputBar.inputField.hasFocus() && !this.restoreFocus) {
         AndroidUtilities.v1(this.inputBar.inputField);
      }

   }

   @Override
   public final boolean isSupportEdgeToEdge() {
      return true;
   }

   @Override
   public final void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      if(this.listView != null) {
         AndroidUtilities.e3(new ActionRunnable(this, 4));
      }

   }

   @Override
   public final boolean onInterceptEdgeSwipe(MotionEvent ev, boolean rtl) {
      // Returns false while the touch is on the chip list and that list can still scroll toward
      // the swipe (direction 1 when rtl is true, -1 otherwise). Otherwise the swipe is taken,
      // unless the calendar is active and expanded (pinned and dateSet), calendarView exists and
      // the touch falls on its grid. Example: an expanded calendar touched on the grid returns
      // false, so the grid keeps the gesture.
      return !isTouchInside(this.filterList, ev) || !this.filterList.canScrollHorizontally(rtl?1:-1)?(this.getCurrentState().pinned && this.getCurrentState().dateSet?this.calendarView == null:true)?true:!isTouchInside(this.calendarView.getGrid(), ev):false;
   }

   @Override
   public final View getTargetView() {
      return this.rootLayout;
   }

   @Override
   public final void onInsets(int l, int t, int r, int b) {
      this.insetTop = t;
      this.insetBottom = b;
      // Each new inset pair relayouts at once.
      this.updateLayout();
   }

   @Override
   public final int getVersion() {
      // 13 for scope 2 under policy 3 or 4, and 7 otherwise; updateWidgetScope turns this into a
      // screen path, and applyScope logs the screen again when it is 13.
      return this.currentScope == 2 && (this.scopeType == 3 || this.scopeType == 4)?13:7;
   }

   @Override
   public final RecyclerListView getListViewForSimpleGlass() {
      return this.listView;
   }

   @Override
   public final RenderNodePainter getGlassPainter() {
      return this.getBaseSimpleGlass().getForegroundPainter();
   }

   @Override
   public final RenderNodePainter getSimpleGlassPainter() {
      return this.getBaseSimpleGlass().getBackgroundPainter();
   }

   @Override
   public final boolean drawEdgeNavigationBar() {
      return !this.hasMainTabs;
   }

   @Override
   public final boolean useFadeDrawableForActionBar() {
      return false;
   }

   @Override
   public final boolean useSimpleActionBar() {
      return true;
   }

   @Override
   public final void scrollToTop() {
      RecyclerView recyclerView = this.listView;
      if(recyclerView != null) {
         recyclerView.smoothScrollToPosition(0);
      }

   }

   @Override
   public final void onInsetSuppressionStart() {
      this.suppressInset = true;
   }

   @Override
   public final void onInsetSuppressionEnd() {
      // The last animated bottom becomes the saved fallback, so updateLayout lands on the same
      // value it just used; layout is applied now and ActionRunnable(this, 1) runs on the next
      // animation frame.
      this.suppressInset = false;
      this.savedBottomInset = this.windowBottomInset;
      if(this.rootLayout != null) {
         this.rootLayout.postOnAnimation(new ActionRunnable(this, 1));
      }

      this.updateLayout();
   }

   @Override
   public final WindowInsetsCompat onInsetsInternal(View view, WindowInsetsCompat insets) {
      // Only the IME bottom is recorded before the base class handles the insets.
      this.savedBottomInset = insets.getInsets(8).bottom;
      return super.onInsetsInternal(view, insets);
   }

   @Override
   public final void onInsetsProgress(WindowInsetsCompat bottomInsets) {
      this.windowBottomInset = bottomInsets.getInsets(8).bottom;
      this.updateLayout();
   }

   @Override
   public final void onBecomeFullyVisible() {
      super.onBecomeFullyVisible();
      // Screen logging here is only for the main-tab host; feature use is logged on every full
      // show, with an extra cloud entry for scope 1.
      if(this.hasMainTabs) {
         this.updateWidgetScope();
      }

      ConsentManager2.logFeatureUsed(this.currentAccount, Feature.TASKS);
      if(this.currentScope == 1) {
         ConsentManager2.logFeatureUsed(this.currentAccount, Feature.TASKS_CLOUD);
      }

   }

   @Override
   public final void didReceivedNotification(int id, int account, Object... args) {
      // Ignores other notifications, other accounts, and anything after destroy.
      if(id == NotificationCenter.migrationStateChanged && account == this.currentAccount && !this.destroyed) {
         this.onScopeSettingChanged();
      }

   }

   @Override
   public final void onViewCreated(View fragmentView) {
      super.onViewCreated(fragmentView);
      // Raised again after creation so both header panels stay above the list.
      if(this.topPanel != null) {
         this.topPanel.bringToFront();
      }

      if(this.filterPanel != null) {
         this.filterPanel.bringToFront();
      }

   }

   @Override
   public final void onThemeColorsChanged() {
      super.onThemeColorsChanged();
      // Before createView there are no views to recolor, so the change is ignored.
      if(this.fragmentView != null) {
         this.updateTabColors();
         if(this.filterList != null) {
            this.filterList.rebuildTags();
         }

         if(this.scopeSelector != null) {
            this.scopeSelector.updateColors();
         }

         if(this.filterPanel != null) {
            this.filterPanel.invalidate();
         }

         if(this.topPanel != null) {
            this.topPanel.invalidate();
         }

         this.refreshUi();
      }

   }

   public static boolean isTouchInside(View view, MotionEvent ev) {
      // Compares raw screen coordinates with the view's on-screen bounds, left and top inclusive,
      // right and bottom exclusive: a view at x 100 with width 50 covers rawX 100 up to but not
      // including 150. A null view, a null event or a view not shown gives false.
      if(view != null && view.isShown() && ev != null) {
         int[] location = new int[2];
         view.getLocationOnScreen(location);
         float rawX = ev.getRawX();
         float rawY = ev.getRawY();
         return rawX >= (float)location[0] && rawX < (float)(location[0] + view.getWidth()) && rawY >= (float)location[1] && rawY < (float)(location[1] + view.getHeight());
      } else {
         return false;
      }
   }

   public final void focusInput() {
      if(this.inputBar != null && this.fragmentView != null) {
         // Only a visible bar (0 is View.VISIBLE) on a built view takes focus.
         if(this.inputBar.getVisibility() == 0) {
            this.inputBar.inputField.requestFocus();
            AndroidUtilities.f3(new ActionRunnable(this, 2), 150L);
         }

      }
   }

   public final FrameLayout createHeaderPanel(Context ctx) {
      FrameLayout panel = new FrameLayout(ctx);
      // Both header panels get the same glass background with the surface color, corner radius and
      // elevation; each holds the one child createView adds.
      BackgroundDrawable bg = this.getBaseSimpleGlass().factory.create(panel, null, false);
      bg.setFillColor(ThemeUtils.getSurfaceColor(this.resourceProvider));
      bg.setCornerRadius(AndroidUtilities.L(2.0F));
      bg.setElevation(AndroidUtilities.L(20.0F));
      panel.setBackground(bg);
      return panel;
   }

   public static void appendSeparated(String part, StringBuilder sb) {
      // Null parts are skipped and the separator goes only between parts: appending "A", then
      // null, then "B" yields "A · B".
      if(part != null) {
         if(sb.length() > 0) {
            sb.append(" · ");
         }

         sb.append(part);
      }
   }

   public final void updateDueLabel() {
      if(this.inputBar != null) {
         ScheduleState currentState = this.getCurrentState();
         Assignee assignee = currentState.source;
         this.inputBar.setAssignee(assignee != null?assignee.displayName:null);
         // Times are in epoch seconds; the label is relative to now, and the task counts as
         // overdue only when its time is strictly before now. A state without an assignee passes
         // null.
         long now = System.currentTimeMillis() / 1000L;
         String dueLabel = currentState.timestamp != null?TaskDateUtils.formatRelativeDate(currentState.timestamp.longValue(), now):null;
         boolean isOverdue = currentState.timestamp != null && currentState.timestamp.longValue() < now;
         this.inputBar.setDate(dueLabel, isOverdue);
      }
   }

   public final void updateTabColors() {
      // Background and inactive colors are both derived from the same text color with factors 0.06
      // and 0.6, while the selector uses its own theme color; the view is redrawn after its fields
      // change.
      int textColor = Theme.w0(Theme.G6, this.resourceProvider);
      wx tabsView = this.tabs;
      int backgroundColor = Theme.r1(0.06F, textColor);
      int selectorColor = Theme.w0(Theme.d6, this.resourceProvider);
      int inactiveColor = Theme.r1(0.6F, textColor);
      tabsView.a.setColor(backgroundColor);
      tabsView.b.setColor(selectorColor);
      tabsView.d = inactiveColor;
      tabsView.e = textColor;
      tabsView.invalidate();
   }

   public final void refreshUi() {
      // Does nothing before createView; everything below reads the current state's ListBuilder and
      // its folder, so a scope switch redraws from the other state.
      if(this.fragmentView != null) {
         ScheduleState currentState = this.getCurrentState();
         ListBuilder accumulator = currentState.options;
         DialogFolder folder = (DialogFolder)accumulator.folder;
         // Visibility values are View.VISIBLE (0) and View.GONE (8); the scope panel shows only
         // for policy 2 or 3.
         boolean isGlass = this.scopeType == 2 || this.scopeType == 3;
         this.topPanel.setVisibility(isGlass?0:8);
         this.scopeSelector.selectedIndex = this.currentScope;
         // Policies 3 and 4 use a different label for the second scope tab.
         boolean isMailbox = this.scopeType == 3 || this.scopeType == 4;
         TextView indicator = this.scopeSelector.secondTab;
         int resId = isMailbox?2131741605:2131741429;
         indicator.setText(LocaleController.N0(resId, null));
         this.scopeSelector.updateColors();
         // The filter chip row shows only when the folder's unreadCount is 0; toggleTask reads the
         // same field as an error code.
         boolean noUnread = folder.unreadCount == 0;
         this.filterPanel.setVisibility(noUnread?0:8);

         // one chip for all open tasks, then one chip per filter with its open task count
         HashMap<String, Integer> tagCounts = new HashMap<>();
         int openCount = 0;
         // Only entries without isPinned count. Example: unpinned entries titled a, a and
         // untitled, plus one pinned a, give openCount 3 and counts {a: 2}.
         for(DialogEntry entry : (List<DialogEntry>)folder.entries) {
            if(!entry.isPinned) {
               ++openCount;
               if(entry.title != null) {
                  Integer count = tagCounts.get(entry.title);
                  tagCounts.put(entry.title, count != null?count.intValue() + 1:1);
               }
            }
         }

         ArrayList<TagItem> tagItems = new ArrayList<>();
         // The first chip has a null key, shows every open task, and is selected when no key is
         // selected.
         tagItems.add(new TagItem(null, null, false, openCount, (String)accumulator.selectedKey == null));
         for(FolderFilter filter : (List<FolderFilter>)folder.filters) {
            Integer count = tagCounts.get(filter.key);
            // Each filter's count is looked up by its key, and a filter no entry uses shows 0;
            // filter.key must be non-null for equals.
            tagItems.add(new TagItem(filter.key, filter.title, filter.isExcluded, count != null?count.intValue():0, filter.key.equals((String)accumulator.selectedKey)));
         }

         // Chips are rebuilt only when the add-button flag, the chip count, or any chip's key,
         // name, flag, count or selection differs, so a plain refresh leaves the chip views as
         // they are.
         boolean folderEmpty = folder.isEmpty();
         ArrayList currentItems = this.filterList.tags;
         boolean unchanged = this.filterList.showAddButton == folderEmpty && tagItems.size() == currentItems.size();
         for(int i = 0; unchanged && i < tagItems.size(); ++i) {
            TagItem oldItem = (TagItem)currentItems.get(i);
            TagItem newItem = tagItems.get(i);
            if(!Objects.equals(oldItem.key, newItem.key) || !Objects.equals(oldItem.name, newItem.name) || oldItem.mine != newItem.mine || oldItem.count != newItem.count || oldItem.selected != newItem.selected) {
               unchanged = false;
            }
         }

         if(!unchanged) {
            this.filterList.showAddButton = folderEmpty;
            currentItems.clear();
            currentItems.addAll(tagItems);
            this.filterList.rebuildTags();
         }

         // pinned selects the calendar side of the tabs and is the only case in which the calendar
         // panel is filled.
         boolean calendari = currentState.pinned;
         this.tabs.setSelected(calendari?1.0F:0.0F);
         this.updateTabColors();
         if(calendari) {
            ZoneId zone = TaskDateUtils.getSystemZone();
            LocalDate today = getToday();
            ArrayList<Long> dates = new ArrayList<>();

            // Dates from both lists are bucketed by local day, and a null date counts as undated.
            for(Object pinned : accumulator.getPinnedList()) {
               dates.add(((DialogEntry)pinned).date);
            }

            for(Object regular : accumulator.getRegularList()) {
               dates.add(((DialogEntry)regular).date);
            }

            HashMap<LocalDate, Integer> eventsMap = new HashMap<>();
            int undated = 0;

            for(Long epoch : dates) {
               if(epoch == null) {
                  ++undated;
               } else {
                  // Epoch seconds become a day in the system zone, so a task can move to another
                  // day after a zone change.
                  LocalDate actDate = Instant.ofEpochSecond(epoch.longValue()).atZone(zone).toLocalDate();
                  Integer eventsAct = eventsMap.get(actDate);
                  eventsMap.put(actDate, Integer.valueOf(eventsAct != null?eventsAct.intValue() + 1:1));
               }
            }

            EventCounts eventCounts = new EventCounts(eventsMap, undated);
            // timeSet means the undated chip is chosen, so no day is selected; otherwise the
            // chosen date, or today when none is set, is used.
            LocalDate selected = currentState.timeSet?null:(currentState.date != null?currentState.date:getToday());
            // The header count is the undated total for the undated chip, else that day's count,
            // with 0 for a day without tasks.
            int totalEvents = currentState.timeSet?undated:(selected != null && eventsMap.containsKey(selected)?eventsMap.get(selected).intValue():0);
            // The grid shows the browsed month if one is set, otherwise the month of the
            // selection, or of today when nothing is selected.
            YearMonth displayMonth = currentState.month != null?currentState.month:YearMonth.from(selected != null?selected:today);

            DatePanelView panel = this.calendarView;
            boolean expanded = currentState.dateSet;
            CalendarView grid = panel.grid;
            PickerLayout undatedChip = panel.clearButton;
            PickerLayout todayChip = panel.calendarButton;
            // loaded marks today as the selection and busy marks the undated chip; the chip states
            // below copy these two values.
            panel.expanded = expanded;
            panel.loaded = selected != null && selected.equals(today);
            panel.busy = selected == null;
            String todayText = LocaleController.N0(2131741433, null);
            boolean todaySelected = panel.loaded;
            todayChip.selected = todaySelected;
            ((TextView)todayChip.thirdView).setText(todayText);
            ((ImageView)todayChip.secondView).setVisibility(todaySelected?0:8);
            todayChip.setSelected(todaySelected);
            StringBuilder description = new StringBuilder();
            org.telegram.ui.ActionBar.c_2.p(null, 2131741433, description, ". ");
            todayChip.setContentDescription(description.append(LocaleController.N0(2131741539, null)).toString());
            String undatedTitle = LocaleController.N0(2131741548, null);
            // The count is appended only when positive: with 3 undated tasks the chip reads the
            // title, two spaces and 3, and with 0 it reads the title alone.
            String undatedText = undated > 0?undatedTitle + "  " + undated:undatedTitle;
            boolean undatedSelected = panel.busy;
            undatedChip.selected = undatedSelected;
            ((TextView)undatedChip.thirdView).setText(undatedText);
            ((ImageView)undatedChip.secondView).setVisibility(undatedSelected?0:8);
            undatedChip.setSelected(undatedSelected);
            undatedChip.setContentDescription(undatedTitle + ", " + TaskDateUtils.formatTaskCount(undated) + ". " + LocaleController.N0(2131741547, null));
            String dayTitle = undatedTitle;
            if(selected != null) {
               if(selected.equals(today)) {
                  dayTitle = LocaleController.N0(2131741433, null);
               } else {
                  // The year is added only when the selected day falls in another year than today.
                  String pattern = selected.getYear() == today.getYear()?"EEEMMMd":"yEEEMMMd";
                  dayTitle = TaskDateUtils.formatDate(TaskDateUtils.toDate(selected), pattern);
               }
            }

            panel.titleView.setText(xa_2.q(dayTitle, " \u00b7 ").append(TaskDateUtils.formatTaskCount(totalEvents)).toString());
            panel.arrowView.setRotation(expanded?180.0F:0.0F);
            grid.setVisibility(expanded?0:8);
            // The month is clamped to the grid's range before display.
            grid.month = CalendarView.clampMonth(displayMonth);
            grid.selectedDate = selected;
            grid.today = today;
            grid.eventCounts = eventCounts;
            int firstDayOfWeek = Calendar.getInstance(TaskDateUtils.getAppLocale()).getFirstDayOfWeek();
            // Calendar counts Sunday as 1; the grid counts Monday as 1 and Sunday as 7
            grid.firstDayOfWeek = firstDayOfWeek == 1?7:firstDayOfWeek - 1;
            grid.accessHelper.invalidateRoot();
            grid.invalidate();
            panel.updateColors();
         }

         // The input bar is visible only when folder.isEmpty() returns true; when it is about to
         // hide while focused, the field is first passed to AndroidUtilities.v1.
         boolean onThenew = folder.isEmpty();
         if(!onThenew && this.inputBar.inputField.hasFocus()) {
            AndroidUtilities.v1(this.inputBar.inputField);
         }

         this.inputBar.setVisibility(onThenew?0:8);
         this.inputBar.setCloud(this.currentScope == 1);
         // The placeholder names the selected filter, with a fixed string for an excluded filter
         // and another when no filter matches the selected key.
         FolderFilter selectedTag = ((DialogFolder)accumulator.folder).findFilter((String)accumulator.selectedKey);
         this.inputBar.setPlaceholder(selectedTag != null?LocaleController.a0(null, null, 2131741435, selectedTag.isExcluded?LocaleController.N0(2131741458, null):selectedTag.title):LocaleController.N0(2131741436, null));
         this.updateDueLabel();
         if(this.menuItem != null) {
            // menuItem follows the same unreadCount check as the filter row.
            this.menuItem.a0(noUnread, true);
            // The overflow applies only to folder 1 with unreadCount 0; its two labels include
            // counts only when those are positive, and entry 4 is passed whether maxPinned plus
            // maxEntries is positive.
            boolean isFilteredView = folder.folderId == 1 && noUnread;
            if(isFilteredView) {
               this.messageButton.setText(folder.maxFilters > 0?LocaleController.a0(null, null, 2131741516, Integer.valueOf(folder.maxFilters)):LocaleController.N0(2131741331, null));
               this.retryButton.setText(folder.maxPinned > 0?LocaleController.a0(null, null, 2131741515, Integer.valueOf(folder.maxPinned)):LocaleController.N0(2131741514, null));
               this.moreItem.S(4, folder.maxPinned + folder.maxEntries > 0);
            }

            this.moreItem.a0(isFilteredView, true);
         }

         // Panel visibility may have changed above, so offsets are recomputed.
         this.updateLayout();
         this.listView.f3.O(true);
      }
   }

   public final void updateLayout() {
      // Needs both views from createView.
      if(this.inputBar != null && this.listView != null) {
         // Under the main tabs the bottom gets a fixed extra amount added to the host inset.
         int navBarSpace = this.hasMainTabs?AndroidUtilities.L(72.0F):0;
         int systemBottom;
         // While suppression is on, the value last delivered to onInsetsProgress is used.
         // When the root is detached, no live insets can be read, so the value saved from the last
         // inset pass is used instead.
         if(this.suppressInset) {
            systemBottom = this.windowBottomInset;
         } else if(this.rootLayout != null && this.rootLayout.isAttachedToWindow()) {
            View rootView = this.rootLayout;
            WindowInsetsCompat windowInsets = WindowInsetsHandler.getInsetsForView(ViewCompat.getRootWindowInsets(rootView), rootView, rootView.getRootView());
            systemBottom = windowInsets != null?windowInsets.getInsets(8).bottom:this.savedBottomInset;
         } else {
            systemBottom = this.savedBottomInset;
         }

         // Takes the larger of the host bottom inset (plus main-tab space) and the IME bottom.
         // Example: insetBottom 40, no tabs and a 300 keyboard give 300; with the keyboard closed
         // it is 40.
         int imeOrBottom = Math.max(this.insetBottom + navBarSpace, systemBottom);
         int inputBarBottomMargin = AndroidUtilities.L(8.0F) + imeOrBottom;
         ViewGroup.MarginLayoutParams inputLp = (ViewGroup.MarginLayoutParams)this.inputBar.getLayoutParams();
         // Layout params are reset only on change, so repeated calls cause no extra layout pass.
         if(inputLp.bottomMargin != inputBarBottomMargin) {
            inputLp.bottomMargin = inputBarBottomMargin;
            this.inputBar.setLayoutParams(inputLp);
         }

         // A hidden bar takes no space; a visible one not yet measured uses a fixed fallback
         // height.
         int inputHeight = this.inputBar.getVisibility() == 0?(this.inputBar.getMeasuredHeight() > 0?this.inputBar.getMeasuredHeight():AndroidUtilities.L(96.0F)):0;
         int panelHeight = AndroidUtilities.L(40.0F);
         int currentTop = LayoutHelper.adjustTop(this.insetTop);
         boolean hasAnyPanel = false;
         // Visible panels stack from the adjusted top: each is shifted up by a small fixed amount,
         // and the next one starts a panel height plus a gap further down.
         if(this.topPanel != null && this.topPanel.getVisibility() == 0) {
            this.topPanel.setTranslationY((float)(currentTop - AndroidUtilities.L(2.0F)));
            currentTop += panelHeight + AndroidUtilities.L(7.0F);
            hasAnyPanel = true;
         }

         if(this.filterPanel != null && this.filterPanel.getVisibility() == 0) {
            this.filterPanel.setTranslationY((float)(currentTop - AndroidUtilities.L(2.0F)));
            currentTop += panelHeight + AndroidUtilities.L(7.0F);
            hasAnyPanel = true;
         }

         // Height of the stacked panels below the top inset, less one small unit when any panel
         // shows; with no panel it is the adjusted top minus insetTop.
         int gapAboveList = currentTop - this.insetTop - (hasAnyPanel?AndroidUtilities.L(1.0F):0);
         if(this.shadowView != null) {
            ViewGroup.LayoutParams shadowLp = this.shadowView.getLayoutParams();
            // The shadow spans from the top of the root down to the bottom of the last visible
            // panel.
            int targetShadowHeight = this.insetTop + gapAboveList;
            if(shadowLp.height != targetShadowHeight) {
               shadowLp.height = targetShadowHeight;
               this.shadowView.setLayoutParams(shadowLp);
            }
         }

         // How far the bar's margin exceeds insetBottom; it is added to the list's bottom value
         // along with the bar's height. Example: margin 308 with insetBottom 40 gives 268, and a
         // margin below insetBottom gives 0.
         int overlap = Math.max(0, inputBarBottomMargin - this.insetBottom);
         LayoutHelper.applyMargins(this.listView, this.insetTop, this.insetBottom, gapAboveList, AndroidUtilities.L(8.0F) + inputHeight + overlap);
      }
   }

   /**
    * Adds one row for the entry whose key is dueText, or nothing if the folder lacks it; task is
    * the epoch-second time dates are measured against, and overdue decides whether a filter label
    * may be shown.
    */
   public final void addTaskRow(ArrayList rows, ScheduleState source, String dueText, boolean overdue, long task) {
      DialogFolder folder = (DialogFolder)source.options.folder;
      DialogEntry entry = folder.findEntry(dueText);
      if(entry != null) {
         String hiddenMember = entry.title;
         Long date = entry.date;
         String dueLabel = date != null?TaskDateUtils.formatRelativeDate(date.longValue(), task):null;
         // Pinned entries are never overdue, however old their date.
         boolean isOverdue = date != null && !entry.isPinned && date.longValue() < task;
         String personLabel = null;
         // An inviter label takes precedence over a filter label.
         if(entry.inviterId != null) {
            String inviterName;
            inviterBlock:
            {
               long inviterUserId;
               // A non-numeric inviter id falls back to the same fixed name as a hidden user.
               try {
                  inviterUserId = Long.parseLong(entry.inviterId);
               } catch (NumberFormatException exception) {
                  inviterName = LocaleController.N0(2131741365, null);
                  break inviterBlock;
               }

               if(SecretVault.isHidden(this.currentAccount, inviterUserId)) {
                  inviterName = LocaleController.N0(2131741365, null);
               } else {
                  TLRPC.User inviterUser = MessagesController.r1(this.currentAccount).Z1(inviterUserId);
                  // A user not loaded, or one with a null or empty name, is shown through a format
                  // with the raw id.
                  if(inviterUser == null || (inviterName = UserObject.p(inviterUser)) == null || inviterName.isEmpty()) {
                     inviterName = LocaleController.a0(null, null, 2131741272, entry.inviterId);
                  }
               }
            }

            personLabel = LocaleController.a0(null, null, 2131741505, inviterName);
         } else if(overdue) {
            FolderFilter notificationsLabel = folder.findFilter(hiddenMember);
            if(notificationsLabel != null) {
               personLabel = notificationsLabel.isExcluded?LocaleController.N0(2131741458, null):notificationsLabel.title;
            } else if(folder.folderId == 1 && hiddenMember == null) {
               personLabel = LocaleController.N0(2131741335, null);
            }
         }

         // Role hint, muted and archived labels are joined with the separator; an empty result
         // becomes a null subtitle.
         StringBuilder meta = new StringBuilder();
         appendSeparated(DialogHelper.getRoleHint(entry.roleCode), meta);
         if(entry.isMuted) {
            appendSeparated(LocaleController.N0(2131741643, null), meta);
         }

         if(entry.isArchived) {
            appendSeparated(LocaleController.N0(2131741535, null), meta);
         }

         String ownerLabel;
         // A username takes precedence over an assignee, and a nonzero status adds its type title
         // to the name; with neither the owner label is null.
         if(entry.username != null) {
            String notificationsLabel2 = DialogHelper.getUserDisplayName(this.currentAccount, entry.username, entry.fullName);
            if(entry.status != 0) {
               notificationsLabel2 = LocaleController.a0(null, null, 2131741590, notificationsLabel2, DialogHelper.getTypeTitle(entry.status));
            }

            ownerLabel = notificationsLabel2;
         } else if(entry.assignee != null) {
            ownerLabel = DialogHelper.formatHandle(this.currentAccount, entry.assignee.displayName);
         } else {
            ownerLabel = null;
         }

         String subtitle = meta.length() > 0?meta.toString():null;
         ContactItemData data = new ContactItemData(entry, personLabel, dueLabel, isOverdue, subtitle, ownerLabel);
         ParentHolder holder = new ParentHolder(this);
         ListItem item = ListItem.create(ContactRowRenderer.class);
         // The row carries the key's hashCode, the built data and a holder that refers back to
         // this fragment.
         item.d = entry.key.hashCode();
         item.data = data;
         item.parent = holder;
         rows.add(item);
      }
   }

   public final void setScope(int scope) {
      // The same scope or one the policy disallows is ignored.
      if(scope != this.currentScope && isValidScope(this.scopeType, scope)) {
         int behavior = CacheRegistry.getPolicy(this.currentAccount);
         int screen;
         // Policy 2 stores under the plain key, policy 3 under the v2 key, and any other policy
         // stores nothing.
         if(behavior == 2) {
            screen = 1;
         } else if(behavior == 3) {
            screen = 2;
         } else {
            screen = 3;
         }

         long selfId = UserConfig.i(this.currentAccount).e();
         // Stored only for a positive user id and a nonzero scope. Example: policy 3, user 42 and
         // scope 1 write sourceName(1) under scope.v2.42.
         if(screen != 3 && selfId > 0L && scope != 0) {
            ZgTaskPrefs.prefs().edit().putString((screen == 2?"scope.v2.":"scope.") + selfId, ValueUtils.sourceName(scope)).apply();
         }

         // Not forced, so the draft stays with the old scope.
         this.applyScope(scope, false);
      }
   }

   /**
    * Policy 1 allows only mode 2, policy 4 allows only mode 1, and any other policy allows every
    * mode. Example: isValidScope(4, 2) is false and isValidScope(2, 1) is true.
    */
   public static boolean isValidScope(int policy, int mode) {
      boolean result;
      if(policy == 1) {
         result = mode != 2;
      } else {
         result = policy == 4 && mode != 1;
      }

      return !result;
   }

   public final void onScopeSettingChanged() {
      int newPolicy = CacheRegistry.getPolicy(this.currentAccount);
      // Acts only when the policy changed; the old version is read before scopeType changes so the
      // comparison below sees both values.
      if(newPolicy != this.scopeType) {
         int oldVersion = this.getVersion();
         this.scopeType = newPolicy;
         int newScope = CacheRegistry.getNotificationMode(this.currentAccount);
         // A changed stored mode switches scope with forced draft carry-over; otherwise only the
         // UI is redrawn, and the screen is logged again if resumed and the version moved.
         if(newScope != this.currentScope) {
            this.applyScope(newScope, true);
         } else {
            this.refreshUi();
            if(this.resumed && this.getVersion() != oldVersion) {
               this.updateWidgetScope();
            }
         }
      }

   }

   public final void applyScope(int newScopeValue, boolean force) {
      if(newScopeValue != this.currentScope) {
         // A pending undo is resolved against the old scope before the switch.
         this.cancelPending();
         ScheduleState oldState = this.getCurrentState();
         if(this.inputBar != null) {
            // The draft is saved into the old state so switching back restores it.
            oldState.text = this.inputBar.getText().toString();
            if(!force) {
               AndroidUtilities.v1(this.inputBar.inputField);
            }
         }

         if(this.resumed && oldState.payload != null) {
            ((CacheApi)oldState.payload).removeObserver(this);
         }

         // From here getCurrentState returns the new state.
         this.currentScope = newScopeValue;
         ScheduleState newState = this.getCurrentState();
         // carry an unsent draft over to the newly selected scope
         if(force && TextUtils.isEmpty(newState.text) && newState.source == null && newState.timestamp == null) {
            newState.text = oldState.text;
            // Happens only when forced and the new state has no text, assignee or time; the
            // assignee is dropped when moving into a kind 2 state unless the policy is 1, and the
            // old state is emptied so the draft exists in one place.
            newState.source = newState.kind == 2 && CacheRegistry.getPolicy(this.currentAccount) != 1?null:oldState.source;
            newState.timestamp = oldState.timestamp;
            oldState.text = "";
            oldState.source = null;
            oldState.timestamp = null;
         }

         // Without a view only currentScope changes; createView later builds the session and text
         // for the new state.
         if(this.fragmentView != null) {
            this.ensureSession(newState);
            if(this.resumed) {
               ((CacheApi)newState.payload).addObserver(this);
               if(this.currentScope == 1) {
                  ConsentManager2.logFeatureUsed(this.currentAccount, Feature.TASKS_CLOUD);
               }

               // Version 13 is possible only for scope 2, so entering it under policy 3 or 4 logs
               // the screen again.
               if(this.getVersion() == 13) {
                  this.updateWidgetScope();
               }
            }

            this.inputBar.setText(newState.text);
            this.refreshUi();
            // The new scope's list starts at the top.
            this.listView.scrollToPosition(0);
         }
      }
   }

   public final ScheduleState getCurrentState() {
      return this.currentScope == 1?this.cloudState:this.localState;
   }

   /**
    * Records the screen for analytics. With main tabs, the code whose screenPath matches the
    * current version is used, or 0 when none matches. Otherwise the code comes from
    * getScreenCode. The last account and code are stored under the lock even when 0, but an
    * event is logged only for a nonzero code.
    */
   public final void updateWidgetScope() {
      if(this.hasMainTabs) {
         int account = this.currentAccount;
         String currentPath = ValueUtils.screenPath(this.getVersion());
         int hit = 0;

         try {
            for(int code : AccountStatusMapper.values(25)) {
               if(ValueUtils.screenPath(code).equals(currentPath)) {
                  hit = code;
                  break;
               }
            }

            synchronized(ConsentManager2.lock) {
               ConsentManager2.lastAccountId = account;
               ConsentManager2.lastStatus = hit;
            }

            if(hit != 0) {
               ConsentManager2.logEvent(account, EventFactory.screenViewEvent(hit));
            }
         } catch (RuntimeException ignored) {
            // analytics failures are ignored
         }
      } else {
         int account = this.currentAccount;

         try {
            int source = ConsentManager2.getScreenCode(this, false);
            synchronized(ConsentManager2.lock) {
               ConsentManager2.lastAccountId = account;
               ConsentManager2.lastStatus = source;
            }

            if(source != 0) {
               ConsentManager2.logEvent(account, EventFactory.screenViewEvent(source));
            }
         } catch (RuntimeException ignored) {
            // analytics failures are ignored
         }
      }

   }

   public final void ensureSession(ScheduleState state) {
      // Runs once per state, with sheet doubling as the registered flag. Kind 1 uses the session
      // cache and any other kind the folder cache; payload is set before register, and the
      // StateListener is bound to this state.
      if(state.sheet == null) {
         int account = this.currentAccount;
         CacheApi cache;
         if(state.kind == 1) {
            cache = CacheRegistry.getSessionCache(account);
         } else {
            cache = CacheRegistry.getFolderCache(account);
         }

         state.payload = cache;
         state.sheet = cache.register(new StateListener(this, state));
      }

   }

   public final void cancelPending() {
      PageLoadHandler pending = this.pendingCallback;
      if(pending != null) {
         CacheApi scope = this.pendingScope;
         // Any cache other than the cloud state's maps to the local state.
         ScheduleState target = scope != this.cloudState.payload?this.localState:this.cloudState;
         // The fields are cleared before onLoad runs, so a callback that leads back here finds
         // nothing pending.
         this.pendingCallback = null;
         this.pendingScope = null;
         pending.onLoad(new DelegatingCallback(this, target, 0));
      }

      if(this.rootLayout != null) {
         Bulletin.f(this.rootLayout);
      }

   }

   public final void applyPendingSelection(ScheduleState state) {
      // Work is pending when editable is set or a key waits in subtitle. A waiting key is applied
      // only once the folder has that filter and stays pending until then; a null key clears the
      // selection.
      if(state.editable || state.subtitle != null) {
         String pendingKey = state.subtitle;
         if(pendingKey == null || ((DialogFolder)state.options.folder).findFilter(pendingKey) != null) {
            String selectedKey = state.subtitle;
            state.options.selectedKey = ((DialogFolder)state.options.folder).findFilter(selectedKey) == null?null:selectedKey;
            state.subtitle = null;
            state.editable = false;
            // Other states are redrawn when they become current.
            if(state == this.getCurrentState()) {
               this.refreshUi();
            }
         }
      }

   }

   public final void openPendingTask(ScheduleState state) {
      String pendingId = state.title;
      // The id in title is opened only for the current state and only once its entry exists; it is
      // cleared first so it opens once, and posting runs the open after the list's current work.
      if(this.listView != null && pendingId != null && state == this.getCurrentState() && ((DialogFolder)state.options.folder).findEntry(pendingId) != null) {
         state.title = null;
         this.listView.post(new TaskAction(this, pendingId, 4));
      }

   }

   public final void toggleTask(String key, boolean checked) {
      ScheduleState state = this.getCurrentState();
      DialogEntry entry = ((DialogFolder)state.options.folder).findEntry(key);
      if(entry != null) {
         Object cache = state.payload;
         if(cache != null) {
            // A read-only entry changes nothing; the folder's unreadCount is shown as a banner
            // code when nonzero.
            if(!entry.editable) {
               int errorCode = ((DialogFolder)state.options.folder).unreadCount;
               if(errorCode != 0) {
                  DialogHelper.showInfoBanner(DialogHelper.getRoleLabel(errorCode), this);
               }
            } else {
               ((CacheApi)cache).setFolderFlag(key, checked, new DelegatingCallback(this, state, 2));
            }
         }
      }

   }

   public final void showSyncResult(ScheduleState state, StatusCode result) {
      // The hint is dropped after destroy.
      if(this.destroyed) {
         return;
      }

      DialogHelper.showItemHint(this, result, (DialogFolder)state.options.folder, 200);
   }

   public static void ensureLoaded(TasksFragment fragment, ScheduleState state, CacheApi cache, PageLoadHandler callback, StatusCode result) {
      // After destroy the callback, if any, gets null at once.
      if(fragment.destroyed) {
         if(callback != null) {
            callback.onLoad(null);
         }

      } else if(result == null) {
         // offer an undo bulletin while the change is pending on the visible scope
         if(fragment.resumed && state == fragment.getCurrentState()) {
            fragment.pendingCallback = callback;
            fragment.pendingScope = cache;
            Bulletin progress = (new BulletinFactory(fragment.rootLayout, fragment.resourceProvider)).V(LocaleController.N0(2131741427, null), false, new PendingRemoval(fragment, state, callback, 0), new PendingRemoval(fragment, state, callback, 1));
            // max(1500, 4500) is always 4500.
            progress.j = (int)Math.max(1500L, 4500L);
            progress.k();
         } else {
            callback.onLoad(null);
         }

      } else {
         // Status code 5 is passed over silently; any other result shows a hint.
         if(result.code != 5) {
            fragment.showSyncResult(state, result);
         }

      }
   }

   public static void onShowCompletedChanged(TasksFragment fragment, Integer newShowCompleted) {
      // Only 1 turns the calendar on; the Integer must be non-null because it is unboxed.
      boolean newVal = newShowCompleted.intValue() == 1;
      ScheduleState cur = fragment.getCurrentState();
      if(cur.pinned != newVal) {
         cur.pinned = newVal;
         // Turning it on resets the undated choice, the date and the browsed month, so refreshUi
         // opens on today's month.
         if(newVal) {
            cur.timeSet = false;
            cur.date = null;
            cur.month = null;
            ConsentManager2.logEvent(fragment.currentAccount, EventFactory.screenViewEvent(10));
            ConsentManager2.logFeatureUsed(fragment.currentAccount, Feature.TASKS_CALENDAR);
         }

         fragment.refreshUi();
      }
   }

   public final void openTaskList() {
      // Won't push a second copy on top of itself.
      if(this.getParentLayout() != null && !(this.getParentLayout().getLastFragment() instanceof BlockedSendersFragment)) {
         this.presentFragment(new BlockedSendersFragment(this.currentAccount));
      }

   }

   public static void onTaskOpened(TasksFragment fragment, String mxid) {
      ScheduleState state = fragment.getCurrentState();
      // The MutationExpectation is handed to DialogHelper.showExplainerThen only when the current
      // state has a cache.
      if(state.payload != null) {
         DialogHelper.showExplainerThen(fragment.currentAccount, new MutationExpectation(fragment, state, mxid, 8), fragment);
      }

   }

   public static void onRowClicked(TasksFragment fragment, d31 rowItem) {
      // Contact rows open their task; any other row is routed by the id stored on it.
      DialogEntry contactRow = ContactRowRenderer.contactOf(rowItem);
      if(contactRow != null) {
         fragment.openTaskDetail(contactRow.key);
      } else if(rowItem.d == 6 && rowItem.H(ScheduleCellRenderer.class)) {
         fragment.getCurrentState().options.showCompleted = !fragment.getCurrentState().options.showCompleted;
         fragment.refreshUi();
      } else {
         int id = rowItem.d;
         if(id != 17) {
            if(id != 18) {
               if(id != 21 && id != 22) {
                  // 25 opens the premium screen with hasInitialState, 12 without it, 13 switches
                  // to scope 2, and 14 asks the cache to refresh if needed.
                  if(id == 25) {
                     PremiumFragment premiumCompleted1 = new PremiumFragment();
                     premiumCompleted1.hasInitialState = true;
                     fragment.presentFragment(premiumCompleted1);
                  } else {
                     switch(id) {
                     case 12:
                        fragment.presentFragment(new PremiumFragment());
                        break;
                     case 13:
                        fragment.setScope(2);
                        break;
                     case 14:
                        if(fragment.getCurrentState().payload != null) {
                           ((CacheApi)fragment.getCurrentState().payload).refreshIfNeeded();
                        }
                        break;
                     default:
                        // odd offsets above 1000 are the pinned folder rows
                        int index = id - 1000;
                        ScheduleState cur = fragment.getCurrentState();
                        List pinned = ((DialogFolder)cur.options.folder).pinnedEntries;
                        // Example: id 1003 gives index 3, odd, so pinned entry 1 opens; 1002 is
                        // even and ignored, as is any index past the list or a missing cache.
                        if(index >= 0 && index % 2 == 1 && index / 2 < pinned.size() && cur.payload != null) {
                           ((CacheApi)cur.payload).openFolder(((DialogKey)pinned.get(index / 2)).dialogId);
                        }
                     }
                  }
               } else {
                  OutboxMutationTask chatEntry = fragment.pendingAction;
                  // A new outbox action starts only if none exists or the last one has hasPending
                  // set, so repeated taps don't run two at once.
                  if(chatEntry == null || chatEntry.hasPending) {
                     int accountId = fragment.currentAccount;
                     OutboxMutationTask chatCallback = new OutboxMutationTask(fragment, accountId);
                     SyncSession contactsEntry = CacheRegistry.getSessionCache(accountId);
                     TasksCloudAccount connection = contactsEntry.getConnection();
                     // Without a connection, or with a nonzero unreadChatCount, the action is
                     // marked at once and a message shown; otherwise it is submitted
                     // asynchronously.
                     if(connection == null) {
                        chatCallback.hasPending = true;
                        TaskDialogs.showMessageDialog(LocaleController.N0(2131741383, null), fragment);
                     } else {
                        int personalCompleted = contactsEntry.getState().unreadChatCount;
                        if(personalCompleted != 0) {
                           chatCallback.hasPending = true;
                           DialogHelper.showInfoBanner(DialogHelper.getRoleLabel(personalCompleted), fragment);
                        } else {
                           androidx.car.app.utils.a_2 completeCb = new androidx.car.app.utils.a_2(chatCallback, contactsEntry, connection, 13);
                           connection.submitAsync(new OutboxStore(6, connection, completeCb), new EventHandler(16));
                        }
                     }

                     // Stored in every case, so onFragmentDestroy can close what it opened.
                     fragment.pendingAction = chatCallback;
                  }
               }
            } else {
               fragment.openTaskList();
            }
         } else {
            fragment.openTaskSettings();
         }
      }

   }

   public static void confirmDelete(TasksFragment fragment, String mxid) {
      ScheduleState state = fragment.getCurrentState();
      DialogEntry entry = ((DialogFolder)state.options.folder).findEntry(mxid);
      Activity activity = fragment.getParentActivity();
      // Needs the entry, an activity and a cache; the message names the entry's subtitle, the
      // negative button has no listener, and the positive one hands state and id to a_2.
      if(entry != null && activity != null && state.payload != null) {
         AlertDialog.Builder builder = new AlertDialog.Builder(0, activity, fragment.resourceProvider);
         String title = LocaleController.N0(2131741324, null);
         AlertDialog dialog = builder.a;
         dialog.R = title;
         dialog.T = LocaleController.a0(null, null, 2131741323, entry.subtitle);
         builder.h(LocaleController.N0(2131752589, null), null);
         builder.k(LocaleController.N0(2131741324, null), new androidx.car.app.utils.a_2(fragment, state, mxid, 9));
         // The dialog is only touched further when showDialog accepted it.
         if(fragment.showDialog(dialog) != null) {
            dialog.i();
         }
      }

   }

   public static void openSettings(TasksFragment fragment) {
      ScheduleState state = fragment.getCurrentState();
      if(fragment.getParentLayout() != null) {
         BaseFragment lastFragment = fragment.getParentLayout().getLastFragment();
         // Won't push TaskListsFragment twice; it receives the state's kind and a
         // CallbackDispatcher built around the state.
         if(!(lastFragment instanceof TaskListsFragment)) {
            if(fragment.inputBar != null) {
               AndroidUtilities.v1(fragment.inputBar.inputField);
            }

            fragment.presentFragment(new TaskListsFragment(fragment.currentAccount, state.kind, new CallbackDispatcher(state, 8)));
         }
      }

   }

   public final void openTaskDetail(String contactv) {
      ScheduleState state = this.getCurrentState();
      DialogEntry entry = ((DialogFolder)state.options.folder).findEntry(contactv);
      if(entry != null && this.getParentLayout() != null) {
         BaseFragment lastFragment = this.getParentLayout().getLastFragment();
         // Neither edit screen is pushed twice; kind 1 states open the app.tasks editor and others
         // the one in this package.
         if(!(lastFragment instanceof TaskEditFragment) && !(lastFragment instanceof app.tasks.TaskEditFragment)) {
            if(this.inputBar != null) {
               AndroidUtilities.v1(this.inputBar.inputField);
            }

            BaseFragment sheet = (BaseFragment)(state.kind == 1?new app.tasks.TaskEditFragment(this.currentAccount, contactv):new TaskEditFragment(this.currentAccount, contactv));
            this.presentFragment(sheet);
         }
      }

   }

   public final void openTaskSettings() {
      if(this.getParentLayout() != null && !(this.getParentLayout().getLastFragment() instanceof ConflictPage)) {
         this.presentFragment(new ConflictPage(this.currentAccount));
      }

   }

   public static void refreshData(TasksFragment fragment) {
      // Skipped while a picker dialog is open; for kind 2 an assign dialog takes over instead when
      // showAssignDialog returns true.
      if(!fragment.dialogShowing) {
         ScheduleState state = fragment.getCurrentState();
         Object cache = state.payload;
         int kind = state.kind;
         if(cache != null && (kind != 2 || !DialogHelper.showAssignDialog(fragment.currentAccount, fragment))) {
            // Focus is remembered so onResume can give it back.
            fragment.restoreFocus = fragment.inputBar != null && fragment.inputBar.inputField.hasFocus();
            if(fragment.inputBar != null) {
               AndroidUtilities.v1(fragment.inputBar.inputField);
            }

            RunnableTask runTask = new RunnableTask(5, fragment, state);
            // Kind 1 goes through the explainer before the task runs; other kinds run it now.
            if(kind == 1) {
               DialogHelper.showExplainerThen(fragment.currentAccount, runTask, fragment);
            } else {
               runTask.run();
            }
         }
      }

   }

   public static void showFilterDialog(TasksFragment fragment) {
      if(!fragment.dialogShowing && fragment.getParentActivity() != null) {
         ScheduleState snapshot = fragment.getCurrentState();
         fragment.restoreFocus = fragment.inputBar != null && fragment.inputBar.inputField.hasFocus();
         if(fragment.inputBar != null) {
            AndroidUtilities.v1(fragment.inputBar.inputField);
         }

         // Set before showing so a second call can't open another; if showDialog returns null it
         // is undone and focus given back.
         fragment.dialogShowing = true;
         // Seeded with the state's due time, with the listener built around this same state.
         SchedulePickerDialog filterDialog = new SchedulePickerDialog(fragment.getParentActivity(), fragment.resourceProvider, snapshot.timestamp, new ScheduleListener(fragment, snapshot, false, 18));
         if(fragment.showDialog(filterDialog, new OwnerDismissListener(fragment, 1)) == null) {
            fragment.dialogShowing = false;
            if(fragment.restoreFocus) {
               fragment.restoreFocus = false;
               fragment.focusInput();
            }
         }
      }

   }

   public static void showDatePicker(TasksFragment fragment) {
      if(!fragment.dialogShowing && fragment.getParentActivity() != null) {
         ScheduleState state = fragment.getCurrentState();
         // The grid's displayed month, after clamping, seeds both pickers.
         YearMonth curMonth = fragment.calendarView.getGrid().getMonth();
         fragment.dialogShowing = true;
         Activity activity = fragment.getParentActivity();
         ThemeResourceProvider rp = fragment.resourceProvider;
         DelegatingCallback callback = new DelegatingCallback(fragment, state, 1);
         v2_2 dialog = org.telegram.ui.ActionBar.c_2.h(1, activity, rp, false);
         int textColor = Theme.w0(Theme.j5, rp);
         ViewGroup container = AndroidUtils.createLinearLayout(activity, 1);
         TextView header = new TextView(activity);
         header.setText(LocaleController.N0(2131741558, null));
         header.setTextColor(textColor);
         ProtocolStrings.applyTextSize(header, 1, 20.0F);
         header.setGravity(LocaleController.a0_3?5:3);
         container.addView(header, LayoutParamsFactory.makeMarginParams(22.0F, 16.0F, 22.0F, 8.0F, -1, -2));
         LinearLayout row = new LinearLayout(activity);
         row.setOrientation(0);
         NumberPicker monthPicker = new NumberPicker(activity, rp);
         monthPicker.setTextColor(textColor);
         // Months wrap from 12 back to 1; years span the grid's limits and don't wrap.
         monthPicker.setItemCount(5);
         monthPicker.setMinValue(1);
         monthPicker.setMaxValue(12);
         monthPicker.setWrapSelectorWheel(true);
         monthPicker.setFormatter(new AudioBuffer(23));
         NumberPicker yearPicker = new NumberPicker(activity, rp);
         yearPicker.setTextColor(textColor);
         yearPicker.setItemCount(5);
         yearPicker.setMinValue(CalendarView.MIN_MONTH.getYear());
         yearPicker.setMaxValue(CalendarView.MAX_MONTH.getYear());
         yearPicker.setWrapSelectorWheel(false);
         YearMonth clamped = CalendarView.clampMonth(curMonth);
         monthPicker.setValue(clamped.getMonthValue());
         yearPicker.setValue(clamped.getYear());
         row.addView(monthPicker, LayoutParamsFactory.makeWeightParams(0.6F, 0, 210));
         row.addView(yearPicker, LayoutParamsFactory.makeWeightParams(0.4F, 0, 210));
         container.addView(row, LayoutParamsFactory.makeMarginParams(16.0F, 0.0F, 16.0F, 8.0F, -1, -2));
         ActionButton jumpButton = new ActionButton(activity, rp, true);
         jumpButton.configure(LocaleController.N0(2131751355, null), false, true);
         // A one-element array gives the click listener a mutable flag, created afresh for each
         // dialog.
         boolean[] fired = new boolean[]{false};
         jumpButton.setOnClickListener(new MonthPickClickListener(fired, dialog, callback, yearPicker, monthPicker));
         container.addView(jumpButton, LayoutParamsFactory.makeMarginParams(16.0F, 4.0F, 16.0F, 12.0F, -1, 48));
         dialog.N = container;
         // If the dialog can't be shown, dialogShowing is cleared; restoreFocus is not touched
         // here.
         if(fragment.showDialog(dialog, new OwnerDismissListener(fragment, 0)) == null) {
            fragment.dialogShowing = false;
         }
      }

   }

   public static LocalDate getToday() {
      // The wall clock is truncated to whole seconds and turned into a local date in the task
      // zone.
      long now = System.currentTimeMillis() / 1000L;
      ZoneId zone = TaskDateUtils.getSystemZone();
      return Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
   }
}
