package org.telegram.messenger;

/**
 * Per-account media data (short name): its hash mixing, and the recent stickers of each type.
 */
public class di_2 {
    private static final di_2[] instances = new di_2[UserConfig.MAX_ACCOUNT_COUNT];
    /** How many stickers of one type are kept. */
    public static final int MAX_RECENT = 20;
    /** The top peers category of the bots in the attachment menu (c2). */
    public static final int c2 = 1;

    /** The top peers the account uses most, by category, most used first. */
    public final java.util.HashMap<Integer, java.util.ArrayList<Long>> topPeers = new java.util.HashMap<>();

    /** Takes a peer out of a category of top peers (i2), such as a bot taken off the menu. */
    public void i2(int category, long peerId) {
        java.util.ArrayList<Long> peers = topPeers.get(category);
        if (peers != null) {
            peers.remove(peerId);
        }
    }

    /** The recent stickers by type (0 recent, 1 mask, 2 favorite), newest first. */
    public final java.util.HashMap<Integer, java.util.ArrayList<org.telegram.tgnet.TLRPC.Document>> recentStickers = new java.util.HashMap<>();
    /** When each sticker was last used, by document id. */
    public final java.util.HashMap<Long, Integer> usedAt = new java.util.HashMap<>();

    /** Drops the recent stickers of a type (B). */
    public void B(int type) {
        java.util.ArrayList<org.telegram.tgnet.TLRPC.Document> list = recentStickers.remove(type);
        if (list != null) {
            for (org.telegram.tgnet.TLRPC.Document document : list) {
                usedAt.remove(document.id);
            }
        }
    }

    /**
     * Makes the sticker data load again (E0): with clear the recent lists are dropped first; done
     * runs afterwards when given. Emoji tells the emoji packs from the sticker packs.
     */
    public void E0(boolean emoji, boolean clear, Runnable done) {
        if (clear) {
            recentStickers.clear();
            usedAt.clear();
        }
        if (done != null) {
            done.run();
        }
    }

    /** The media data of an account (b0). */
    public static synchronized di_2 b0(int account) {
        di_2 instance = instances[account];
        if (instance == null) {
            instance = instances[account] = new di_2();
            instance.account = account;
        }
        return instance;
    }

    /**
     * Adds the sticker at the front of the type's recent list (d), or takes it out with remove;
     * the list keeps MAX_RECENT.
     */
    public void d(int type, Object parent, org.telegram.tgnet.TLRPC.Document document, int date, boolean remove) {
        if (document == null) {
            return;
        }
        java.util.ArrayList<org.telegram.tgnet.TLRPC.Document> list = recentStickers.computeIfAbsent(type, key -> new java.util.ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).id == document.id) {
                list.remove(i);
            }
        }
        if (remove) {
            usedAt.remove(document.id);
            return;
        }
        list.add(0, document);
        usedAt.put(document.id, date);
        while (list.size() > MAX_RECENT) {
            usedAt.remove(list.remove(list.size() - 1).id);
        }
    }

    /** The installed sticker sets by type (5: the emoji packs), in their order. */
    public final java.util.HashMap<Integer, java.util.ArrayList<org.telegram.tgnet.TLRPC.TL_messages_stickerSet>> stickerSets = new java.util.HashMap<>();
    /** The sticker sets fetched by short name, and the names being fetched. */
    public final java.util.HashMap<String, org.telegram.tgnet.TLRPC.TL_messages_stickerSet> setsByName = new java.util.HashMap<>();
    private final java.util.HashSet<String> loadingSets = new java.util.HashSet<>();
    private int account;

    /** The installed sets of the type (s0); never null. */
    public java.util.ArrayList<org.telegram.tgnet.TLRPC.TL_messages_stickerSet> s0(int type) {
        return stickerSets.computeIfAbsent(type, key -> new java.util.ArrayList<>());
    }

    /**
     * The sticker set (l0): the copy held, else null while it is fetched (not with cacheOnly);
     * onLoad gets the fetched set on the UI thread.
     */
    public org.telegram.tgnet.TLRPC.TL_messages_stickerSet l0(org.telegram.tgnet.TLRPC.InputStickerSet input, Integer hash, boolean cacheOnly, boolean notify,
                                                           Utilities.Callback<org.telegram.tgnet.TLRPC.TL_messages_stickerSet> onLoad) {
        String name = input == null ? null : input.short_name;
        org.telegram.tgnet.TLRPC.TL_messages_stickerSet held = name == null ? null : setsByName.get(name.toLowerCase());
        if (held != null || cacheOnly || name == null || !loadingSets.add(name.toLowerCase())) {
            return held;
        }
        org.telegram.tgnet.TLRPC.TL_messages_getStickerSet request = new org.telegram.tgnet.TLRPC.TL_messages_getStickerSet();
        request.stickerset = input;
        request.hash = hash == null ? 0 : hash;
        org.telegram.tgnet.ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            loadingSets.remove(name.toLowerCase());
            if (response instanceof org.telegram.tgnet.TLRPC.TL_messages_stickerSet) {
                org.telegram.tgnet.TLRPC.TL_messages_stickerSet set = (org.telegram.tgnet.TLRPC.TL_messages_stickerSet) response;
                setsByName.put(name.toLowerCase(), set);
                if (onLoad != null) {
                    onLoad.run(set);
                }
            }
        }));
        return null;
    }

    /** Mixes value into hash, so that a change of any mixed value changes the result. */
    public static long p(long hash, long value) {
        hash ^= value + 0x9e3779b97f4a7c15L + (hash << 6) + (hash >>> 2);
        return hash;
    }
}
