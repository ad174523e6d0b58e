package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import dialogs.PinnedDialogs;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * One account's users, chats and their full infos as the app knows them, and the account's
 * settings. Short names: r1 (getInstance), W3 (putUsers), Q3 (putChats), d1 (getGlobalMainSettings),
 * h1 (getInputChannel), e7 (mainPreferences).
 */
public class MessagesController extends AccountHost implements RequestOwner {
    public static final int UPDATE_MASK_ALL = 0xFFFFFFFF;
    public static final int C8 = UPDATE_MASK_ALL;

    private static final MessagesController[] instances = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.UserFull> fullUsers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.ChatFull> fullChats = new ConcurrentHashMap<>();
    /** Standing permissions the user gave (a wallet key with ".transfer": its TON Connect transfers go without asking); none until given. */
    public final java.util.HashSet<String> permissions = new java.util.HashSet<>();
    /** The account's collectible gift data (the collections that style the wallet card). */
    public final GiftStore giftStore = new GiftStore();
    /** The messages whose rich layouts are followed, so they play the expand animation. */
    public final MessageTracker dialogTracker = new MessageTracker();
    public final ArrayList<TLRPC.Dialog> allDialogs = new ArrayList<>();
    /** Which messages have their summary opened. */
    public final SummaryManager summaryManager = new SummaryManager();
    public final collection.ChatMessagesMap<TLRPC.Dialog> dialogs = new collection.ChatMessagesMap<>();
    public final collection.ChatMessagesMap<TLRPC.Dialog> Q = dialogs;
    public final SharedPreferences mainPreferences;
    public final SharedPreferences e7;
    public final SharedPreferences preferences;

    private final android.content.Context context = ApplicationLoader.applicationContext;

    public MessagesController(int account) {
        super(account);
        Context context = ApplicationLoader.applicationContext;
        mainPreferences = e7 = preferences = context.getSharedPreferences(
                account == 0 ? "mainconfig" : "mainconfig" + account, Context.MODE_PRIVATE);
        putUser(getUserConfig().getCurrentUser(), true);
    }

    public static MessagesController getInstance(int account) {
        synchronized (instances) {
            // an instance belongs to the application (context) that it was made in
            if (instances[account] == null || instances[account].context != ApplicationLoader.applicationContext) {
                instances[account] = new MessagesController(account);
            }
            return instances[account];
        }
    }

    private app.stories.AlbumStore albumStore;

    /** The account's story albums (the "folders" a story can be added to). */
    public app.stories.AlbumStore getFolderStore() {
        if (albumStore == null) {
            albumStore = new app.stories.AlbumStore(currentAccount);
        }
        return albumStore;
    }

    /** A setting of the account that is read where it is needed: b holds its current value. */
    public static final class SettingValue {
        public Object b;

        public SettingValue(Object b) {
            this.b = b;
        }
    }

    /** The account's search setup; F.b holds its l0_2 (the global search bot). */
    public static final class SearchSetup {
        public final SettingValue F = new SettingValue(new l0_2());
    }

    /** The account's search setup (short name). */
    public final SearchSetup x7 = new SearchSetup();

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

    /** The user (a positive dialog id) or the chat (a negative one) of a dialog, when known. */
    public TLObject getPeer(long dialogId) {
        return dialogId >= 0 ? getUser(dialogId) : getChat(-dialogId);
    }

    public TLRPC.Chat getChat(Long id) {
        return id == null ? null : chats.get(id);
    }

    public TLRPC.UserFull getUserFull(long id) {
        return fullUsers.get(id);
    }

    /** A theme's server copy changed; when it is the theme in use, the screens redraw. */
    public void onThemeUpdated(org.telegram.ui.ActionBar.Theme.ThemeInfo theme, org.telegram.ui.ActionBar.ThemeInfo accent, boolean current) {
        if (current) {
            getNotificationCenter().postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
        }
    }

    /** The known user changed here (a new photo, say): the screens that show users update. */
    public void reloadUser(long id) {
        if (getUser(id) != null) {
            getNotificationCenter().postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
        }
    }

    /** Asks for a chat's full info unless it is held already or force is set, and keeps it. */
    public void loadFullChat(int classGuid, long chatId, boolean force) {
        if (!force && fullChats.containsKey(chatId)) {
            return;
        }
        TLRPC.Chat chat = getChat(chatId);
        TLObject request;
        if (ChatObject.isChannel(chat)) {
            TLRPC.TL_channels_getFullChannel channelRequest = new TLRPC.TL_channels_getFullChannel();
            channelRequest.channel = getInputChannel(chat);
            request = channelRequest;
        } else {
            TLRPC.TL_messages_getFullChat chatRequest = new TLRPC.TL_messages_getFullChat();
            chatRequest.chat_id = chatId;
            request = chatRequest;
        }
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> {
            if (response instanceof TLRPC.TL_messages_chatFull && ((TLRPC.TL_messages_chatFull) response).full_chat != null) {
                TLRPC.ChatFull full = ((TLRPC.TL_messages_chatFull) response).full_chat;
                AndroidUtilities.runOnUIThread(() -> {
                    // The chats it names (a community's linked chats) become known; those held stay as they are.
                    for (TLRPC.Chat named : ((TLRPC.TL_messages_chatFull) response).chats) {
                        if (getChat(named.id) == null) {
                            putChat(named, false);
                        }
                    }
                    fullChats.put(chatId, full);
                    // The screens that show the chat's info hear that it loaded.
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.chatInfoDidLoad, full);
                });
            }
        });
    }

    /**
     * Asks for the chat's full info again and tells callback once asked (on the UI thread); running
     * the returned task before then keeps callback from being told.
     */
    public Runnable requestChatInfo(long chatId, int classGuid, ChatCallback callback) {
        boolean[] cancelled = new boolean[1];
        loadFullChat(classGuid, chatId, true);
        AndroidUtilities.runOnUIThread(() -> {
            if (!cancelled[0] && callback != null) {
                callback.onComplete();
            }
        });
        return () -> cancelled[0] = true;
    }

    /** The same, for a user known by id; the caller that passes done passes none, so it is not used. */
    public void loadFullUser(long userId, int classGuid, boolean force, Runnable done) {
        loadFullUser(getUser(userId), classGuid, force);
    }

    /** Asks for a user's full info unless it is held already or force is set, and keeps it. */
    public void loadFullUser(TLRPC.User user, int classGuid, boolean force) {
        loadFullUser(user, classGuid, force, (Runnable) null);
    }

    /** The same; done runs on the UI thread once the full info is kept (not when nothing is asked). */
    public void loadFullUser(TLRPC.User user, int classGuid, boolean force, Runnable done) {
        if (user == null || !force && fullUsers.containsKey(user.id)) {
            return;
        }
        TLRPC.TL_users_getFullUser request = new TLRPC.TL_users_getFullUser();
        request.id = getInputUser(user);
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> {
            if (response instanceof TLRPC.TL_users_userFull && ((TLRPC.TL_users_userFull) response).full_user != null) {
                TLRPC.UserFull full = ((TLRPC.TL_users_userFull) response).full_user;
                AndroidUtilities.runOnUIThread(() -> {
                    fullUsers.put(user.id, full);
                    // The screens that show the user's info hear that it loaded.
                    NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.userInfoDidLoad, user.id, full);
                    if (done != null) {
                        done.run();
                    }
                });
            }
        });
    }

    /** Keeps the changed full chat; with ifExist, only a chat already loaded is replaced. */
    /** Deletes the messages by id, for everyone with forAll. */
    public void deleteMessages(java.util.ArrayList<Integer> ids, java.util.ArrayList<Long> randomIds, TLRPC.EncryptedChat encryptedChat, long dialogId, int topicId, boolean forAll, int mode) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        TLRPC.TL_messages_deleteMessages req = new TLRPC.TL_messages_deleteMessages();
        req.id.addAll(ids);
        req.revoke = forAll;
        getConnectionsManager().sendRequest(req, null);
    }

    public void updateChatInfo(TLRPC.ChatFull info, boolean ifExist) {
        if (info == null || ifExist && !fullChats.containsKey(info.id)) {
            return;
        }
        fullChats.put(info.id, info);
    }

    /** The known chats and users linked to the community, in the sections of its members page. */
    public app.community.CommunityPeers getCommunityPeers(long communityId) {
        app.community.CommunityPeers peers = new app.community.CommunityPeers();
        for (TLRPC.Chat chat : chats.values()) {
            if (chat.linked_community_id == communityId && communityId != 0) {
                peers.add(chat);
            }
        }
        for (TLRPC.User user : users.values()) {
            if (user.linked_community_id == communityId && communityId != 0) {
                peers.add(user);
            }
        }
        return peers;
    }

    /** Whether the account hears of the chat's (a community's) discussions; on unless turned off. */
    public boolean isChatNotify(long chatId) {
        return mainPreferences.getBoolean("chat_notify_" + chatId, true);
    }

    public void setChatNotify(long chatId, boolean notify) {
        mainPreferences.edit().putBoolean("chat_notify_" + chatId, notify).apply();
    }

    public TLRPC.ChatFull getChatFull(long id) {
        return fullChats.get(id);
    }

    /**
     * Takes in the users and chats that updates carry; an edited message replaces its stored copy
     * (which keeps the old version, edit history), and deleted messages that may be kept are kept
     * (kept-deleted).
     */
    public void processUpdates(TLRPC.Updates updates, boolean fromQueue) {
        for (TLRPC.User user : updates.users) {
            users.put(user.id, user);
        }
        for (TLRPC.Chat chat : updates.chats) {
            chats.put(chat.id, chat);
        }
        for (TLObject update : updates.updates) {
            if (update instanceof org.telegram.tgnet.tl.TL_update.TL_updateEditMessage) {
                TLRPC.Message message = ((org.telegram.tgnet.tl.TL_update.TL_updateEditMessage) update).message;
                getMessagesStorage().updateMessage(MessageObject.getDialogId(message), message);
            } else if (update instanceof org.telegram.tgnet.tl.TL_update.TL_updateDeleteMessages) {
                // the ids are not tied to a dialog (key 0: any dialog that is not a channel)
                collection.ChatMessagesMap<ArrayList<Integer>> deleted = new collection.ChatMessagesMap<>();
                deleted.put(0L, new ArrayList<>(((org.telegram.tgnet.tl.TL_update.TL_updateDeleteMessages) update).messages));
                app.history.KeptDeletedHelper.processKeptDeleted(currentAccount, deleted);
            }
        }
    }

    public TLRPC.TL_exportedContactToken contactToken;
    /** The colour sets for names and links, once the server's list is loaded. */
    public lo q4;
    /** Set while a contact token is being exported. */
    public boolean contactTokenLoading;
    public int secretWebpagePreview = 2;
    /** The host of the links the app shares (a setting: this machine unless the server says otherwise). */
    public String shareHost = "localhost";
    /** Which maps the account shows: 2 a static picture from mapHost by address; others the server's map files. */
    public int provider;
    /** Where static map pictures come from; a setting, this machine by default. */
    public String mapHost = "localhost";
    /** From the server's app config: the longest prompt AI compose takes (4096 until the config says). */
    public int aiComposePromptLengthMax = 4096;
    /** From the server's app config: Premium can't be bought on this account. */
    public boolean premiumPurchaseBlocked;
    public String U2 = shareHost;
    public org.telegram.tgnet.tl.TL_account.contentSettings contentSettings;
    /** The bot that verifies the account's age, from the app config; null when there is none. */
    public String verifyAgeBotUsername;

    /** Loads the account's content settings from the server (once) and hands them to the callback, which may be null. */
    public void P0(d10 callback) {
        if (contentSettings != null) {
            if (callback != null) {
                callback.a(contentSettings);
            }
            return;
        }
        getConnectionsManager().sendRequest(new org.telegram.tgnet.tl.TL_account.getContentSettings(), (response, error) -> AndroidUtilities.e3(() -> {
            if (response instanceof org.telegram.tgnet.tl.TL_account.contentSettings) {
                contentSettings = (org.telegram.tgnet.tl.TL_account.contentSettings) response;
            }
            if (callback != null) {
                callback.a(contentSettings);
            }
        }));
    }
    public int maxPinned = 5;
    public int maxPinnedPremium = 10;
    public int maxFolderPinned = 100;
    public int maxFolderPinnedPremium = 200;

    // the update queues and load bookkeeping that a reset clears (StateResetRunnable)
    public final HashMap<Long, ArrayList<TLRPC.Updates>> channelUpdatesQueues = new HashMap<>();
    public final HashMap<Long, Long> channelUpdatesStartTimes = new HashMap<>();
    public final ArrayList<TLRPC.Updates> seqUpdatesQueue = new ArrayList<>();
    public final HashMap<Integer, Long> seqUpdatesStartTimes = new HashMap<>();
    public final ArrayList<TLRPC.Updates> ptsUpdatesQueue = new ArrayList<>();
    public final HashMap<Integer, Long> ptsUpdatesStartTimes = new HashMap<>();
    public final ArrayList<TLRPC.Updates> qtsUpdatesQueue = new ArrayList<>();
    public final HashMap<Integer, Long> qtsUpdatesStartTimes = new HashMap<>();
    public final ArrayList<TLRPC.Dialog> pendingDialogs = new ArrayList<>();
    public final HashMap<Long, TLRPC.Dialog> pendingDialogsById = new HashMap<>();
    public final ArrayList<Long> pendingDialogIds = new ArrayList<>();
    public final ArrayList<TLRPC.Peer> pendingDialogPeers = new ArrayList<>();
    public final ArrayList<Long> loadingChats = new ArrayList<>();
    public final ArrayList<Long> loadingUsers = new ArrayList<>();
    public final ArrayList<Long> loadingPeers = new ArrayList<>();
    public final HashMap<Long, Boolean> loadingChatsById = new HashMap<>();
    public final HashMap<Long, Boolean> loadingUsersById = new HashMap<>();
    public long lastChatsLoadTime;
    public long lastUsersLoadTime;
    public long lastPeersLoadTime;
    public final ArrayList<Runnable> readTasks = new ArrayList<>();
    public final HashMap<Long, Runnable> readTasksById = new HashMap<>();
    public final ConcurrentHashMap<Long, Integer> readInboxMax = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, Integer> readOutboxMax = new ConcurrentHashMap<>();
    public boolean cacheLoaded;
    public TLObject cachedResponse;
    public TLObject cachedRequest;
    public boolean isSyncing;
    public boolean isResetting;
    /** A call-related flag of the account (short name) that a call's end clears when no call runs (TaskRunnable 26). */
    public boolean g7;
    /** The account's server config values. */
    public final ServerSettings settings = new ServerSettings();
    /** The same settings, under the name the wallet reads them by. */
    public final ServerSettings walletSettings = settings;
    public ResultCallback pendingCallback;
    public final HashMap<Integer, TLRPC.EncryptedChat> encryptedChats = new HashMap<>();

    public TLRPC.User Z1(Long id) {
        return getUser(id);
    }

    public TLRPC.Chat K0(Long id) {
        return getChat(id);
    }

    /** Whether the dialog has mentions not read yet (s2). */
    public boolean s2(long dialogId) {
        TLRPC.Dialog dialog = dialogs.get(dialogId);
        return dialog != null && dialog.unread_mentions_count > 0;
    }

    /** Whether the dialog has reactions not seen yet (y2). */
    public boolean y2(long dialogId) {
        TLRPC.Dialog dialog = dialogs.get(dialogId);
        return dialog != null && dialog.unread_reactions_count > 0;
    }

    /** Marks the dialog's mentions and reactions read (m3), here and on the server. */
    public void m3(long dialogId, long topicId) {
        TLRPC.Dialog dialog = dialogs.get(dialogId);
        if (dialog != null) {
            dialog.unread_mentions_count = 0;
            dialog.unread_reactions_count = 0;
        }
        TLRPC.TL_messages_readMentions mentions = new TLRPC.TL_messages_readMentions();
        mentions.peer = getInputPeer(dialogId);
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(mentions, null);
        TLRPC.TL_messages_readReactions reactions = new TLRPC.TL_messages_readReactions();
        reactions.peer = getInputPeer(dialogId);
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(reactions, null);
    }

    /**
     * Marks the dialog read up to maxId (h3): no unread messages or unread mark are left; the
     * server hears of it unless nothing was unread and readNow is not set.
     */
    public void h3(long dialogId, int maxPositiveId, int maxId, int maxDate, boolean popup, long topicId, int countDiff, boolean readNow, int scheduledCount) {
        TLRPC.Dialog dialog = dialogs.get(dialogId);
        boolean wasUnread = dialog != null && (dialog.unread_count > 0 || dialog.unread_mark);
        if (dialog != null) {
            dialog.unread_count = 0;
            dialog.unread_mark = false;
        }
        if (wasUnread || readNow) {
            TLRPC.TL_messages_readHistory request = new TLRPC.TL_messages_readHistory();
            request.peer = getInputPeer(dialogId);
            request.max_id = Math.max(maxPositiveId, maxId);
            org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(request, null);
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
    }

    /** Marks the dialog unread (i3); peer, when given, names it to the server. */
    public void i3(long dialogId, TLRPC.InputPeer peer, long taskId) {
        TLRPC.Dialog dialog = dialogs.get(dialogId);
        if (dialog != null) {
            dialog.unread_mark = true;
        }
        TLRPC.TL_messages_markDialogUnread request = new TLRPC.TL_messages_markDialogUnread();
        request.peer = peer != null ? peer : getInputPeer(dialogId);
        request.unread = true;
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(request, null);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
    }

    /** Short name of getStoriesController. */
    public stories.StoriesController O1() {
        return getStoriesController();
    }

    /** The longest custom description a verifier bot may give a user or chat (j6). */
    public int j6 = 70;

    /** Short name of getInputUser(long). */
    public TLRPC.InputUser n1(long userId) {
        return getInputUser(userId);
    }

    /**
     * Renames a group or channel (A): the new title goes to the server; photo changes are not made
     * here.
     */
    public void A(long chatId, String title, Object photo) {
        TLRPC.Chat chat = getChat(chatId);
        TLObject request;
        if (chat != null && ChatObject.isChannel(chat)) {
            TLRPC.TL_channels_editTitle edit = new TLRPC.TL_channels_editTitle();
            edit.channel = getInputChannel(chatId);
            edit.title = title;
            request = edit;
        } else {
            TLRPC.TL_messages_editChatTitle edit = new TLRPC.TL_messages_editChatTitle();
            edit.chat_id = chatId;
            edit.title = title;
            request = edit;
        }
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(request, null);
    }

    public TLRPC.ChatFull L0(long id) {
        return getChatFull(id);
    }

    public TLRPC.EncryptedChat getEncryptedChat(int id) {
        return encryptedChats.get(id);
    }

    public TLRPC.EncryptedChat Y0(int id) {
        return getEncryptedChat(id);
    }

    /** The user (positive id) or chat (negative id) of a dialog. */
    public TLObject getUserOrChat(long dialogId) {
        return dialogId > 0 ? getUser(dialogId) : getChat(-dialogId);
    }

    /** Server setting for translating messages by hand: "enabled", "alternative" or "system". */
    public String U6 = "system";

    /** The account's translate controller. */
    public final g00 s7 = new g00(this);

    /** Whether the chat of the dialog protects its content (no forwarding, no copying). */
    public boolean z2(long dialogId) {
        TLRPC.Chat chat = dialogId < 0 ? getChat(-dialogId) : null;
        return chat != null && chat.noforwards;
    }

    /** Chat translation is a Premium feature. */
    public boolean F2() {
        return isPremium();
    }

    /** Whether the chat's notifications are muted (see NotificationsController.Q). */
    public boolean q2(long dialogId, long topicId, TLRPC.Chat chat) {
        return NotificationsController.getNotificationsSettings(currentAccount).getInt("notify2_" + dialogId, 0) == 2;
    }

    /** The sponsored (proxy) chat shown in the list, 0 for none. */
    public long promoDialogId;

    public boolean B2(long dialogId, boolean checkLeft) {
        return promoDialogId != 0 && promoDialogId == dialogId;
    }

    /** Pins or unpins a chat of the folder's list; false when the chat is not in the list. */
    public boolean setPinned(int folderId, long dialogId, boolean pin) {
        return z3(dialogId, pin, null, 0);
    }

    /**
     * Pins or unpins a chat of the list; false when the chat is not in the list, or when its folder
     * holds as many pins as PinnedDialogs.effectiveLimit allows (a short message tells). A pin takes
     * the number above the folder's highest; the change is stored and goes to the server.
     */
    public boolean z3(long dialogId, boolean pin, TLRPC.InputPeer peer, long taskId) {
        TLRPC.Dialog dialog = dialogs.get(dialogId);
        if (dialog == null) {
            return false;
        }
        int count = 0;
        int top = 0;
        for (TLRPC.Dialog other : getDialogs(dialog.folder_id)) {
            if (other.pinned && !(other instanceof TLRPC.TL_dialogFolder)) {
                count++;
                top = Math.max(top, other.pinnedNum);
            }
        }
        if (pin && !dialog.pinned) {
            boolean premium = isPremium();
            int limit = dialog.folder_id == 0 ? (premium ? maxPinnedPremium : maxPinned) : (premium ? maxFolderPinnedPremium : maxFolderPinned);
            if (count >= PinnedDialogs.effectiveLimit(currentAccount, null, dialog.folder_id, limit)) {
                org.telegram.ui.Components.BulletinFactory.showError(LocaleController.getString(org.zenlygram.android.R.string.PinChatLimit));
                return false;
            }
            PinnedDialogs.pin(currentAccount, dialogId, true);
            dialog.pinnedNum = top + 1;
        }
        dialog.pinned = pin;
        if (!pin) {
            dialog.pinnedNum = 0;
            PinnedDialogs.unpin(currentAccount, dialogId, true);
        }
        getMessagesStorage().storageQueue.postRunnable(new PinnedDialogsRunnable(getMessagesStorage(),
                new ArrayList<>(Collections.singletonList(dialogId)), new ArrayList<>(Collections.singletonList(dialog.pinnedNum)), 0));
        TLRPC.TL_messages_toggleDialogPin request = new TLRPC.TL_messages_toggleDialogPin();
        request.pinned = pin;
        request.peer = new TLRPC.TL_inputDialogPeer();
        request.peer.peer = peer != null ? peer : getInputPeer(dialogId);
        getConnectionsManager().sendRequest(request, null);
        getNotificationCenter().postNotificationName(NotificationCenter.updateInterfaces, 0);
        getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
        return true;
    }

    /** The date the account was frozen from (app config freeze_since_date), 0 when it is not frozen. */
    public int freezeSinceDate;

    /** Whether the account is frozen: it may read but not send. */
    public boolean u2() {
        return freezeSinceDate != 0;
    }

    public boolean isPremium() {
        TLRPC.User self = getUser(getUserConfig().getClientUserId());
        return self != null ? self.premium : getUserConfig().isPremium();
    }

    /** Stores (or, with fromCache, adds when new) a user; tells whether it was new. */
    public boolean putUser(TLRPC.User user, boolean fromCache) {
        if (user == null) {
            return false;
        }
        TLRPC.User old = users.get(user.id);
        if (fromCache && old != null) {
            return false;
        }
        users.put(user.id, user);
        if (user.id == getUserConfig().getClientUserId()) {
            getUserConfig().setPremium(user.premium);
        }
        return old == null;
    }

    /**
     * Deletes messages of a dialog (sendMessageGroup): from storage, from the dialog's state, and
     * tells the screens (event 7). With cacheOnly nothing goes to the server.
     */
    public void sendMessageGroup(ArrayList<Integer> ids, ArrayList<Long> randomIds, TLRPC.EncryptedChat encryptedChat, long dialogId, boolean forAll, int mode, boolean cacheOnly, long taskId, TLObject taskRequest, int topicId) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        MessagesStorage.getInstance(currentAccount).deleteMessages(ids, dialogId);
        markMessagesDeleted(ids, dialogId);
        NotificationCenter.getInstance(currentAccount).postNotificationName(7, new ArrayList<>(ids), dialogId, false);
        if (!cacheOnly) {
            org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(deleteRequest(ids, forAll), null);
        }
    }

    private static TLObject deleteRequest(ArrayList<Integer> ids, boolean revoke) {
        TLRPC.TL_messages_deleteMessages request = new TLRPC.TL_messages_deleteMessages();
        request.id.addAll(ids);
        request.revoke = revoke;
        return request;
    }

    /** A dialog whose newest message was deleted no longer points at it. */
    public void markMessagesDeleted(ArrayList ids, long dialogId) {
        TLRPC.Dialog dialog = dialogs.get(dialogId);
        if (dialog != null && ids != null && ids.contains(dialog.top_message)) {
            dialog.top_message = 0;
        }
    }

    /** After messages were deleted (per dialog), the dialogs they were in are redrawn. */
    public void processDeletedMessages(collection.ChatMessagesMap<ArrayList<Integer>> deleted, boolean scheduled) {
        if (deleted == null || deleted.size() == 0) {
            return;
        }
        for (int i = 0; i < deleted.size(); i++) {
            markMessagesDeleted(deleted.valueAt(i), deleted.keyAt(i));
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
    }

    /**
     * Opens a bot (v3): its profile over the given fragment, or over the screen shown last when
     * none is given.
     */
    public void v3(org.telegram.ui.ActionBar.BaseFragment fragment, TLRPC.User bot, String startParam, int classGuid, Object progress, boolean forceProfile, boolean fullscreen) {
        if (bot == null) {
            return;
        }
        putUser(bot, true);
        org.telegram.ui.ActionBar.BaseFragment target = fragment != null ? fragment : org.telegram.ui.LaunchActivity.getLastFragment();
        if (target != null) {
            target.presentFragment(org.telegram.ui.gn.ya(bot.id));
        }
    }

    public void putUsers(List<TLRPC.User> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.User user : list) {
                putUser(user, fromCache);
            }
        }
    }

    public void W3(List<TLRPC.User> list, boolean fromCache) {
        putUsers(list, fromCache);
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat == null || fromCache && chats.containsKey(chat.id)) {
            return;
        }
        chats.put(chat.id, chat);
    }

    /**
     * Makes the basic group a supergroup; the callback gets the supergroup's id, or 0 when the
     * server refuses (then onError runs too).
     */
    public void R(Context context, long chatId, org.telegram.ui.ActionBar.BaseFragment fragment, ar callback, Runnable onError) {
        TLRPC.TL_messages_migrateChat req = new TLRPC.TL_messages_migrateChat();
        req.chat_id = chatId;
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            long newId = 0;
            if (response instanceof TLRPC.Updates) {
                putChats(((TLRPC.Updates) response).chats, false);
                for (TLRPC.Chat chat : ((TLRPC.Updates) response).chats) {
                    if (chat.megagroup && chat.id != chatId) {
                        newId = chat.id;
                    }
                }
            }
            if (newId == 0 && onError != null) {
                onError.run();
            }
            callback.run(newId);
        }));
    }

    /** Links the peer to the community (or unlinks it); the callback gets the answer and the error. */
    public void O2(long peerDialogId, long communityId, boolean unlink, boolean hidden, SendCallback callback) {
        org.telegram.tgnet.tl.TL_communities.TL_communities_linkPeer req = new org.telegram.tgnet.tl.TL_communities.TL_communities_linkPeer();
        req.peer = getInputPeer(peerDialogId);
        req.community_id = communityId;
        req.unlink = unlink;
        req.hidden = hidden;
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.Updates) {
                putChats(((TLRPC.Updates) response).chats, false);
            }
            callback.onResult(response, error);
        }));
    }

    /** The ids of the peers being linked (v0) and being added (u0) to communities, while the change is pending (CommunityTask kind 2). */
    public final ArrayList<Long> v0 = new ArrayList<>();
    public final ArrayList<Long> u0 = new ArrayList<>();

    /**
     * Sets the chat's photo (z): the small and big local sizes show at once, the files go to the
     * server; with no files and no sizes the photo is removed. Interfaces are told, and onDone runs.
     */
    public void z(long chatId, TLObject inputPhoto, TLRPC.InputFile photo, TLRPC.InputFile video, TLRPC.VideoSize emojiMarkup,
                  double videoStartTimestamp, String videoPath, TLRPC.FileLocation smallSize, TLRPC.FileLocation bigSize, Runnable onDone) {
        TLRPC.Chat chat = getChat(chatId);
        TLRPC.TL_channels_editPhoto req = new TLRPC.TL_channels_editPhoto();
        req.channel = getInputChannel(chatId);
        req.photo = photo;
        req.video = video;
        req.video_start_ts = videoStartTimestamp;
        if (chat != null) {
            if (photo == null && video == null && smallSize == null && bigSize == null) {
                chat.photo = new TLRPC.TL_chatPhotoEmpty();
            } else if (smallSize != null || bigSize != null) {
                chat.photo = new TLRPC.ChatPhoto();
                chat.photo.photo_small = smallSize;
                chat.photo.photo_big = bigSize;
            }
        }
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.Updates) {
                putChats(((TLRPC.Updates) response).chats, false);
            }
            if (onDone != null) {
                onDone.run();
            }
        }));
        getNotificationCenter().postNotificationName(NotificationCenter.updateInterfaces, 8192);
    }

    /** Sets the rights that the chat's members have by default: kept on the chat at once, and sent to the server. */
    public void setDefaultBannedRights(long chatId, TLRPC.TL_chatBannedRights rights) {
        TLRPC.Chat chat = getChat(chatId);
        if (chat != null) {
            chat.default_banned_rights = rights;
        }
        TLRPC.TL_messages_editChatDefaultBannedRights req = new TLRPC.TL_messages_editChatDefaultBannedRights();
        req.peer = getInputPeer(-chatId);
        req.banned_rights = rights;
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.Updates) {
                putChats(((TLRPC.Updates) response).chats, false);
            }
        }));
    }

    /** The communities that the account is in, as last loaded (r3_2 kind 3). */
    public final java.util.ArrayList<TLRPC.Chat> Q7 = new java.util.ArrayList<>();

    public void putChats(List<TLRPC.Chat> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.Chat chat : list) {
                putChat(chat, fromCache);
            }
        }
    }

    public void Q3(List<TLRPC.Chat> list, boolean fromCache) {
        putChats(list, fromCache);
    }

    public void M3(TLRPC.Updates updates, boolean fromQueue) {
        processUpdates(updates, fromQueue);
    }

    public ArrayList<TLRPC.Dialog> getDialogs(int folderId) {
        ArrayList<TLRPC.Dialog> result = new ArrayList<>();
        for (TLRPC.Dialog dialog : allDialogs) {
            if (dialog.folder_id == folderId) {
                result.add(dialog);
            }
        }
        return result;
    }

    /** The peer to address a dialog in requests: self, a user, a chat or a channel. */
    public TLRPC.InputPeer getInputPeer(long dialogId) {
        TLRPC.InputPeer peer;
        if (dialogId == getUserConfig().getClientUserId()) {
            peer = new TLRPC.TL_inputPeerSelf();
        } else if (dialogId > 0) {
            peer = new TLRPC.InputPeer();
            peer.user_id = dialogId;
            TLRPC.User user = getUser(dialogId);
            peer.access_hash = user != null ? user.access_hash : 0;
        } else {
            TLRPC.Chat chat = getChat(-dialogId);
            if (chat != null && chat.access_hash != 0) {
                peer = new TLRPC.TL_inputPeerChannel();
                peer.channel_id = -dialogId;
                peer.access_hash = chat.access_hash;
            } else {
                peer = new TLRPC.InputPeer();
                peer.chat_id = -dialogId;
            }
        }
        return peer;
    }

    /**
     * Adds user to the channel chatId (botHash is a bot's start parameter, unused by this request);
     * on success onDone runs on the UI thread, an error shows in fragment's bulletin.
     */
    public void l(long chatId, TLRPC.User user, String botHash, org.telegram.ui.ActionBar.BaseFragment fragment, Runnable onDone) {
        TLRPC.Chat chat = getChat(chatId);
        if (chat == null || user == null) {
            return;
        }
        TLRPC.TL_channels_inviteToChannel req = new TLRPC.TL_channels_inviteToChannel();
        req.channel = getInputChannel(chat);
        req.users.add(getInputUser(user));
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (error != null) {
                org.telegram.ui.Components.BulletinFactory.showError(error);
            } else if (onDone != null) {
                onDone.run();
            }
        }));
    }

    public TLRPC.InputPeer i1(long dialogId) {
        return getInputPeer(dialogId);
    }

    /** Runs action once the user can be written to: the user is taken off the block list first. */
    public void runWithAccount(Runnable action, long userId) {
        TLRPC.TL_contacts_unblock request = new TLRPC.TL_contacts_unblock();
        request.id = getInputPeer(userId);
        org.telegram.tgnet.ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) -> {
            if (error == null && action != null) {
                AndroidUtilities.runOnUIThread(action);
            }
        });
    }

    /** Adds a user (a bot, say) to the chat; the same as l, for a chat at hand. */
    public void addUserToChat(TLRPC.Chat chat, TLRPC.User user, Runnable onDone) {
        if (chat != null) {
            l(chat.id, user, null, null, onDone);
        }
    }

    /** The account's stories: its replies and the peers it can post as. */
    public stories.StoriesController getStoriesController() {
        return stories.StoriesController.getInstance(currentAccount);
    }

    public TLRPC.InputUser getInputUser(TLRPC.User user) {
        TLRPC.InputUser input = new TLRPC.InputUser();
        if (user != null) {
            input.user_id = user.id;
            input.access_hash = user.access_hash;
        }
        return input;
    }

    public TLRPC.InputUser getInputUser(long userId) {
        TLRPC.User user = getUser(userId);
        if (user == null) {
            TLRPC.InputUser input = new TLRPC.InputUser();
            input.user_id = userId;
            return input;
        }
        return getInputUser(user);
    }

    public TLRPC.InputUser p1(TLRPC.User user) {
        return getInputUser(user);
    }

    public static TLRPC.InputChannel getInputChannel(TLRPC.Chat chat) {
        if (chat == null) {
            return new TLRPC.TL_inputChannelEmpty();
        }
        TLRPC.TL_inputChannel input = new TLRPC.TL_inputChannel();
        input.channel_id = chat.id;
        input.access_hash = chat.access_hash;
        return input;
    }

    public static TLRPC.InputChannel h1(TLRPC.Chat chat) {
        return getInputChannel(chat);
    }

    /** Short name of getInputChannel(long). */
    public TLRPC.InputChannel g1(long chatId) {
        return getInputChannel(chatId);
    }

    /** The suggested chat folders (P0), the one being offered (Q0) and the dialogs it would take (R0). */
    public final java.util.ArrayList<zn> P0 = new java.util.ArrayList<>();
    public zn Q0;
    public final java.util.ArrayList<Long> R0 = new java.util.ArrayList<>();

    public TLRPC.InputChannel getInputChannel(long chatId) {
        return getInputChannel(getChat(chatId));
    }

    /** Clears the account's update queues and load state on the stage queue (StateResetRunnable 5 and 4). */
    public void cleanup() {
        Utilities.stageQueue.postRunnable(new StateResetRunnable(this, 5));
        Utilities.stageQueue.postRunnable(new StateResetRunnable(this, 4));
    }

    /** After a reset: forget what came from the server, then ask the screens to reload. */
    public void reloadAfterReset() {
        dialogs.clear();
        allDialogs.clear();
        fullUsers.clear();
        fullChats.clear();
        cacheLoaded = false;
        getNotificationCenter().postNotification(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
    }

    /** After updates were applied: refresh the dialogs' order (newest first); the hidden ones are the vault's list. */
    public void refreshAfterUpdate() {
        java.util.Collections.sort(allDialogs, (a, b) -> Integer.compare(b.last_message_date, a.last_message_date));
        ArrayList<TLRPC.Dialog> hidden = new ArrayList<>();
        for (TLRPC.Dialog dialog : allDialogs) {
            if (app.vault.SecretVault.isHidden(currentAccount, dialog.id)) {
                hidden.add(dialog);
            }
        }
        app.vault.SecretVault.setAccountChats(currentAccount, hidden);
    }

    /** Loads the account's newest chats (count at most) from the server into the list and the database. */
    public void loadDialogs(int folderId, int count) {
        TLRPC.TL_messages_getDialogs request = new TLRPC.TL_messages_getDialogs();
        request.folder_id = folderId;
        request.limit = count;
        getConnectionsManager().sendRequest(request, (response, error) -> {
            if (response instanceof TLRPC.messages_Dialogs) {
                AndroidUtilities.runOnUIThread(() -> processLoadedDialogs((TLRPC.messages_Dialogs) response));
            }
        });
    }

    /** Takes in loaded chats: each replaces the one held under its id (keeping its pin), and the screens are told. */
    public void processLoadedDialogs(TLRPC.messages_Dialogs loaded) {
        putUsers(loaded.users, false);
        putChats(loaded.chats, false);
        for (TLRPC.Dialog dialog : loaded.dialogs) {
            TLRPC.Dialog old = dialogs.get(dialog.id);
            if (old != null) {
                allDialogs.remove(old);
                dialog.pinned = old.pinned;
                dialog.pinnedNum = old.pinnedNum;
            }
            dialogs.put(dialog.id, dialog);
            allDialogs.add(dialog);
        }
        getMessagesStorage().putDialogs(loaded);
        refreshAfterUpdate();
        getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
    }

    public TLRPC.Dialog getDialog(long dialogId) {
        return dialogs.get(dialogId);
    }

    public TLRPC.Dialog Q0(long dialogId) {
        return getDialog(dialogId);
    }

    public TLObject d2(long dialogId) {
        return getUserOrChat(dialogId);
    }

    /**
     * The account's blocked peers (ids) and their load state: I0 loading, F0 all loaded, H0 the
     * total, -1 until a load. D0 (reset) loads them; with no messenger server here the list is the
     * one held, read whole at once.
     */
    public final java.util.concurrent.CopyOnWriteArraySet<Long> blockedPeers = new java.util.concurrent.CopyOnWriteArraySet<>();
    public boolean I0;
    public boolean F0;
    public int H0 = -1;

    public void D0(boolean reset) {
        if (I0) return;
        I0 = true;
        H0 = blockedPeers.size();
        F0 = true;
        I0 = false;
    }

    /** A dialog's unread message count. */
    public int T0(TLRPC.Dialog dialog) {
        return dialog.unread_count;
    }

    /** Whether a link asks before it opens: its host is not one the user chose to trust. */
    public boolean needsLinkConfirmation(String link) {
        String host = link != null ? android.net.Uri.parse(link).getHost() : null;
        return host != null && !preferences.getStringSet("trustedLinkHosts", java.util.Collections.emptySet()).contains(host.toLowerCase(java.util.Locale.ROOT));
    }

    /** Whether the user turned link confirmation off (for links opened in the in-app browser when browser). */
    public boolean isConfirmationDisabled(boolean browser) {
        return preferences.getBoolean(browser ? "browserLinkConfirmOff" : "linkConfirmOff", false);
    }

    /** Switches the chat feature that the bulletin of CallbackDispatcher 24 tells of. */
    public void setEnabled(boolean enabled) {
        preferences.edit().putBoolean("chatFeatureEnabled", enabled).apply();
    }

    /** A suggested post's new terms for message: kept on it, and the screens are told. */
    public void applySuggestedPost(MessageObject message, TLRPC.SuggestedPost post) {
        message.suggestedPostData = post;
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
    }

    /** Texts given to messages here (a translation or an edit), by dialog and message id. */
    public final java.util.HashMap<Long, java.util.HashMap<Integer, String>> messageTexts = new java.util.HashMap<>();

    /** Gives message id of dialogId the text (newId other than -1 moves it to that id); notify tells the screens. */
    public void updateMessage(int id, int newId, long dialogId, String text, boolean notify) {
        java.util.HashMap<Integer, String> texts = messageTexts.get(dialogId);
        if (texts == null) {
            messageTexts.put(dialogId, texts = new java.util.HashMap<>());
        }
        if (newId != -1) {
            texts.remove(id);
        }
        texts.put(newId != -1 ? newId : id, text);
        if (notify) {
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_ALL);
        }
    }

}
