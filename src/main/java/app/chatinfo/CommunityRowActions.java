/*
 * Connects a HostFragment's list to window insets, long-press removal menus and row clicks.
 * onApplyWindowInsets stores the system and IME insets on the fragment, hands the top offset to
 * its SearchController and consumes the insets. The long-press handler a shows a one-item removal
 * menu only for chat or user rows the fragment's community allows removing. l routes a click by
 * mode: modes 0 and 2 call onRowAction, and mode 3 handles the notify toggle, the join-requests
 * row and linked peers. Every other mode calls handleRowClick.
 */
package app.chatinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.io.Serializable;

import app.args.ArgumentsBinder;
import app.callback.AndroidUtils;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.InputPeers;
import org.telegram.messenger.b10;
import org.telegram.messenger.c10;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.UserNameFormatter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import app.account.CheckBoxCell;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.MemberActionsMenu;
import org.telegram.ui.SearchController;
import org.telegram.ui.Components.d31;
import org.telegram.ui.ProfileActivity;
import org.zenlygram.android.R;

/**
 * One class serves as long-press (c10), insets and row-action (b10) listener. mode selects the
 * row-action branch.
 */
public final class CommunityRowActions implements
    c10, OnApplyWindowInsetsListener, b10 {
  public final HostFragment fragment;
  public final int mode;

  public CommunityRowActions(
      HostFragment fragment, int index) {
    this.mode = index;
    this.fragment = fragment;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
    // Both inset sets are kept on the fragment so other code reads the latest values;
    // CommunityDeferredAction, for example, reads imeInsets.top when scrolling.
    Insets systemBars = insets.getInsets(527);
    HostFragment fragment = this.fragment;
    fragment.systemInsets = systemBars;
    fragment.imeInsets = insets.getInsets(519);
    SearchController searchController = fragment.searchController;
    int top = fragment.systemInsets.top;
    // The offset is 56dp plus the top system inset: at density 2 with a 24px top inset, 112 + 24 =
    // 136px.
    searchController.setTopOffset(AndroidUtilities.dp(56.0F) + top, fragment.systemInsets.bottom, false);
    fragment.contentView.invalidate();
    // Returning CONSUMED keeps these insets from being dispatched further to child views.
    return WindowInsetsCompat.CONSUMED;
  }

  @Override
  public Boolean a(d31 row, View view, Integer position, Float x, Float y) {
    ListItem item = (ListItem) row;
    boolean canRemove;
    boolean isContact;
    long peerId = 0;
    Object data = item.data;
    HostFragment fragment = this.fragment;
    boolean isChannel = false;
    if (data instanceof TLRPC.Chat) {
      TLRPC.Chat chat = (TLRPC.Chat) data;
      peerId = -chat.id;
      isChannel = ChatObject.isChannel(chat);
      TLRPC.Chat community = fragment.chat;
      // A chat row is removable when chat.creator is set or the community has permission 27. A
      // null fragment.chat makes nothing removable.
      canRemove = community != null && (chat.creator || ChatObject.hasPermission(27, community));
      isContact = false;
    } else if (data instanceof TLRPC.User) {
      TLRPC.User user = (TLRPC.User) data;
      peerId = user.id;
      isContact = UserNameFormatter.isContact(user);
      TLRPC.Chat community = fragment.chat;
      // && binds tighter than ||: a user row is removable when the user is a bot with
      // bot_can_edit, or when the community has permission 27.
      canRemove = community != null && (user.bot && user.bot_can_edit || ChatObject.hasPermission(27, community));
    } else {
      canRemove = false;
      isContact = false;
    }
    if (!canRemove) {
      return Boolean.FALSE;
    }
    PollOption menu = PollOption.create(fragment.context, null, view);
    // peerId is always set here, because rows that are neither chat nor user returned above.
    // CommunityTask receives it with the isContact and isChannel flags.
    menu.addItem(org.zenlygram.android.R.drawable.msg_cancel, LocaleController.getString(2131751915, null), new CommunityTask(fragment, isContact, isChannel, peerId, 1), true);
    // The menu is anchored to the pressed view's rect inside the main list.
    menu.setAnchor(fragment.mainFragment.listView.getAnchorRect(view, true));
    menu.show();
    return Boolean.TRUE;
  }

  @Override
  public void l(Object rawItem, Object rawView, Number rawPosition, Serializable rawX, Serializable rawY) {
    int mode = this.mode;
    HostFragment fragment = this.fragment;
    switch (mode) {
      case 0: {
        ListItem item = (ListItem) rawItem;
        View view = (View) rawView;
        Integer position = (Integer) rawPosition;
        Float x = (Float) rawX;
        Float y = (Float) rawY;
        fragment.onRowAction(item);
        return;
      }
      // Mode 1 shares the default branch, so any unlisted mode also goes to handleRowClick.
      case 1:
      default: {
        ListItem item = (ListItem) rawItem;
        View view = (View) rawView;
        Integer position = (Integer) rawPosition;
        Float x = (Float) rawX;
        Float y = (Float) rawY;
        fragment.handleRowClick(item);
        return;
      }
      case 2: {
        ListItem item = (ListItem) rawItem;
        View view = (View) rawView;
        Integer position = (Integer) rawPosition;
        Float x = (Float) rawX;
        Float y = (Float) rawY;
        fragment.onRowAction(item);
        return;
      }
      case 3: {
        ListItem item = (ListItem) rawItem;
        View view = (View) rawView;
        Integer position = (Integer) rawPosition;
        Float x = (Float) rawX;
        Float y = (Float) rawY;
        BaseFragment parentFragment = fragment.parentFragment;
        // Everything below runs only when handleRowClick returns false.
        if (!fragment.handleRowClick(item)) {
          // viewType 101 is the notification checkbox row and 100 is the pending-requests summary
          // row; CommunityRowsLoader section 4 builds both.
          if (item.viewType == 101) {
            // The flag is flipped, saved through setChatNotify, and then shown by animating the
            // checkbox. If the view is not a CheckBoxCell, the main list's refresh indicator is
            // stopped instead.
            fragment.notify = !fragment.notify;
            AccountHub.get(fragment.currentAccount).setChatNotify(fragment.communityId, fragment.notify);
            if (view instanceof CheckBoxCell) {
              ((CheckBoxCell) view).checkBox.a(fragment.notify, true);
            } else {
              fragment.mainFragment.listView.refreshLayout.setRefreshing(false);
            }
          } else if (item.viewType == 100) {
            // The adapter switches to mode 1 before the join requests reload.
            fragment.listAdapter.setMode(1);
            fragment.joinRequests.reload();
          } else {
            Object data = item.data;
            boolean isChannel = false;
            long peerId;
            TLRPC.Chat chat = null;
            if (data instanceof TLRPC.Chat) {
              chat = (TLRPC.Chat) data;
              isChannel = ChatObject.isChannel(chat);
              peerId = -chat.id;
            } else {
              if (!(data instanceof TLRPC.User)) {
                return;
              }
              peerId = ((TLRPC.User) data).id;
            }
            // The state picks the outcome: 1 or 2 open the peer, 3 shows MemberActionsMenu, and 4
            // shows a bulletin. Any other value does nothing.
            int state = CommunityHelper.getLinkedCommunityState(fragment.currentAccount, peerId);
            if (state == 1 || state == 2) {
              if (parentFragment instanceof ChatActivity) {
                ChatActivity current = (ChatActivity) parentFragment;
                TLRPC.Chat currentChat = current.currentChat;
                TLRPC.User currentUser = current.getCurrentUser();
                // If the parent ChatActivity already shows this peer, the sheet is just dismissed
                // instead of stacking the same screen again.
                if (currentChat != null && currentChat.id == (-peerId) || currentUser != null && currentUser.id == peerId) {
                  fragment.dismiss();
                  return;
                }
              }
              Bundle args = new Bundle();
              // The sign picks the key: peerId 42 stores user_id 42, and peerId -42 stores chat_id
              // 42.
              if (peerId > 0) {
                args.putLong("user_id", peerId);
              } else {
                args.putLong("chat_id", -peerId);
              }
              // For a community chat, isMegaChannel decides the screen. When false, a
              // ProfileActivity opens. When true, a ChatActivity opens with an input peer built
              // from peerId and the channel's input channel.
              if (ChatObject.isCommunity(chat)) {
                if (!ChatObject.isMegaChannel(chat)) {
                  parentFragment.presentFragment(new ProfileActivity(args));
                } else {
                  ChatActivity chatActivity = new ChatActivity(args);
                  ArgumentsBinder.attach(chatActivity, InputPeers.create(peerId, AccountHub.get(fragment.currentAccount).getInputChannel(chat.id)));
                  parentFragment.presentFragment(chatActivity);
                }
              } else {
                parentFragment.presentFragment(new ChatActivity(args));
              }
              fragment.dismiss();
            } else if (state == 3) {
              // Gets the row's chat, which is null for user rows, and shows its bulletins in the
              // fragment's container.
              MemberActionsMenu menu = new MemberActionsMenu(fragment.getContext(), chat, null, fragment.parentFragment, fragment.resourcesProvider);
              menu.bulletinFactory = new BulletinFactory((FrameLayout) fragment.container, fragment.resourcesProvider);
              menu.show();
            } else if (state == 4) {
              // The bulletin text differs between channel and non-channel rows.
              AndroidUtils.showBulletin(null, isChannel ? 2131751930 : 2131751927, new BulletinFactory((FrameLayout) fragment.container, fragment.resourcesProvider), R.raw.e_hand_2, 36);
            }
          }
        }
        return;
      }
    }
  }
}
