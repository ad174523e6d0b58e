/*
 * Shows a community's join-request list with a two-button bar at the bottom that cross-fades with
 * an empty state. onFragmentCreate reads community_id and caches chatFull, and createView then
 * builds a JoinRequestsLoader for that id. createView stacks the list, a fade overlay, the action
 * bar, the buttons and the empty view in one FrameLayout. slideAnimator starts from whether
 * chatFull has pending requests, and onAnimationUpdate turns its value into alpha and visibility
 * for the bar and the empty view. updatePadding keeps the views aligned to a bottom inset, and
 * onThemeColorsChanged recomputes the first button's colour.
 */
package app.chatinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import app.animation.listeners.BulletinDelegate;
import app.animation.listeners.MenuItemListener;
import app.chatlist.PeerItem;
import app.dialogs.JoinDialog;
import app.dispatch2.ItemScrollListener;
import app.jobs.DispatchTask;
import app.layout.LayoutParamsFactory;
import app.tasks3.ActionButton;
import app.tasks3.ActionCallback;
import app.tasks3.TargetWrapper;
import animation.AnimationListener;
import animation.AnimationState;
import animation.TransitionAnimator;

import attachmenu.FadeView;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeHelper;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.Easing;
import org.telegram.ui.Components.EmptyStateView;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.ListItem;

public final class CommunityInfoFragment2 extends BaseFragment implements AnimationListener {

  /**
   * Drives the button-bar/empty-state cross-fade through onAnimationUpdate.
   */
  public final TransitionAnimator slideAnimator = new TransitionAnimator(
      0, this, Easing.EASE_OUT, 320L, false);
  public TLRPC.ChatFull chatFull;
  public FragmentView recyclerView;
  public JoinRequestsLoader controller;
  public EmptyStateView emptyView;
  public LinearLayout buttonsLayout;
  public ActionButton themedButton;
  public ActionButton addButton;
  public FrameLayout container;
  public FadeView fadeView;
  /**
   * Set in onFragmentCreate from the community_id argument, and 0 when the argument is absent.
   * createView passes it to the loader, so onFragmentCreate must run first.
   */
  public long communityId;
  /**
   * Last colour given to themedButton. onThemeColorsChanged compares against it to skip redundant
   * setColor calls.
   */
  public int buttonColor;

  public CommunityInfoFragment2(Bundle args) {
    super(args);
  }

  /**
   * Opens the peer behind a list row. Users go straight to a ChatActivity, and so do broadcast or
   * group chats, with the chat id negated. Any other chat first shows a JoinDialog whose callback
   * is a DispatchTask carrying this fragment and the peer. Rows whose data is not a PeerItem are
   * ignored.
   */
  public static void openItem(CommunityInfoFragment2 fragment, ListItem row) {
    Object data = row.data;
    if (data instanceof PeerItem) {
      PeerItem peer = (PeerItem) data;
      final var peerId = peer.peerId;
      // Peer ids are signed: the chat lookup negates peerId and the user lookup uses it as is, so
      // peerId -500 queries chat 500 and user -500. A found user wins over the chat.
      TLRPC.Chat resolvedChat = AccountHub.get(fragment.currentAccount).getChat(-peerId);
      TLRPC.User resolvedUser = AccountHub.get(fragment.currentAccount).getUser(peerId);
      if (resolvedUser != null) {
        fragment.presentFragment(ChatActivity.newInstance(
            resolvedUser.id));
        return;
      }
      if (ChatObject.isBroadcast(resolvedChat) ||
          ChatObject.isGroup(resolvedChat)) {
        fragment.presentFragment(ChatActivity.newInstance(
            -resolvedChat.id));
      }
      else {
        new JoinDialog(
            fragment.getParentActivity(),
            resolvedChat,
            new DispatchTask(
                24,
                fragment,
                peer
            )
        ).show();
      }
    }
  }

  /**
   * bottom is an extra bottom inset in pixels, and createView passes 0. The list keeps 60dp of
   * bottom padding for the button bar plus bottom. The empty view shifts by half of top minus
   * bottom padding; with a 168px action bar, 180px bottom padding (60dp at density 3) and bottom
   * 0, the shift is (168-180)/2 = -6px.
   */
  public void updatePadding(int bottom) {
    recyclerView.setPadding(
        0, org.telegram.ui.ActionBar.ActionBar.getCurrentActionBarHeight(), 0, AndroidUtilities.dp(60.0F) + bottom
    );
    buttonsLayout.setPadding(
        AndroidUtilities.dp(7.0F), 0, AndroidUtilities.dp(7.0F), AndroidUtilities.dp(12.0F) + bottom
    );
    emptyView.setTranslationY(
        (float) (recyclerView.getPaddingTop() - recyclerView.getPaddingBottom()) / 2
    );
    // The fade zone grows with bottom from the 72dp base set in createView.
    fadeView.setFadeZoneBottom(AndroidUtilities.dp(72.0F) + bottom);
  }

  @Override
  public View createView(Context context) {
    setHasOwnBackground(true);
    // communityId must already be set by onFragmentCreate. The listener is attached before load
    // and reload are called, so their results reach this fragment.
    controller = new JoinRequestsLoader(getParentActivity(), resourceProvider,
        BulletinFactory.forFragment(this), currentAccount, communityId);
    controller.listener = new TargetWrapper(this, 14);
    controller.load();
    controller.reload();
    actionBar.setBackButtonDrawable(new BackDrawable(false));
    actionBar.setAllowOverlayTitle(true);
    actionBar.setActionBarMenuOnItemClick(
        new MenuItemListener(this, 14));
    actionBar.setTitle(LocaleController.getString(
        2131751895, null
    ));
    container = new FrameLayout(context);
    ThemeHelper.applyBackground(
        Theme.key_windowBackgroundGray, container, null
    );
    recyclerView = new FragmentView(
        this,
        new ActionCallback(this, 15),
        new AccountHelper(this),
        new KeptDeletedEvent(this, 0)
    );
    // Padding comes from updatePadding, and unclipped padding lets rows scroll under the action
    // bar and the button bar.
    recyclerView.setClipToPadding(false);
    recyclerView.refreshLayout.enabled = false;
    recyclerView.refresh();
    recyclerView.setOnScrollListener(new ItemScrollListener(
        this, 21));
    actionBar.setAdaptiveBackground(recyclerView);
    container.addView(recyclerView,
        LayoutParamsFactory.frameParams(-1.0f, -1));
    fadeView = new FadeView(context);
    fadeView.setupColorKey(Theme.key_windowBackgroundGray);
    fadeView.setFadeZoneBottom(AndroidUtilities.dp(72.0F));
    fadeView.setFadeHeightBottom(AndroidUtilities.dp(24.0F));
    container.addView(fadeView, LayoutParamsFactory.defaultParams());
    // FrameLayout draws children in add order: list, then fade overlay, then action bar, button
    // bar and empty view on top.
    container.addView(actionBar,
        LayoutParamsFactory.gravityParams(
            -1, -2, Gravity.TOP
        ));
    buttonsLayout = new LinearLayout(context);
    buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
    buttonsLayout.setPadding(
        AndroidUtilities.dp(7.0F), 0, AndroidUtilities.dp(7.0F), AndroidUtilities.dp(12.0F)
    );
    themedButton = new ActionButton(
        context, resourceProvider, true
    );
    themedButton.init();
    final var textColor = getThemedColor(Theme.key_windowBackgroundWhiteBlackText);
    final var accentColor = getThemedColor(Theme.key_windowBackgroundWhiteBlueHeader);
    // The colour comes from g0.a_2.f over the text and accent colours with 0.125.
    // onThemeColorsChanged repeats this exact call, so change both together.
    buttonColor = g0.a_2.f(0.125f, textColor, accentColor);
    themedButton.setColor(buttonColor);
    themedButton.setText(LocaleController.getString(
        2131751900, null
    ));
    themedButton.applyStyle();
    themedButton.setOnClickListener(
        new ToggleClickListener2(this, 0)
    );
    buttonsLayout.addView(
        themedButton,
        LayoutParamsFactory.linearParams(
            0, 48, 1.0f, 0, 4, 0, 4, 0
        ));
    addButton = new ActionButton(
        context, resourceProvider, true
    );
    addButton.setText(LocaleController.getString(
        2131751902, null
    ));
    addButton.applyStyle();
    addButton.setOnClickListener(
        new ToggleClickListener2(this, 1)
    );
    buttonsLayout.addView(
        addButton,
        LayoutParamsFactory.linearParams(
            0, 48, 1.0f, 0, 4, 0, 4, 0
        ));
    container.addView(buttonsLayout,
        LayoutParamsFactory.gravityParams(
            -1, -2, Gravity.BOTTOM
        ));
    emptyView = new EmptyStateView(
        getParentActivity(),
        null,
        16,
        resourceProvider
    );
    emptyView.titleView.setText(
        LocaleController.getString(
            2131748224, null));
    emptyView.subtitleView.setText(
        LocaleController.getString(
            2131748223, null));
    emptyView.setAnimateLayoutChange(true);
    // Starts GONE, and onAnimationUpdate sets its visibility once slideAnimator gets its value
    // below.
    emptyView.setVisibility(View.GONE);
    container.addView(emptyView,
        LayoutParamsFactory.gravityParams(
            -2, -2, Gravity.CENTER));
    // A null chatFull, which onFragmentCreate leaves when nothing is cached, is treated like zero
    // pending requests.
    final boolean noRequests = chatFull == null
        || chatFull.requests_pending == 0;
    slideAnimator.setValue(
        noRequests, false
    );
    // Padding starts without a bottom inset, and later insets go to the AccountHelper listener
    // registered next.
    updatePadding(0);
    ViewCompat.setOnApplyWindowInsetsListener(
        container, new AccountHelper(this));
    setBulletinDelegate(new BulletinDelegate(1));
    fragmentView = container;
    return container;
  }

  @Override
  public boolean drawEdgeNavigationBar() {
    return false;
  }

  @Override
  public void onAnimationUpdate(int transition, float value, float state, AnimationState save) {
    // The two views are complementary: at value 0.3 the buttons get alpha 0.7 and the empty view
    // 0.3. Each turns GONE only at its zero end, so a fully faded view takes no touches or layout
    // space.
    buttonsLayout.setAlpha(1.0f - value);
    buttonsLayout.setVisibility(
        (1.0f - value) > 0.0f
            ? View.VISIBLE
            : View.GONE
    );
    emptyView.setAlpha(value);
    emptyView.setVisibility(
        value > 0.0f
            ? View.VISIBLE
            : View.GONE
    );
  }

  @Override
  public boolean isSupportEdgeToEdge() {
    return true;
  }

  @Override
  public boolean onFragmentCreate() {
    // Falls back to 0 when the argument is missing.
    communityId = arguments.getLong(
        "community_id", 0);
    getMessagesController().getChat(communityId);
    // May be null, which createView treats as no pending requests.
    chatFull = getMessagesController().getChatFull(communityId);
    return super.onFragmentCreate();
  }

  /**
   * Runs any pending action once, then clears it so nothing is run twice. Does nothing if
   * createView never ran, since only createView sets controller.
   */
  @Override
  public void onFragmentDestroy() {
    super.onFragmentDestroy();
    if (controller == null) {
      return;
    }
    if (controller.pending !=
        null) {
      controller.pending.run();
    }
    controller.pending = null;
  }

  @Override
  public void onThemeColorsChanged() {
    // Any Exception from the theme update is logged with FileLog.e and swallowed.
    try {
      super.onThemeColorsChanged();
      final var textColor = getThemedColor(Theme.key_windowBackgroundWhiteBlackText);
      final var accentColor = getThemedColor(Theme.key_windowBackgroundWhiteBlueHeader);
      final var finalColor = g0.a_2.f(0.125f, textColor, accentColor);
      // themedButton is null until createView runs, and its colour is reapplied only when the new
      // result differs from buttonColor.
      if (themedButton != null) {
        if (finalColor != buttonColor) {
          buttonColor = finalColor;
          themedButton.setColor(
              buttonColor
          );
        }
      }
    } catch (Exception e) {
      FileLog.e(e);
    }
  }
}
