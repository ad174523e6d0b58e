/*
 * A screen that links the current dialog, a user or a chat, to communities. onFragmentCreate reads
 * dialog_id, resolves the chat by the negated id and the user by the id itself, sends a
 * joined-communities request bound to classGuid, and subscribes to chatInfoDidLoad until
 * onFragmentDestroy. createView stacks the list under an overlaid action bar and a header whose
 * subtitle depends on the peer type. createCommunity and setChatLinked share one gate: when the
 * chat fails n3_2.T and there is no user, the action is first routed through R with a progress
 * dialog and a callback that carries the same arguments.
 */
package app.chatinfo;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.actions2.ActionDispatcher;
import app.animation.listeners.ActionCallback;
import app.animation.listeners.ChatActionCallback;
import app.animation.listeners.MenuItemClickHandler;
import app.chatlock.DialogChoiceCallback;
import app.glass.ViewBinder;
import app.bratavio.RequestTypeFlag;
import app.tasks3.MutationInfo;

import dialogs.LinkChatDialog;

import drawing.ColorPainter;

import handlers.FragmentEventHandler;

import java.util.ArrayList;

import layout.LayoutParamsFactory;
import layout.ThemeUtils;

import notifications.NotificationSubscription;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.n3_2;
import org.telegram.messenger.r3_2;
import org.telegram.messenger.rr;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.wr;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.xg_2;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.Cells.e6_2;
import org.telegram.ui.Components.d31;
import org.telegram.ui.Components.o4_2;
import org.telegram.ui.Components.p8_2;
import org.telegram.ui.Components.w31;

import org.zenlygram.android.R;

public final class CommunityLinkFragment extends BaseFragment implements rr {
    /**
     * Signed peer id from the arguments, 0 when absent. Chats are looked up with its negation and
     * users with it unchanged.
     */
    public long dialogId;
    public ArrayList<TLRPC.Chat> communities;
    public TLRPC.Chat chat;
    public w31 listView;
    public TLRPC.User user;
    /**
     * Non-null from onFragmentCreate until onFragmentDestroy clears it.
     */
    public NotificationSubscription notificationObserver;
    public FrameLayout container;
    public CommunityHeaderView headerView;
    /**
     * Kept so onThemeColorsChanged can recolor the same drawable that backs the action bar.
     */
    public ColorPainter backgroundDrawable;

    public static void handleItemClick(CommunityLinkFragment fragment, d31 item) {
        // The help check and the chat check below are independent ifs, so a row can trigger both.
        if (item.d == 1) {
            o4_2.N(fragment.getParentActivity(), fragment, LocaleController.N0(R.string.CommunityLinkHelpTitle, null), null,
                    LocaleController.N0(R.string.CommunityLinkHelpText, null), null, Integer.MAX_VALUE,
                    LocaleController.N0(R.string.OK, null), fragment.resourceProvider, new AvatarItem(fragment));
        }

        Object object = item.G;
        if (object instanceof TLRPC.Chat chat) {
            // The returned chat is not kept; only the lookup runs.
            fragment.getMessagesController().K0(-fragment.dialogId);
            fragment.showDialog(new LinkChatDialog(fragment.getParentActivity(), chat, fragment.dialogId, new ChatActionCallback(25, fragment, chat)));
        }
    }

    /**
     * Creates a community with the given title for this dialog.
     */
    public final void createCommunity(String title, boolean hidden) {
        // Gated case: the create request is not sent here. Title and hidden travel inside the
        // ActionDispatcher passed to R together with the t1_2 dialog.
        if (!n3_2.T(chat) && user == null) {
            var dialog = new t1_2(3, getParentActivity(), null);
            dialog.r(250L);
            getMessagesController().R(getParentActivity(), -this.dialogId, this, new ActionDispatcher(this, dialog, title, hidden, 2), null);
            return;
        }

        MessagesController account = this.getMessagesController();
        long peerId = this.dialogId;
        // Mode 1 of ChatListBuilder receives the create response through the xg_2 wrapper.
        ChatListBuilder callback = new ChatListBuilder(this, 1);
        var req = new TL_communities.TL_communities_create();

        req.title = title;
        req.peer = account.i1(peerId);
        // The request carries the title, the peer that i1 resolves from dialogId, and the hidden
        // flag.
        req.hidden = hidden;

        account.getConnectionsManager().sendRequestTypedAndProcessUpdates(req, new RequestTypeFlag(1), new xg_2(callback, 5));
    }

    /**
     * Links or unlinks the given chat.
     */
    public final void setChatLinked(long chatId, boolean linked) {
        // Same gate as createCommunity; chatId and linked are carried in the DialogChoiceCallback.
        if (!n3_2.T(chat) && user == null) {
            t1_2 dialog = new t1_2(3, getParentActivity(), null);
            dialog.r(250L);
            getMessagesController().R(getParentActivity(), -dialogId, this, new DialogChoiceCallback(this, dialog, chatId, linked, 1), null);
            return;
        }
        var accountHost = vo.r1(this.currentAccount);
        // The ungated path calls O2 with the unsigned dialogId, while its ActionCallback gets the
        // negated id.
        accountHost.O2(dialogId, chatId, false, linked, new ActionCallback(this, -dialogId, 1));
    }

    @Override
    public final View createView(Context context) {
        setHasOwnBackground(true);
        // The action bar is not added to a container by itself; it is added to the FrameLayout at
        // the end of this method, above the list.
        this.actionBar.setAddToContainer(false);
        this.actionBar.setAllowOverlayTitle(false);
        this.actionBar.setBackButtonDrawable(new BackDrawable(false));
        // The second call overrides the false set three lines up, so overlay titles end up
        // allowed.
        this.actionBar.setAllowOverlayTitle(true);
        this.actionBar.setActionBarMenuOnItemClick(new MenuItemClickHandler(this, 12));

        // One ColorPainter colored with Theme.d6 is passed three times into ViewBinder and kept in
        // backgroundDrawable for later recoloring.
        ColorPainter drawable = new ColorPainter();
        drawable.setColor(getThemedColor(Theme.d6));
        backgroundDrawable = drawable;

        var cons = new ViewBinder(drawable, drawable, drawable);

        actionBar.setBackground(null);
        var actionBarStyle = ThemeUtils.fromResources(resourceProvider);
        this.actionBar.L(cons, actionBarStyle, false);
        actionBar.Q0 = true;

        container = new FrameLayout(context);
        s6_2.i(Theme.a7, container, null);

        headerView = new CommunityHeaderView(context, resourceProvider);
        headerView.setTitle(LocaleController.N0(R.string.LinkChat, null));
        // Subtitle choice: a user gets the private text; otherwise a chat passing n3_2.V gets the
        // broadcast text, and any other chat gets the group text.
        headerView.setSubtitle(LocaleController.N0(user != null ? R.string.CommunityLinkPreviewDescPrivate : n3_2.V(chat) ? R.string.CommunityLinkPreviewDescBroadcast : R.string.CommunityLinkPreviewDescGroup, null));

        headerView.setTag(Integer.valueOf(-33024));

        // The user wins over the chat; with neither set, no avatar is assigned.
        if (user != null)
            headerView.avatarView.f(user, new p8_2(0, user));
        else if (chat != null)
            headerView.avatarView.f(chat, new p8_2(chat));

        // Rows come from ChatListBuilder in mode 0, and AvatarItem and FragmentEventHandler(29)
        // are the other two handlers.
        listView = new w31(this, new ChatListBuilder(this, 0), new AvatarItem(this), new FragmentEventHandler(29, this));
        // With clipping off, rows scroll into the padding that onInsets adds, under the action bar
        // and the system bars.
        listView.setClipToPadding(false);
        listView.f3.r = false;
        listView.f3.s = true;
        listView.s1();
        container.addView(listView, LayoutParamsFactory.createFrame(-1.0F, -1));
        // Added after the list, so it is drawn on top of it.
        container.addView(actionBar, LayoutParamsFactory.createGravityFrame(-1, -2, Gravity.TOP));

        // Stores the container as fragmentView and returns it.
        return fragmentView = container;
    }

    @Override
    public final boolean isSupportEdgeToEdge() {
        // Enables edge-to-edge, so insets arrive through onInsets and become list padding.
        return true;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        if (id == wr.chatInfoDidLoad) {
            var chatFull = (TLRPC.ChatFull) args[0];
            // The row view is found by the hash of chatFull.id, the unsigned chat id.
            View view = listView.C1(Long.hashCode(chatFull.id));

            // A matching e6_2 row only gets its sub-label rebuilt from the linked-peer count,
            // which is 0 when the list is null. Any other result falls back to f3.O(false).
            if (view instanceof e6_2) {
                ((e6_2) view).setSubLabel(
                        LocaleController.G(chatFull.linked_peers != null ? chatFull.linked_peers.size() : 0, "Chats"));
            }
            else {
                listView.f3.O(false);
            }
        }
    }

    @Override
    public final boolean onFragmentCreate() {
        // arguments must be non-null, or getLong throws. A missing key yields 0.
        this.dialogId = arguments.getLong("dialog_id", 0);
        // Both lookups always run, so chat and user can each be null or set, independent of each
        // other.
        this.chat = this.getMessagesController().K0(-dialogId);
        this.user = this.getMessagesController().Z1(dialogId);
        this.communities = this.getMessagesController().Q7;

        MessagesController controller = this.getMessagesController();
        MutationInfo callback = new MutationInfo(this, 8);

        int classGuid = this.classGuid;
        var req = new TL_communities.TL_communities_getJoinedCommunities();

        // Binding the request to classGuid ties it to this fragment's guid. The response reaches
        // MutationInfo(8) through r3_2.
        int requestId = controller.getConnectionsManager().sendRequestTyped(req, new RequestTypeFlag(1), new r3_2(3, controller, callback));
        controller.getConnectionsManager().bindRequestToGuid(requestId, classGuid);

        NotificationCenter notificationCenter = this.getNotificationCenter();
        NotificationSubscription observer = new NotificationSubscription(notificationCenter, this);
        // chatInfoDidLoad is the only event subscribed, matching the single branch in
        // didReceivedNotification.
        observer.add(wr.chatInfoDidLoad);
        notificationObserver = observer;

        return super.onFragmentCreate();
    }

    @Override
    public final void onFragmentDestroy() {
        if (notificationObserver != null) {
            // Clearing the field after removeAll makes a second destroy call skip this block.
            notificationObserver.removeAll();
            notificationObserver = null;
        }

        super.onFragmentDestroy();
    }

    @Override
    public final void onInsets(int left, int top, int right, int bottom) {
        super.onInsets(left, top, right, bottom);

        // Only top and bottom insets are applied; left and right are ignored.
        listView.setPadding(0, top, 0, bottom);
    }

    @Override
    public final void onThemeColorsChanged() {
        super.onThemeColorsChanged();


        // Any exception during recoloring is caught and passed to FileLog.g instead of
        // propagating.
        try {
            // backgroundDrawable is set only in createView, so null here means the view has not
            // been built yet.
            if (backgroundDrawable != null)
                backgroundDrawable.setColor(getThemedColor(Theme.d6));

            if (actionBar != null)
                actionBar.invalidate();

        } catch (Exception e) {
            FileLog.g(e);
        }
    }

    /**
     * The bundle must carry dialog_id, which onFragmentCreate reads.
     */
    public CommunityLinkFragment(Bundle bundle) {
        super(bundle);
    }
}
