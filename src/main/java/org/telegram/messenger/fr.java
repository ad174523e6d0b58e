package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/** An account's storage under its short name: l0 reads the users with the given ids, skipping unknown ones. */
public class fr extends MessagesStorage {
    public fr(int account) {
        super(account);
    }

    /** The stored chat with the id, or null when none is stored; call on the storage queue. */
    public TLRPC.Chat O(long chatId) {
        ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        try {
            loadChatsByIds(Long.toString(chatId), chats);
        } catch (Exception e) {
            handleError(e);
        }
        return chats.isEmpty() ? null : chats.get(0);
    }

    public ArrayList<TLRPC.User> l0(ArrayList<Long> ids) {
        ArrayList<TLRPC.User> users = new ArrayList<>();
        MessagesController controller = MessagesController.getInstance(currentAccount);
        for (Long id : ids) {
            TLRPC.User user = controller.getUser(id);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }
}
