/*
 * Answers the app's requests in this process, on one daemon thread of its own, where the real
 * server is reached over the network. getInstance builds one shared instance lazily; the
 * constructor seeds the account's user, one unique gift, an emoji set and four backdrops, then
 * registers a handler per request class. send queues each request and looks its handler up by the
 * request's exact class. A ServerError becomes that code and text, and any other runtime exception
 * becomes 500 INTERNAL. The answer callback then gets, on that same thread, a copy of the response
 * read back from its serialized bytes. The public maps hold the server's state, which tests may
 * seed or read directly.
 */
package org.telegram.tgnet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.telegram.messenger.UserConfig;

/**
 * STAND-IN for the messenger's server (a host that is not rebuilt). It keeps a small in-memory
 * state (the test account's user and the users, chats and tokens that requests create) and answers,
 * on a thread of its own, the request types that the app sends; any other request gets the error
 * 400 METHOD_NOT_SUPPORTED, so that callers' error paths run. Started by ConnectionsManager on first use.
 * The AI that composes rich messages is a host that is not rebuilt either: the server answers a
 * compose request plainly, with a rich message of one paragraph, the prompt that it was given.
 */
public class StandInServer {
    public static final int DATACENTER_ID = 2;

    public interface Answer {
        void run(TLObject response, TLRPC.TL_error error);
    }

    /** Answers one request: returns the response, or throws ServerError. */
    public interface Handler {
        TLObject handle(int account, TLObject request) throws ServerError;
    }

    public static class ServerError extends Exception {
        public final int code;

        public ServerError(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static volatile StandInServer instance;

    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "StandInServer");
        t.setDaemon(true);
        return t;
    });
    private final HashMap<Class<?>, Handler> handlers = new HashMap<>();
    public final HashMap<Long, TLRPC.User> users = new HashMap<>();
    public final HashMap<Long, TLRPC.Chat> chats = new HashMap<>();
    /** The stars that a non-contact pays to message the account (0: free). */
    public volatile long noncontactPeersPaidStars;
    /** The host of the links the server makes (this machine). */
    public volatile String linkHost = "localhost";
    private final HashMap<Integer, TLRPC.ShareTheme> shareThemes = new HashMap<>();
    /** Community id -> the chats' requests to be linked to it, oldest first. */
    public final HashMap<Long, ArrayList<org.telegram.tgnet.tl.TL_communities.PeerLinkRequest>> peerLinkRequests = new HashMap<>();
    /** Chat id -> the users asking to join it (join requests), oldest first. */
    public final HashMap<Long, ArrayList<TLRPC.TL_chatInviteImporter>> chatJoinRequests = new HashMap<>();
    /** The custom emoji documents the server knows, by id, and its emoji sets by short name (lower case). */
    public final HashMap<Long, TLRPC.Document> emojiDocuments = new HashMap<>();
    public final HashMap<String, TLRPC.TL_messages_stickerSet> stickerSets = new HashMap<>();
    /** The backdrops that a share link's theme can pick. */
    public final ArrayList<org.telegram.tgnet.tl.TL_stars.starGiftAttributeBackdrop> shareThemeBackdrops = new ArrayList<>();
    /** The gifts that each peer (by dialog id) keeps on its profile, in their order. */
    public final HashMap<Long, ArrayList<org.telegram.tgnet.tl.TL_stars.SavedStarGift>> savedGifts = new HashMap<>();
    private int tokenCounter;
    /** The last message id given out per account. */
    private final HashMap<Integer, Integer> messageIds = new HashMap<>();
    /** Dialog id (a user's id, a chat's negative id) -> the messages held in it, oldest first. */
    public final HashMap<Long, ArrayList<TLRPC.Message>> messages = new HashMap<>();
    /** The dialogs that the account pinned, in the order pinned (kept under the lock of messages). */
    public final ArrayList<Long> pinnedDialogs = new ArrayList<>();
    /** Chat id -> the rights that each user (by id) is denied in it, as channels.editBanned set them. */
    public final HashMap<Long, HashMap<Long, TLRPC.TL_chatBannedRights>> bannedRights = new HashMap<>();

    public static StandInServer getInstance() {
        if (instance == null) {
            synchronized (StandInServer.class) {
                if (instance == null) {
                    instance = new StandInServer();
                }
            }
        }
        return instance;
    }

    private StandInServer() {
        TLRPC.User self = new TLRPC.User();
        self.id = UserConfig.TEST_USER_ID;
        self.first_name = "Test";
        self.last_name = "Account";
        self.self = true;
        users.put(self.id, self);
        // the account keeps one unique gift on its profile, which it may hand on
        org.telegram.tgnet.tl.TL_stars.SavedStarGift saved = new org.telegram.tgnet.tl.TL_stars.SavedStarGift();
        saved.saved_id = 1;
        org.telegram.tgnet.tl.TL_stars.TL_starGiftUnique cap = new org.telegram.tgnet.tl.TL_stars.TL_starGiftUnique();
        cap.title = "Cap";
        cap.num = 1;
        cap.slug = "cap-1";
        saved.gift = cap;
        savedGifts.computeIfAbsent(self.id, id -> new ArrayList<>()).add(saved);
        addEmojiCatalogue();
        registerHandlers();
    }

    /**
     * The server's emoji catalogue: the set of fixed emoji that the share screen's panel asks for by
     * name (the documents whose ids the app names), and four backdrops for a share link's theme.
     */
    private void addEmojiCatalogue() {
        TLRPC.TL_messages_stickerSet set = new TLRPC.TL_messages_stickerSet();
        set.set = new TLRPC.StickerSet();
        set.set.id = 1;
        set.set.short_name = "RestrictedEmoji";
        set.set.title = "Emoji";
        for (long id : app.drawing.StickerPanel.featuredIds) {
            TLRPC.Document document = new TLRPC.Document();
            document.id = id;
            document.dc_id = DATACENTER_ID;
            document.mime_type = "application/x-tgsticker";
            emojiDocuments.put(id, document);
            set.documents.add(document);
        }
        stickerSets.put("restrictedemoji", set);
        int[][] colors = {{0x4F8FD8, 0x24508F, 0x9CC4F2}, {0x59B36A, 0x2D6B39, 0xA8DDB0}, {0xE08A4C, 0x8F4A1E, 0xF4C39E}, {0x9B6AD6, 0x553088, 0xCDB2F0}};
        for (int i = 0; i < colors.length; i++) {
            org.telegram.tgnet.tl.TL_stars.starGiftAttributeBackdrop backdrop = new org.telegram.tgnet.tl.TL_stars.starGiftAttributeBackdrop();
            backdrop.backdrop_id = i + 1;
            backdrop.center_color = colors[i][0];
            backdrop.edge_color = colors[i][1];
            backdrop.pattern_color = colors[i][2];
            shareThemeBackdrops.add(backdrop);
        }
    }

    /** The updates that a change of the peer's state sends back: the peer's users and chats. */
    private TLRPC.TL_updates updatesFor(TLRPC.InputPeer peer, TLRPC.InputUser user) {
        TLRPC.TL_updates updates = new TLRPC.TL_updates();
        if (user != null && users.containsKey(user.user_id)) {
            updates.users.add(users.get(user.user_id));
        }
        long chatId = peer == null ? 0 : peer.chat_id != 0 ? peer.chat_id : peer.channel_id;
        if (chats.containsKey(chatId)) {
            updates.chats.add(chats.get(chatId));
        }
        updates.date = (int) (System.currentTimeMillis() / 1000);
        return updates;
    }

    /** Answers requestType with handler from now on; returns the handler it replaces. */
    public Handler on(Class<?> requestType, Handler handler) {
        return handlers.put(requestType, handler);
    }

    /**
     * The answer callback runs on the server's own thread rather than on a network thread, and
     * every request waits in the queue behind the ones sent before it.
     */
    public void send(int account, TLObject request, Answer answer) {
        thread.execute(() -> {
            Handler handler = handlers.get(request.getClass());
            TLObject response = null;
            TLRPC.TL_error error = null;
            if (handler == null) {
                error = error(400, "METHOD_NOT_SUPPORTED");
            } else {
                try {
                    response = handler.handle(account, request);
                } catch (ServerError e) {
                    error = error(e.code, e.getMessage());
                } catch (RuntimeException e) {
                    error = error(500, "INTERNAL");
                }
            }
            answer.run(copy(response), error);
        });
    }

    /** An id for a chat the server makes, above every id it knows. */
    private long newChatId() {
        long id = 1;
        for (long known : chats.keySet()) {
            id = Math.max(id, known + 1);
        }
        return id;
    }

    private synchronized String newToken() {
        return Integer.toHexString(0x5000 + ++tokenCounter) + Long.toHexString(System.nanoTime() & 0xffffff);
    }

    /** What the client gets is its own copy, read from the wire form (as over a connection). */
    private static TLObject copy(TLObject response) {
        if (response == null) {
            return null;
        }
        SerializedData data = new SerializedData(response.getObjectSize());
        response.serializeToStream(data);
        SerializedData in = new SerializedData(data.toByteArray());
        return TLObject.TLdeserialize(in, in.readInt32(true), true);
    }

    private static TLRPC.TL_error error(int code, String text) {
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.code = code;
        error.text = text;
        return error;
    }

    private static TLRPC.Bool bool(boolean value) {
        return value ? new TLRPC.TL_boolTrue() : new TLRPC.TL_boolFalse();
    }

    /**
     * A message to the peer takes the account's next message id and is kept in the peer's dialog
     * (from the account's user, with the text and media as sent); an unknown peer is refused.
     */
    private TLRPC.TL_updateShortSentMessage sentTo(int account, TLRPC.InputPeer peer, String text, TLRPC.MessageMedia media) throws ServerError {
        boolean known = peer instanceof TLRPC.TL_inputPeerSelf
                || peer != null && (users.containsKey(peer.user_id) || chats.containsKey(peer.chat_id != 0 ? peer.chat_id : peer.channel_id));
        if (!known) {
            throw new ServerError(400, "PEER_ID_INVALID");
        }
        TLRPC.TL_updateShortSentMessage sent = new TLRPC.TL_updateShortSentMessage();
        synchronized (messageIds) {
            // Every peer shares one counter per account, so a channel's messages draw on the same
            // sequence as private chats. In the real service a channel numbers its own messages,
            // so the first message here to a fresh channel can get an id well above 1.
            sent.id = messageIds.merge(account, 1, Integer::sum);
        }
        sent.date = (int) (System.currentTimeMillis() / 1000);
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = sent.id;
        message.date = sent.date;
        message.message = text;
        message.media = media;
        message.out = true;
        message.from_id = new TLRPC.TL_peerUser();
        message.from_id.user_id = UserConfig.getInstance(account).getClientUserId();
        message.peer_id = peer.chat_id != 0 || peer.channel_id != 0 ? new TLRPC.Peer() : new TLRPC.TL_peerUser();
        message.peer_id.user_id = peer instanceof TLRPC.TL_inputPeerSelf ? message.from_id.user_id : peer.user_id;
        message.peer_id.chat_id = peer.chat_id;
        message.peer_id.channel_id = peer.channel_id;
        long dialogId = message.peer_id.user_id != 0 ? message.peer_id.user_id : -(peer.chat_id != 0 ? peer.chat_id : peer.channel_id);
        synchronized (messages) {
            messages.computeIfAbsent(dialogId, id -> new ArrayList<>()).add(message);
        }
        return sent;
    }

    /** The dialog id of the peer as the account names it (a user's id, a chat's negative id; 0 for none). */
    private static long dialogIdOf(int account, TLRPC.InputPeer peer) {
        return peer instanceof TLRPC.TL_inputPeerSelf ? UserConfig.getInstance(account).getClientUserId()
                : peer == null ? 0 : peer.user_id != 0 ? peer.user_id : -(peer.chat_id != 0 ? peer.chat_id : peer.channel_id);
    }

    /** Adds the user or chat of the dialog to the lists; false when the server knows neither. */
    private boolean addPeer(long dialogId, ArrayList<TLRPC.User> toUsers, ArrayList<TLRPC.Chat> toChats) {
        if (dialogId > 0 && users.containsKey(dialogId)) {
            return toUsers.add(users.get(dialogId));
        }
        return dialogId < 0 && chats.containsKey(-dialogId) && toChats.add(chats.get(-dialogId));
    }

    private void registerHandlers() {
        on(TLRPC.TL_messages_hideChatJoinRequest.class, (account, req) -> {
            TLRPC.TL_messages_hideChatJoinRequest r = (TLRPC.TL_messages_hideChatJoinRequest) req;
            if (r.user_id == null || !users.containsKey(r.user_id.user_id)) {
                throw new ServerError(400, "USER_ID_INVALID");
            }
            chatJoinRequests.getOrDefault(r.peer.chat_id != 0 ? r.peer.chat_id : r.peer.channel_id, new ArrayList<>()).removeIf(importer -> importer.user_id == r.user_id.user_id);
            return updatesFor(r.peer, r.user_id);
        });
        on(TLRPC.TL_account_getGlobalPrivacySettings.class, (account, req) -> {
            TLRPC.GlobalPrivacySettings settings = new TLRPC.GlobalPrivacySettings();
            settings.noncontact_peers_paid_stars = noncontactPeersPaidStars;
            return settings;
        });
        on(TLRPC.TL_contacts_search.class, (account, req) -> {
            TLRPC.TL_contacts_search r = (TLRPC.TL_contacts_search) req;
            if (r.q == null || r.q.trim().length() < 1) {
                throw new ServerError(400, "QUERY_TOO_SHORT");
            }
            String q = r.q.trim().toLowerCase();
            TLRPC.TL_contacts_found found = new TLRPC.TL_contacts_found();
            for (TLRPC.User user : users.values()) {
                String name = ((user.first_name == null ? "" : user.first_name) + " " + (user.last_name == null ? "" : user.last_name)
                        + " " + (user.username == null ? "" : user.username)).toLowerCase();
                if (name.contains(q) && (r.limit <= 0 || found.users.size() < r.limit)) {
                    found.users.add(user);
                    TLRPC.TL_peerUser peer = new TLRPC.TL_peerUser();
                    peer.user_id = user.id;
                    found.results.add(peer);
                }
            }
            for (TLRPC.Chat chat : chats.values()) {
                if (chat.title != null && chat.title.toLowerCase().contains(q)) {
                    found.chats.add(chat);
                    TLRPC.Peer peer = new TLRPC.Peer();
                    peer.channel_id = chat.id;
                    found.results.add(peer);
                }
            }
            return found;
        });
        on(TLRPC.TL_contacts_exportContactToken.class, (account, req) -> {
            TLRPC.TL_exportedContactToken token = new TLRPC.TL_exportedContactToken();
            token.expires = (int) (System.currentTimeMillis() / 1000) + 3600;
            token.url = "https://" + linkHost + "/contact/" + newToken();
            return token;
        });
        on(TLRPC.TL_contacts_exportNoPaidMessagesToken.class, (account, req) -> {
            TLRPC.TL_contacts_exportNoPaidMessagesToken r = (TLRPC.TL_contacts_exportNoPaidMessagesToken) req;
            TLRPC.TL_exportedNoPaidMessagesToken token = new TLRPC.TL_exportedNoPaidMessagesToken();
            token.token = newToken();
            token.url = "https://" + linkHost + "/free/" + token.token;
            token.expires = r.temporary ? (int) (System.currentTimeMillis() / 1000) + 86400 : 0;
            return token;
        });
        on(TLRPC.TL_messages_setShareTheme.class, (account, req) -> {
            TLRPC.TL_messages_setShareTheme r = (TLRPC.TL_messages_setShareTheme) req;
            synchronized (shareThemes) {
                shareThemes.put(account, r.theme);
            }
            return bool(true);
        });
        on(org.telegram.tgnet.tl.TL_account.updateProfile.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_account.updateProfile r = (org.telegram.tgnet.tl.TL_account.updateProfile) req;
            TLRPC.User self = users.get(UserConfig.getInstance(account).getClientUserId());
            if (self == null) {
                throw new ServerError(401, "AUTH_KEY_UNREGISTERED");
            }
            if ((r.flags & 1) != 0) {
                if (r.first_name == null || r.first_name.trim().isEmpty()) {
                    throw new ServerError(400, "FIRSTNAME_INVALID");
                }
                self.first_name = r.first_name.trim();
            }
            if ((r.flags & 2) != 0) {
                self.last_name = r.last_name == null ? "" : r.last_name.trim();
            }
            return self;
        });
        on(org.telegram.tgnet.tl.TL_account.toggleUsername.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_account.toggleUsername r = (org.telegram.tgnet.tl.TL_account.toggleUsername) req;
            TLRPC.User self = users.get(UserConfig.getInstance(account).getClientUserId());
            for (TLRPC.TL_username username : self == null ? new ArrayList<TLRPC.TL_username>() : self.usernames) {
                if (username.username.equals(r.username)) {
                    username.active = r.active;
                    return bool(true);
                }
            }
            throw new ServerError(400, "USERNAME_NOT_MODIFIED");
        });
        // the AI that composes is a host that is not rebuilt: the answer is a rich message of the prompt as given
        on(TLRPC.TL_messages_composeRichMessageWithAI.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_iv.textPlain text = new org.telegram.tgnet.tl.TL_iv.textPlain();
            text.text = ((org.telegram.tgnet.tl.TL_aicompose.inputAiComposeToneSingleUse) ((TLRPC.TL_messages_composeRichMessageWithAI) req).tone).custom_prompt;
            org.telegram.tgnet.tl.TL_iv.pageBlockParagraph paragraph = new org.telegram.tgnet.tl.TL_iv.pageBlockParagraph();
            paragraph.text = text;
            org.telegram.tgnet.tl.TL_iv.RichMessage message = new org.telegram.tgnet.tl.TL_iv.RichMessage();
            message.blocks.add(paragraph);
            return message;
        });
        on(TLRPC.TL_messages_toggleBotInAttachMenu.class, (account, req) -> bool(true));
        // store purchases are billing: the stand-in never lets one through
        on(TLRPC.TL_payments_canPurchaseStore.class, (account, req) -> bool(false));
        on(TLRPC.TL_messages_hideAllChatJoinRequests.class, (account, req) -> {
            TLRPC.InputPeer peer = ((TLRPC.TL_messages_hideAllChatJoinRequests) req).peer;
            chatJoinRequests.remove(peer.chat_id != 0 ? peer.chat_id : peer.channel_id);
            return updatesFor(peer, null);
        });
        on(TLRPC.TL_messages_sendMessage.class, (account, req) -> {
            TLRPC.TL_messages_sendMessage r = (TLRPC.TL_messages_sendMessage) req;
            if (r.message == null || r.message.trim().isEmpty()) {
                throw new ServerError(400, "MESSAGE_EMPTY");
            }
            return sentTo(account, r.peer, r.message, null);
        });
        on(TLRPC.TL_messages_sendMedia.class, (account, req) -> {
            TLRPC.TL_messages_sendMedia r = (TLRPC.TL_messages_sendMedia) req;
            if (r.media instanceof TLRPC.TL_inputMediaUploadedDocument && ((TLRPC.TL_inputMediaUploadedDocument) r.media).size <= 0) {
                throw new ServerError(400, "FILE_PARTS_INVALID");
            }
            // an uploaded file becomes the server's document; other media (a contact card) is not kept
            TLRPC.MessageMedia media = new TLRPC.TL_messageMediaEmpty();
            if (r.media instanceof TLRPC.TL_inputMediaUploadedDocument) {
                TLRPC.TL_inputMediaUploadedDocument file = (TLRPC.TL_inputMediaUploadedDocument) r.media;
                TLRPC.TL_documentAttributeFilename name = new TLRPC.TL_documentAttributeFilename();
                name.file_name = file.file_name;
                media = new TLRPC.TL_messageMediaDocument();
                media.document = new TLRPC.Document();
                media.document.id = java.util.concurrent.ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
                media.document.dc_id = DATACENTER_ID;
                media.document.mime_type = file.mime_type;
                media.document.size = file.size;
                media.document.attributes.add(name);
            }
            return sentTo(account, r.peer, r.message, media);
        });
        on(org.telegram.tgnet.tl.TL_communities.TL_communities_getPeerLinkRequests.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_communities.TL_communities_getPeerLinkRequests r = (org.telegram.tgnet.tl.TL_communities.TL_communities_getPeerLinkRequests) req;
            if (!chats.containsKey(r.community_id)) {
                throw new ServerError(400, "CHANNEL_INVALID");
            }
            ArrayList<org.telegram.tgnet.tl.TL_communities.PeerLinkRequest> all = peerLinkRequests.getOrDefault(r.community_id, new ArrayList<>());
            // The offset names the last request of the page before (date:chat id); a page starts
            // after it, so that requests taken off in between shift nothing.
            int from = 0;
            if (r.offset != null && !r.offset.isEmpty()) {
                String[] cursor = r.offset.split(":");
                long date = Long.parseLong(cursor[0]), id = Long.parseLong(cursor[1]);
                while (from < all.size() && (all.get(from).date < date || all.get(from).date == date && all.get(from).peer.channel_id <= id)) {
                    from++;
                }
            }
            int to = Math.min(all.size(), from + Math.max(1, r.limit));
            org.telegram.tgnet.tl.TL_communities.PeerLinkRequests page = new org.telegram.tgnet.tl.TL_communities.PeerLinkRequests();
            for (int i = from; i < to; i++) {
                page.requests.add(all.get(i));
                if (chats.containsKey(all.get(i).peer.channel_id)) {
                    page.chats.add(chats.get(all.get(i).peer.channel_id));
                }
                if (users.containsKey(all.get(i).user_id)) {
                    page.users.add(users.get(all.get(i).user_id));
                }
            }
            page.total_count = all.size();
            page.next_offset = to < all.size() ? all.get(to - 1).date + ":" + all.get(to - 1).peer.channel_id : null;
            return page;
        });
        on(org.telegram.tgnet.tl.TL_communities.TL_communities_hidePeerLinkRequest.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_communities.TL_communities_hidePeerLinkRequest r = (org.telegram.tgnet.tl.TL_communities.TL_communities_hidePeerLinkRequest) req;
            ArrayList<org.telegram.tgnet.tl.TL_communities.PeerLinkRequest> all = peerLinkRequests.getOrDefault(r.community_id, new ArrayList<>());
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).peer.channel_id == r.peer.channel_id) {
                    all.remove(i);
                    TLRPC.Chat chat = chats.get(r.peer.channel_id);
                    if (r.approved && chat != null) {
                        chat.linked_community_id = r.community_id;
                    }
                    return bool(true);
                }
            }
            throw new ServerError(400, "PEER_ID_INVALID");
        });
        on(org.telegram.tgnet.tl.TL_communities.TL_communities_hideAllPeerLinkRequests.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_communities.TL_communities_hideAllPeerLinkRequests r = (org.telegram.tgnet.tl.TL_communities.TL_communities_hideAllPeerLinkRequests) req;
            ArrayList<org.telegram.tgnet.tl.TL_communities.PeerLinkRequest> all = peerLinkRequests.remove(r.community_id);
            for (org.telegram.tgnet.tl.TL_communities.PeerLinkRequest request : all == null ? new ArrayList<org.telegram.tgnet.tl.TL_communities.PeerLinkRequest>() : all) {
                TLRPC.Chat chat = chats.get(request.peer.channel_id);
                if (r.approved && chat != null) {
                    chat.linked_community_id = r.community_id;
                }
            }
            return bool(true);
        });
        on(TLRPC.TL_messages_migrateChat.class, (account, req) -> {
            TLRPC.Chat group = chats.get(((TLRPC.TL_messages_migrateChat) req).chat_id);
            if (group == null || group.megagroup || group.broadcast) {
                throw new ServerError(400, "CHAT_INVALID");
            }
            TLRPC.Chat supergroup = new TLRPC.Chat();
            supergroup.id = newChatId();
            supergroup.title = group.title;
            supergroup.megagroup = true;
            supergroup.creator = group.creator;
            chats.put(supergroup.id, supergroup);
            group.deactivated = true;
            TLRPC.TL_updates updates = new TLRPC.TL_updates();
            updates.chats.add(group);
            updates.chats.add(supergroup);
            return updates;
        });
        on(org.telegram.tgnet.tl.TL_communities.TL_communities_getJoinedCommunities.class, (account, req) -> {
            TLRPC.messages_Chats joined = new TLRPC.messages_Chats();
            for (TLRPC.Chat chat : chats.values()) {
                if (chat.community && !chat.deactivated) {
                    joined.chats.add(chat);
                }
            }
            return joined;
        });
        on(org.telegram.tgnet.tl.TL_communities.TL_communities_create.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_communities.TL_communities_create r = (org.telegram.tgnet.tl.TL_communities.TL_communities_create) req;
            if (r.title == null || r.title.trim().isEmpty()) {
                throw new ServerError(400, "TITLE_INVALID");
            }
            TLRPC.Chat community = new TLRPC.Chat();
            community.id = newChatId();
            community.title = r.title.trim();
            community.community = true;
            community.creator = true;
            chats.put(community.id, community);
            TLRPC.TL_updates updates = updatesFor(r.peer, null);
            TLRPC.Chat peer = updates.chats.isEmpty() ? null : updates.chats.get(0);
            if (peer != null) {
                peer.linked_community_id = community.id;
            }
            // The screen that creates it lists the account's communities again on a true.
            return bool(true);
        });
        on(org.telegram.tgnet.tl.TL_communities.TL_communities_linkPeer.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_communities.TL_communities_linkPeer r = (org.telegram.tgnet.tl.TL_communities.TL_communities_linkPeer) req;
            TLRPC.Chat community = chats.get(r.community_id);
            TLRPC.TL_updates updates = updatesFor(r.peer, null);
            if (community == null || !community.community || updates.chats.isEmpty()) {
                throw new ServerError(400, "PEER_ID_INVALID");
            }
            TLRPC.Chat peer = updates.chats.get(0);
            if (r.unlink) {
                peer.linked_community_id = 0;
            } else if (community.creator) {
                peer.linked_community_id = community.id;
            } else {
                // Only the community's admins link at once; anyone else's link waits for them.
                org.telegram.tgnet.tl.TL_communities.PeerLinkRequest request = new org.telegram.tgnet.tl.TL_communities.PeerLinkRequest();
                request.peer = new TLRPC.Peer();
                request.peer.channel_id = peer.id;
                request.date = (int) (System.currentTimeMillis() / 1000);
                request.user_id = UserConfig.getInstance(account).getClientUserId();
                peerLinkRequests.computeIfAbsent(community.id, id -> new ArrayList<>()).add(request);
                throw new ServerError(400, "COMMUNITY_REQUEST_CREATED");
            }
            return updates;
        });
        on(TLRPC.TL_channels_inviteToChannel.class, (account, req) -> {
            TLRPC.TL_channels_inviteToChannel r = (TLRPC.TL_channels_inviteToChannel) req;
            TLRPC.Chat chat = r.channel == null ? null : chats.get(r.channel.channel_id);
            if (chat == null || chat.deactivated) {
                throw new ServerError(400, "CHANNEL_INVALID");
            }
            TLRPC.TL_updates updates = new TLRPC.TL_updates();
            for (TLRPC.InputUser user : r.users) {
                if (!users.containsKey(user.user_id)) {
                    throw new ServerError(400, "USER_ID_INVALID");
                }
                // The account's own user joins the chat; others are added to it.
                if (user.user_id == UserConfig.TEST_USER_ID) {
                    chat.left = false;
                }
                updates.users.add(users.get(user.user_id));
            }
            updates.chats.add(chat);
            updates.date = (int) (System.currentTimeMillis() / 1000);
            return updates;
        });
        on(TLRPC.TL_channels_getParticipant.class, (account, req) -> {
            TLRPC.TL_channels_getParticipant r = (TLRPC.TL_channels_getParticipant) req;
            TLRPC.Chat chat = r.channel == null ? null : chats.get(r.channel.channel_id);
            long userId = dialogIdOf(account, r.participant);
            if (chat == null || !users.containsKey(userId)) {
                throw new ServerError(400, chat == null ? "CHANNEL_INVALID" : "USER_ID_INVALID");
            }
            // Every user it knows is a member; one denied rights is answered banned, with them.
            TLRPC.TL_channels_channelParticipant answer = new TLRPC.TL_channels_channelParticipant();
            TLRPC.TL_chatBannedRights denied = bannedRights.getOrDefault(chat.id, new HashMap<>()).get(userId);
            answer.participant = denied == null ? new TLRPC.ChannelParticipant() : new TLRPC.TL_channelParticipantBanned();
            answer.participant.banned_rights = denied;
            answer.participant.peer = new TLRPC.TL_peerUser();
            answer.participant.peer.user_id = userId;
            answer.chats.add(chat);
            answer.users.add(users.get(userId));
            return answer;
        });
        on(TLRPC.TL_channels_editBanned.class, (account, req) -> {
            TLRPC.TL_channels_editBanned r = (TLRPC.TL_channels_editBanned) req;
            TLRPC.Chat chat = r.channel == null ? null : chats.get(r.channel.channel_id);
            long userId = dialogIdOf(account, r.participant);
            if (chat == null || !users.containsKey(userId)) {
                throw new ServerError(400, chat == null ? "CHANNEL_INVALID" : "USER_ID_INVALID");
            }
            if (!chat.creator && (chat.admin_rights == null || !chat.admin_rights.ban_users)) {
                throw new ServerError(400, "CHAT_ADMIN_REQUIRED");
            }
            // Rights that deny nothing lift the ban.
            TLRPC.TL_chatBannedRights rights = r.banned_rights;
            if (rights == null || !rights.view_messages && !rights.send_messages && !rights.change_info && !rights.manage_linked_peers) {
                bannedRights.getOrDefault(chat.id, new HashMap<>()).remove(userId);
            } else {
                bannedRights.computeIfAbsent(chat.id, id -> new HashMap<>()).put(userId, rights);
            }
            TLRPC.TL_updates updates = updatesFor(null, null);
            updates.chats.add(chat);
            updates.users.add(users.get(userId));
            return updates;
        });
        on(TLRPC.TL_messages_getChatInviteImporters.class, (account, req) -> {
            TLRPC.TL_messages_getChatInviteImporters r = (TLRPC.TL_messages_getChatInviteImporters) req;
            long chatId = r.peer == null ? 0 : r.peer.chat_id != 0 ? r.peer.chat_id : r.peer.channel_id;
            if (!chats.containsKey(chatId)) {
                throw new ServerError(400, "PEER_ID_INVALID");
            }
            // Only join requests are kept (no one joins by a link here); newest first, a page after the offset user.
            TLRPC.TL_messages_chatInviteImporters page = new TLRPC.TL_messages_chatInviteImporters();
            ArrayList<TLRPC.TL_chatInviteImporter> all = new ArrayList<>(r.requested ? chatJoinRequests.getOrDefault(chatId, new ArrayList<>()) : new ArrayList<>());
            java.util.Collections.reverse(all);
            String q = r.q == null ? "" : r.q.trim().toLowerCase();
            all.removeIf(importer -> !q.isEmpty() && (users.get(importer.user_id) == null
                    || !(users.get(importer.user_id).first_name + " " + users.get(importer.user_id).last_name).toLowerCase().contains(q)));
            int from = 0;
            for (int i = 0; r.offset_user != null && i < all.size(); i++) {
                if (all.get(i).user_id == r.offset_user.user_id) {
                    from = i + 1;
                }
            }
            for (int i = from; i < all.size() && page.importers.size() < Math.max(1, r.limit); i++) {
                page.importers.add(all.get(i));
                if (users.containsKey(all.get(i).user_id)) {
                    page.users.add(users.get(all.get(i).user_id));
                }
            }
            page.count = all.size();
            return page;
        });
        Handler fullChat = (account, req) -> {
            long chatId = req instanceof TLRPC.TL_messages_getFullChat ? ((TLRPC.TL_messages_getFullChat) req).chat_id
                    : ((TLRPC.TL_channels_getFullChannel) req).channel == null ? 0 : ((TLRPC.TL_channels_getFullChannel) req).channel.channel_id;
            TLRPC.Chat chat = chats.get(chatId);
            if (chat == null) {
                throw new ServerError(400, "CHANNEL_INVALID");
            }
            TLRPC.TL_messages_chatFull answer = new TLRPC.TL_messages_chatFull();
            TLRPC.ChatFull full = answer.full_chat = new TLRPC.ChatFull();
            full.id = chatId;
            full.participants_count = chat.participants_count;
            full.admins_count = chat.creator ? 1 : 0;
            full.requests_pending = chat.community ? peerLinkRequests.getOrDefault(chatId, new ArrayList<>()).size()
                    : chatJoinRequests.getOrDefault(chatId, new ArrayList<>()).size();
            answer.chats.add(chat);
            for (TLRPC.Chat linked : chats.values()) {
                if (chat.community && linked.linked_community_id == chatId && !linked.deactivated) {
                    org.telegram.tgnet.tl.TL_communities.CommunityPeer peer = new org.telegram.tgnet.tl.TL_communities.CommunityPeer();
                    peer.peer = new TLRPC.Peer();
                    peer.peer.channel_id = linked.id;
                    peer.visible = true;
                    full.linked_peers.add(peer);
                    answer.chats.add(linked);
                }
            }
            return answer;
        };
        on(TLRPC.TL_messages_getFullChat.class, fullChat);
        on(TLRPC.TL_channels_getFullChannel.class, fullChat);
        on(TLRPC.TL_messages_getStickerSet.class, (account, req) -> {
            TLRPC.InputStickerSet input = ((TLRPC.TL_messages_getStickerSet) req).stickerset;
            TLRPC.TL_messages_stickerSet set = input == null || input.short_name == null ? null : stickerSets.get(input.short_name.toLowerCase());
            if (set == null) {
                throw new ServerError(400, "STICKERSET_INVALID");
            }
            return set;
        });
        on(TLRPC.TL_messages_getCustomEmojiDocuments.class, (account, req) -> {
            Vector found = new Vector();
            for (long id : ((TLRPC.TL_messages_getCustomEmojiDocuments) req).document_id) {
                if (emojiDocuments.containsKey(id)) {
                    found.objects.add(emojiDocuments.get(id));
                }
            }
            return found;
        });
        on(org.telegram.tgnet.tl.TL_stars.getSavedStarGifts.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_stars.getSavedStarGifts r = (org.telegram.tgnet.tl.TL_stars.getSavedStarGifts) req;
            long peerId = dialogIdOf(account, r.peer);
            if (!users.containsKey(peerId) && !chats.containsKey(-peerId)) {
                throw new ServerError(400, "PEER_ID_INVALID");
            }
            ArrayList<org.telegram.tgnet.tl.TL_stars.SavedStarGift> all = savedGifts.getOrDefault(peerId, new ArrayList<>());
            int from = r.offset == null || r.offset.isEmpty() ? 0 : Integer.parseInt(r.offset);
            int to = Math.min(all.size(), from + Math.max(1, r.limit));
            org.telegram.tgnet.tl.TL_stars.TL_payments_savedStarGifts page = new org.telegram.tgnet.tl.TL_stars.TL_payments_savedStarGifts();
            page.gifts.addAll(all.subList(Math.min(from, to), to));
            page.count = all.size();
            page.next_offset = to < all.size() ? Integer.toString(to) : null;
            return page;
        });
        on(org.telegram.tgnet.tl.TL_stars.transferStarGift.class, (account, req) -> {
            org.telegram.tgnet.tl.TL_stars.transferStarGift r = (org.telegram.tgnet.tl.TL_stars.transferStarGift) req;
            long toId = dialogIdOf(account, r.to_id);
            if (!users.containsKey(toId) && !chats.containsKey(-toId)) {
                throw new ServerError(400, "PEER_ID_INVALID");
            }
            // A unique gift, named by its slug, leaves the account's profile for the peer's.
            String slug = r.stargift instanceof org.telegram.tgnet.tl.TL_stars.TL_inputSavedStarGiftSlug ? ((org.telegram.tgnet.tl.TL_stars.TL_inputSavedStarGiftSlug) r.stargift).slug : null;
            ArrayList<org.telegram.tgnet.tl.TL_stars.SavedStarGift> own = savedGifts.getOrDefault(UserConfig.getInstance(account).getClientUserId(), new ArrayList<>());
            for (org.telegram.tgnet.tl.TL_stars.SavedStarGift saved : own) {
                if (saved.gift instanceof org.telegram.tgnet.tl.TL_stars.TL_starGiftUnique && slug != null && slug.equals(saved.gift.slug)) {
                    own.remove(saved);
                    TLRPC.Peer owner = toId > 0 ? new TLRPC.TL_peerUser() : new TLRPC.Peer();
                    owner.user_id = Math.max(toId, 0);
                    owner.channel_id = Math.max(-toId, 0);
                    ((org.telegram.tgnet.tl.TL_stars.TL_starGiftUnique) saved.gift).owner_id = owner;
                    savedGifts.computeIfAbsent(toId, id -> new ArrayList<>()).add(saved);
                    return updatesFor(r.to_id, null);
                }
            }
            throw new ServerError(400, "STARGIFT_SLUG_INVALID");
        });
        on(TLRPC.TL_messages_getShareThemeBackdrops.class, (account, req) -> {
            TLRPC.TL_shareThemeBackdrops answer = new TLRPC.TL_shareThemeBackdrops();
            answer.backdrops.addAll(shareThemeBackdrops);
            for (org.telegram.tgnet.tl.TL_stars.starGiftAttributeBackdrop backdrop : shareThemeBackdrops) {
                answer.hash = answer.hash * 31 + backdrop.backdrop_id;
            }
            return answer;
        });
        // Only offset_date and limit are applied; offset_id and offset_peer are not read, and a
        // dialog appears only once it holds a message. On the real server, dialogs also page by
        // offset_id and offset_peer.
        on(TLRPC.TL_messages_getDialogs.class, (account, req) -> {
            TLRPC.TL_messages_getDialogs r = (TLRPC.TL_messages_getDialogs) req;
            TLRPC.TL_messages_dialogs answer = new TLRPC.TL_messages_dialogs();
            synchronized (messages) {
                for (java.util.Map.Entry<Long, ArrayList<TLRPC.Message>> held : messages.entrySet()) {
                    TLRPC.Message top = held.getValue().isEmpty() ? null : held.getValue().get(held.getValue().size() - 1);
                    if (top != null && (r.offset_date == 0 || top.date < r.offset_date)) {
                        TLRPC.TL_dialog dialog = new TLRPC.TL_dialog();
                        dialog.id = held.getKey();
                        dialog.top_message = top.id;
                        dialog.last_message_date = top.date;
                        answer.dialogs.add(dialog);
                    }
                }
                answer.dialogs.sort((a, b) -> Integer.compare(b.last_message_date, a.last_message_date));
                answer.count = answer.dialogs.size();
                while (r.limit > 0 && answer.dialogs.size() > r.limit) {
                    answer.dialogs.remove(answer.dialogs.size() - 1);
                }
                for (TLRPC.Dialog dialog : answer.dialogs) {
                    dialog.pinnedNum = pinnedDialogs.indexOf(dialog.id) + 1;
                    dialog.pinned = dialog.pinnedNum > 0;
                    ArrayList<TLRPC.Message> held = messages.get(dialog.id);
                    answer.messages.add(held.get(held.size() - 1));
                    addPeer(dialog.id, answer.users, answer.chats);
                }
            }
            return answer;
        });
        on(TLRPC.TL_messages_toggleDialogPin.class, (account, req) -> {
            TLRPC.TL_messages_toggleDialogPin r = (TLRPC.TL_messages_toggleDialogPin) req;
            long dialogId = dialogIdOf(account, r.peer == null ? null : r.peer.peer);
            if (!addPeer(dialogId, new ArrayList<>(), new ArrayList<>())) {
                throw new ServerError(400, "PEER_ID_INVALID");
            }
            synchronized (messages) {
                pinnedDialogs.remove((Long) dialogId);
                if (r.pinned) {
                    pinnedDialogs.add(dialogId);
                }
            }
            return bool(true);
        });
        // Only offset_id and limit shape the page, and messages are walked newest first.
        // offset_date, add_offset, max_id and min_id, which the real server also applies, are not
        // read here.
        on(TLRPC.TL_messages_getHistory.class, (account, req) -> {
            TLRPC.TL_messages_getHistory r = (TLRPC.TL_messages_getHistory) req;
            long dialogId = dialogIdOf(account, r.peer);
            if (!addPeer(dialogId, new ArrayList<>(), new ArrayList<>())) {
                throw new ServerError(400, "PEER_ID_INVALID");
            }
            TLRPC.TL_messages_messages page = new TLRPC.TL_messages_messages();
            synchronized (messages) {
                ArrayList<TLRPC.Message> held = messages.getOrDefault(dialogId, new ArrayList<>());
                for (int i = held.size() - 1; i >= 0 && (r.limit <= 0 || page.messages.size() < r.limit); i--) {
                    if (r.offset_id == 0 || held.get(i).id < r.offset_id) {
                        page.messages.add(held.get(i));
                    }
                }
                page.count = held.size();
            }
            addPeer(dialogId, page.users, page.chats);
            return page;
        });
        on(TLRPC.TL_users_getFullUser.class, (account, req) -> {
            TLRPC.InputUser input = ((TLRPC.TL_users_getFullUser) req).id;
            TLRPC.User user = input == null ? null : users.get(input.user_id);
            if (user == null) {
                throw new ServerError(400, "USER_ID_INVALID");
            }
            // A user's full info: the account's own carries the share theme it set.
            TLRPC.TL_users_userFull answer = new TLRPC.TL_users_userFull();
            answer.full_user = new TLRPC.UserFull();
            answer.full_user.id = user.id;
            if (user.id == UserConfig.getInstance(account).getClientUserId()) {
                synchronized (shareThemes) {
                    answer.full_user.share_theme = shareThemes.get(account);
                }
            }
            answer.users.add(user);
            return answer;
        });
        WalletServer.register(this);
    }
}
