package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Static checks on a chat: what kind of chat it is. */
public final class ChatObject {
    private ChatObject() {
    }

    /** A channel or supergroup (as opposed to a basic group). */
    public static boolean isChannel(TLRPC.Chat chat) {
        return chat != null && (chat.broadcast || chat.megagroup);
    }

    /** A community: a chat that other chats are linked to. */
    public static boolean isCommunity(TLRPC.Chat chat) {
        return chat != null && chat.community;
    }

    /** A supergroup (a channel that works as a group). */
    public static boolean isMegaChannel(TLRPC.Chat chat) {
        return chat != null && chat.megagroup;
    }

    /** The account is in the chat. */
    public static boolean isInChat(TLRPC.Chat chat) {
        return chat != null && !chat.left && !chat.deactivated;
    }

    /** A group: a basic group or a supergroup, not a broadcast channel. */
    public static boolean isGroup(TLRPC.Chat chat) {
        return chat != null && !chat.broadcast;
    }

    /** A deactivated chat has no history to ask its first message of. */
    public static boolean isDateLookupSkipped(TLRPC.Chat chat) {
        return chat == null || chat.deactivated;
    }

    public static final int ACTION_CHANGE_INFO = 1;
    public static final int ACTION_BLOCK_USERS = 2;
    public static final int ACTION_INVITE = 3;
    public static final int ACTION_DELETE_MESSAGES = 13;
    public static final int ACTION_MANAGE_LINKED_PEERS = 27;

    /** A broadcast channel, not a supergroup. */
    public static boolean isBroadcast(TLRPC.Chat chat) {
        return chat != null && chat.broadcast && !chat.megagroup;
    }

    public static boolean isBroadcast(int account, long dialogId) {
        return isBroadcast(MessagesController.getInstance(account).getChat(-dialogId));
    }

    /** A chat with a public @username. */
    public static boolean isPublic(TLRPC.Chat chat) {
        return chat != null && !android.text.TextUtils.isEmpty(chat.username);
    }

    /** The creator or an admin with any rights. */
    public static boolean hasAdminRights(TLRPC.Chat chat) {
        return chat != null && (chat.creator || chat.admin_rights != null);
    }

    /** The creator, or an admin holding the right for the action. */
    public static boolean canUserDoAdminAction(int action, TLRPC.Chat chat) {
        if (chat == null) {
            return false;
        }
        if (chat.creator) {
            return true;
        }
        TLRPC.TL_chatAdminRights rights = chat.admin_rights;
        if (rights == null) {
            return false;
        }
        switch (action) {
            case ACTION_CHANGE_INFO:
                return rights.change_info;
            case ACTION_BLOCK_USERS:
                return rights.ban_users;
            case ACTION_INVITE:
                return rights.invite_users;
            case ACTION_DELETE_MESSAGES:
                return rights.delete_messages;
            case ACTION_MANAGE_LINKED_PEERS:
                return rights.manage_linked_peers;
            default:
                return false;
        }
    }

    /** An admin action, or one that the chat's default banned rights leave to every member. */
    public static boolean canUserDoAction(int action, TLRPC.Chat chat) {
        if (canUserDoAdminAction(action, chat)) {
            return true;
        }
        if (chat == null || action == ACTION_BLOCK_USERS) {
            return false;
        }
        TLRPC.TL_chatBannedRights banned = chat.default_banned_rights;
        if (banned == null) {
            return true;
        }
        switch (action) {
            case ACTION_CHANGE_INFO:
                return !banned.change_info;
            case ACTION_MANAGE_LINKED_PEERS:
                return !banned.manage_linked_peers;
            default:
                return false;
        }
    }

    public static String getPublicUsername(TLRPC.Chat chat, boolean editable) {
        return chat == null ? null : chat.username;
    }

    public static boolean hasRight(int action, TLRPC.Chat chat) {
        return canUserDoAdminAction(action, chat);
    }

    public static boolean hasPermission(int action, TLRPC.Chat chat) {
        return canUserDoAdminAction(action, chat);
    }

    public static boolean hasRights(int action, TLRPC.Chat chat) {
        return canUserDoAdminAction(action, chat);
    }

    /** The right for the action in the chat of a dialog of the selected account. */
    public static boolean hasRight(int action, long dialogId) {
        return canUserDoAdminAction(action, getChat(dialogId));
    }

    /** The selected account is the creator or an admin of the chat of the dialog. */
    public static boolean canManage(long dialogId) {
        return hasAdminRights(getChat(dialogId));
    }

    public static boolean isAdminChat(TLRPC.Chat chat) {
        return chat != null && chat.admin_rights != null;
    }

    public static boolean isRestricted(TLRPC.Chat chat) {
        return chat != null && chat.restricted;
    }

    public static boolean isForum(TLRPC.Chat chat) {
        return chat != null && chat.forum;
    }

    private static TLRPC.Chat getChat(long dialogId) {
        return dialogId < 0 ? MessagesController.getInstance(UserConfig.selectedAccount).getChat(-dialogId) : null;
    }
}
