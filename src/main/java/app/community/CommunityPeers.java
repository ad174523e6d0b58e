package app.community;

import java.util.ArrayList;

import org.telegram.messenger.ChatObject;
import org.telegram.messenger.yn;
import org.telegram.tgnet.TLRPC;

/**
 * The peers linked to a community, as the account knows them (MessagesController.getCommunityPeers),
 * in the sections its members page shows: the chats the account runs (admins), the other chats
 * it is in and the users (members) and the chats it is not in (restricted). No request tells the
 * account of invited peers, so that section stays empty.
 */
public final class CommunityPeers {
    public final ArrayList<yn> admins = new ArrayList<>();
    public final ArrayList<yn> members = new ArrayList<>();
    public final ArrayList<yn> restricted = new ArrayList<>();
    public final ArrayList<yn> invited = new ArrayList<>();

    /** Files the chat under its section. */
    public void add(TLRPC.Chat chat) {
        if (chat.creator || ChatObject.isAdminChat(chat)) {
            admins.add(new yn(chat, null));
        } else if (ChatObject.isInChat(chat)) {
            members.add(new yn(chat, null));
        } else {
            restricted.add(new yn(chat, null));
        }
    }

    public void add(TLRPC.User user) {
        members.add(new yn(null, user));
    }
}
