package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.tgnet.TLRPC;

/**
 * One account's users, chats and their full infos as the app knows them, and the account's
 * settings. Short names: r1 (getInstance), W3 (putUsers), Q3 (putChats), d1 (getGlobalMainSettings),
 * h1 (getInputChannel), e7 (mainPreferences).
 */
public class MessagesController extends AccountHost {
    public static final int UPDATE_MASK_ALL = 0xFFFFFFFF;
    public static final int C8 = UPDATE_MASK_ALL;

    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.UserFull> fullUsers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.ChatFull> fullChats = new ConcurrentHashMap<>();
    public final ArrayList<TLRPC.Dialog> dialogs = new ArrayList<>();
    public final SharedPreferences mainPreferences;
    public final SharedPreferences e7;
    public final SharedPreferences preferences;

    public MessagesController(int account) {
        super(account);
        Context context = ApplicationLoader.applicationContext;
        mainPreferences = e7 = preferences = context.getSharedPreferences(
                account == 0 ? "mainconfig" : "mainconfig" + account, Context.MODE_PRIVATE);
    }

    public static MessagesController getInstance(int account) {
        synchronized (instances) {
            if (instances[account] == null) {
                instances[account] = new MessagesController(account);
            }
            return instances[account];
        }
    }

    public static MessagesController r1(int account) {
        return getInstance(account);
    }

    public static MessagesController get(int account) {
        return getInstance(account);
    }

    public static MessagesController getAccount(int account) {
        return getInstance(account);
    }

    public static MessagesController forAccount(int account) {
        return getInstance(account);
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    public static SharedPreferences d1() {
        return getGlobalMainSettings();
    }

    public static SharedPreferences getGlobalSettings() {
        return getGlobalMainSettings();
    }

    public static SharedPreferences getGlobalPreferences() {
        return getGlobalMainSettings();
    }

    public TLRPC.User getUser(Long id) {
        return id == null ? null : users.get(id);
    }

    public TLRPC.Chat getChat(Long id) {
        return id == null ? null : chats.get(id);
    }

    public TLRPC.UserFull getUserFull(long id) {
        return fullUsers.get(id);
    }

    public TLRPC.ChatFull getChatFull(long id) {
        return fullChats.get(id);
    }

    /** Takes in the users and chats that updates carry. */
    public void processUpdates(TLRPC.Updates updates, boolean fromQueue) {
        for (TLRPC.User user : updates.users) {
            users.put(user.id, user);
        }
        for (TLRPC.Chat chat : updates.chats) {
            chats.put(chat.id, chat);
        }
    }
}
