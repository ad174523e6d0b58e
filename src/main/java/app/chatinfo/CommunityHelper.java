/*
 * Static helpers around linking a user or chat to a community. They build the service-message text
 * for a community change, work out how a linked peer can be reached, reload the link data, return
 * to the community's chat screen with a toast, and fetch admined public channels behind a progress
 * dialog. getLinkedCommunityState reads only MessagesController caches, so it gives 0 when a user,
 * chat or full info is not loaded. returnToCommunity and showCommunityToast share one reason code:
 * 0, 1 or anything else.
 */
package app.chatinfo;

import android.text.SpannableStringBuilder;

import app.dispatch3.AdminedChannelsCallback;
import app.bratavio.RequestTypeFlag;

import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.DialogObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.pk;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.gn;
import org.telegram.ui.hx;
import org.zenlygram.android.R;

public abstract class CommunityHelper {

    /**
     * Picks one of eighteen strings on three axes: whether the peer itself sent the action, a
     * hidden sender or another sender; whether the link was removed; and out, channel or neither. A true
     * out wins over isChannel.
     */
    public static SpannableStringBuilder buildChangeCommunityText(MessageObject messageObject,
                                                                  String communityName,
                                                                  String senderName,
                                                                  boolean isChannel,
                                                                  boolean out) {
        // The cast is unchecked, so a message without a community-change action throws
        // ClassCastException here.
        TLRPC.TL_messageActionChangeCommunity action =
                (TLRPC.TL_messageActionChangeCommunity) messageObject.messageOwner.action;
        long peerId = DialogObject.o(messageObject.messageOwner.peer_id);
        long fromId = DialogObject.o(messageObject.messageOwner.from_id);
        // Equal ids mean the chat's own peer is the sender. This test runs before isSenderHidden,
        // so it takes precedence over it.
        boolean self = peerId == fromId;
        // A community id of 0 marks the link as removed, so the removal strings take no community
        // name.
        boolean unlinked = action.community_id == 0;
        if (self) {
            if (unlinked) {
                // Nothing is inserted here, so the string is fetched plainly. For example,
                // out=false with isChannel=true picks the middle resource of the three.
                return AndroidUtilities.replaceTags(LocaleController.N0(
                        out ? 2131751868 : (isChannel ? 2131751862 : 2131751856),
                        null));
            }
            return AndroidUtilities.replaceTags(LocaleController.a0(null, null,
                    out ? 2131751870 : (isChannel ? 2131751864 : 2131751858),
                    communityName));
        } else if (messageObject.isSenderHidden()) {
            if (unlinked) {
                return AndroidUtilities.replaceTags(LocaleController.N0(
                        out ? 2131751866 : (isChannel ? 2131751860 : 2131751854),
                        null));
            }
            return AndroidUtilities.replaceTags(LocaleController.a0(null, null,
                    out ? 2131751867 : (isChannel ? 2131751861 : 2131751855),
                    communityName));
        } else {
            // For a named sender, the removal text takes only senderName, while the change text
            // takes senderName and then communityName.
            if (unlinked) {
                return AndroidUtilities.replaceTags(LocaleController.a0(null, null,
                        out ? 2131751869 : (isChannel ? 2131751863 : 2131751857),
                        senderName));
            }
            return AndroidUtilities.replaceTags(LocaleController.a0(null, null,
                    out ? 2131751871 : (isChannel ? 2131751865 : 2131751859),
                    senderName, communityName));
        }
    }

    /**
     * A positive peerId is a user and any other is a chat, looked up by its negation. The method
     * finds the peer among its linked community's cached linked_peers and returns
     * getPeerAccessState for that entry. It gives 0 when the user or chat, the link, the full info
     * or a matching entry is missing. For example, -500 loads chat 500 and compares each entry's
     * peer against -500.
     */
    public static int getLinkedCommunityState(int accountNum, long peerId) {
        TLRPC.Chat chat = null;
        TLRPC.User user = null;
        long communityId;
        if (peerId > 0) {
            user = MessagesController.getInstance(accountNum).getUser(peerId);
            if (user == null) return 0;
            communityId = user.linked_community_id;
        } else {
            chat = MessagesController.getInstance(accountNum).getChat(-peerId);
            if (chat == null) return 0;
            communityId = chat.linked_community_id;
        }
        if (communityId == 0) return 0;
        // Only the cached full info is read and nothing is requested, so an unloaded community
        // gives 0.
        TLRPC.ChatFull chatFull = MessagesController.getInstance(accountNum).getChatFull(communityId);
        if (chatFull == null || chatFull.linked_peers == null) return 0;
        for (TL_communities.CommunityPeer cp : chatFull.linked_peers) {
            if (DialogObject.o(cp.peer) == peerId) {
                // Only a user gets a dialog lookup. For a chat, user stays null, so
                // getPeerAccessState decides by the chat checks.
                TLRPC.Dialog dialog = (user != null) ? MessagesController.getInstance(accountNum).Q0(user.id) : null;
                return getPeerAccessState(chat, dialog, user, cp);
            }
        }
        return 0;
    }

    /**
     * Codes: a user gives 1 with a dialog and 2 without. A null chat gives 0; a chat the user is in gives 1; a public one or
     * viewable history gives 2; flag 1 set while not visible gives 4; anything else gives 3.
     * Checks run in order, so a chat the user is in is 1 even when hidden.
     */
    public static int getPeerAccessState(TLRPC.Chat chat, TLRPC.Dialog dialog, TLRPC.User user,
                                         TL_communities.CommunityPeer cp) {
        if (user != null) {
            return (dialog == null) ? 2 : 1;
        }
        // cp is read only after these checks, so users, missing chats and member chats never touch
        // it.
        if (chat == null) return 0;
        if (ChatObject.isInChat(chat)) return 1;
        if (ChatObject.isPublic(chat) || cp.can_view_history) return 2;
        if (TLObject.hasFlag(cp.flags, 1) && !cp.visible) return 4;
        return 3;
    }

    /** Loads the peer's full info again (a chat's; a user has none here) and the account's communities, for the link screen that shows them. */
    public static void reload(BaseFragment fragment, long dialogId, int classGuid) {
        MessagesController controller = fragment.getMessagesController();
        if (dialogId < 0) {
            // loadFullChat takes the positive chat id, hence the negation.
            controller.loadFullChat(classGuid, -dialogId, true);
        }
        // the account's communities again, which the link screen lists (a new one among them)
        controller.getConnectionsManager().sendRequestTyped(new TL_communities.TL_communities_getJoinedCommunities(), new RequestTypeFlag(1),
                new org.telegram.messenger.r3_2(3, controller, new app.tasks3.MutationInfo(fragment, 8)));
    }

    /**
     * Searches below the topmost fragment for the nearest gn whose a() equals communityId; the
     * search is skipped when AndroidUtilities.Q1() is true or there is no parent layout. If one is
     * found, the fragments above it are removed, the caller finishes, and FragmentActionRunnable
     * runs on that screen 250 ms later. Otherwise the caller finishes unless it is an hx, and the
     * toast shows at once.
     */
    public static void returnToCommunity(BaseFragment fragment, long communityId, int reason) {
        ActionBarLayout layout;
        List<BaseFragment> stack;
        int chatIndex = -1;
        gn existingChat = null;
        if (!AndroidUtilities.Q1()
                && (layout = fragment.getParentLayout()) != null) {
            stack = layout.getFragmentStack();
            // Starting at size - 2 skips the topmost entry of the stack.
            for (int i = stack.size() - 2; i >= 0; i--) {
                BaseFragment bf = stack.get(i);
                if (bf instanceof gn
                        && ((gn) bf).a() == communityId) {
                    chatIndex = i;
                    existingChat = (gn) bf;
                    break;
                }
            }
        } else {
            layout = null;
            stack = null;
        }
        // isBroadcast on the community id chooses between the two reason-1 toast texts.
        boolean isLinked = ChatObject.isBroadcast(fragment.getCurrentAccount(), communityId);
        if (chatIndex != -1) {
            gn capturedChat = existingChat;
            int capturedIndex = chatIndex;
            // For a stack of size 6 with the chat at index 1, this removes indexes 4, 3 and 2. The
            // caller is left to finishFragment instead.
            for (int i = stack.size() - 2; i > capturedIndex; i--) {
                layout.removeFragment(stack.get(i));
            }
            fragment.finishFragment();
            // The delay places the action after finishFragment has been called on the caller.
            AndroidUtilities.runOnUIThread(
                    new FragmentActionRunnable(reason, capturedChat, isLinked), 250L);
        } else {
            if (!(fragment instanceof hx)) {
                fragment.finishFragment();
            }
            showCommunityToast(BulletinFactory.Y(), reason, isLinked);
        }
    }

    public static void loadAdminedPublicChannels(AlertDialog[] progressDialogRef,
                                                 BaseFragment fragment,
                                                 int accountNum,
                                                 TLRPC.Chat chat) {
        // progressDialogRef is a one-slot holder shared with the callback and the cancel listener.
        // A filled slot means a request is already in flight, so a second call returns at once.
        if (progressDialogRef[0] != null) return;
        MessagesController hub = MessagesController.getInstance(accountNum);
        AdminedChannelsCallback action = new AdminedChannelsCallback(progressDialogRef, fragment, accountNum, chat);
        TLRPC.TL_channels_getAdminedPublicChannels req =
                new TLRPC.TL_channels_getAdminedPublicChannels();
        // Asks only for channels usable as a community peer.
        req.for_community_peer = true;
        int reqId = hub.getConnectionsManager().sendRequestTyped(req,
                new RequestTypeFlag(1), new pk(hub, action, 0));
        // Binding to the fragment's class guid ties the request to that fragment's lifetime in
        // ConnectionsManager.
        ConnectionsManager.getInstance(accountNum)
                .bindRequestToGuid(reqId, fragment.getClassGuid());
        // The dialog is built after sendRequestTyped returns, so the cancel listener can be given
        // the real reqId. Filling the slot here is what arms the guard at the top.
        progressDialogRef[0] = new AlertDialog(3, fragment.getContext(), null);
        progressDialogRef[0].r(500L);
        progressDialogRef[0].setOnCancelListener(
                new EventKind(accountNum, reqId, progressDialogRef));
    }

    /**
     * Reasons 0 and 2 each have one text, and reason 1 has two chosen by isLinked. Any other value
     * gets the reason-2 text, but only reason 2 itself gets timer_toast at 24; reason 3, for
     * example, shows text 2131751940 with contact_check at 36.
     */
    public static void showCommunityToast(BulletinFactory factory, int reason, boolean isLinked) {
        String message;
        if (reason == 0) {
            message = LocaleController.N0(2131751943, null);
        } else if (reason == 1) {
            message = LocaleController.N0(isLinked ? 2131751942 : 2131751941, null);
        } else {
            message = LocaleController.N0(2131751940, null);
        }
        factory.H(
                        reason == 2 ? R.raw.timer_toast : R.raw.contact_check,
                        reason == 2 ? 24 : 36,
                        message)
                .k();
    }
}
