package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * What a dialog id stands for: users are positive, chats and channels negative; secret chats
 * carry ENCRYPTED_FLAG (their chat number in the low 32 bits), folders FOLDER_FLAG.
 * Short names: o (getPeerDialogId), C (isEncryptedDialog), D (isFolderDialog), E (isUserDialog).
 */
public class DialogObject {
    public static final long ENCRYPTED_FLAG = 0x4000000000000000L;
    public static final long FOLDER_FLAG = 0x2000000000000000L;

    public static boolean isEncryptedDialog(long dialogId) {
        return dialogId > 0 && (dialogId & ENCRYPTED_FLAG) != 0;
    }

    public static boolean C(long dialogId) {
        return isEncryptedDialog(dialogId);
    }

    public static boolean isFolderDialog(long dialogId) {
        return dialogId > 0 && (dialogId & FOLDER_FLAG) != 0 && !isEncryptedDialog(dialogId);
    }

    public static boolean D(long dialogId) {
        return isFolderDialog(dialogId);
    }

    public static boolean isUserDialog(long dialogId) {
        return dialogId > 0 && (dialogId & (ENCRYPTED_FLAG | FOLDER_FLAG)) == 0;
    }

    public static boolean E(long dialogId) {
        return isUserDialog(dialogId);
    }

    public static boolean isChatDialog(long dialogId) {
        return dialogId < 0;
    }

    public static long makeEncryptedDialogId(long chatId) {
        return ENCRYPTED_FLAG | (chatId & 0xffffffffL);
    }

    public static long makeFolderDialogId(int folderId) {
        return FOLDER_FLAG | folderId;
    }

    /** The dialog id of a peer: the user id, or the negated chat or channel id. */
    public static long getPeerDialogId(TLRPC.Peer peer) {
        if (peer == null) {
            return 0;
        }
        if (peer.user_id != 0) {
            return peer.user_id;
        }
        return peer.chat_id != 0 ? -peer.chat_id : -peer.channel_id;
    }

    public static long getPeerDialogId(TLRPC.InputPeer peer) {
        if (peer == null) {
            return 0;
        }
        if (peer.user_id != 0) {
            return peer.user_id;
        }
        return peer.chat_id != 0 ? -peer.chat_id : -peer.channel_id;
    }

    public static long o(TLRPC.Peer peer) {
        return getPeerDialogId(peer);
    }

    public static long getPeerId(TLRPC.Peer peer) {
        return getPeerDialogId(peer);
    }

    /** The public @username of a user or chat, or null. */
    public static String getPublicUsername(TLObject peer) {
        if (peer instanceof TLRPC.User) {
            return UserObject.getPublicUsername((TLRPC.User) peer);
        } else if (peer instanceof TLRPC.Chat) {
            return ((TLRPC.Chat) peer).username;
        }
        return null;
    }

    public static String getName(int account, long dialogId) {
        MessagesController controller = MessagesController.getInstance(account);
        if (dialogId > 0) {
            return UserObject.getUserName(controller.getUser(dialogId));
        }
        TLRPC.Chat chat = controller.getChat(-dialogId);
        return chat == null ? "" : chat.title;
    }

    public static String getName(long dialogId) {
        return getName(UserConfig.selectedAccount, dialogId);
    }

    public static String getDialogName(int account, long dialogId) {
        return getName(account, dialogId);
    }
}
