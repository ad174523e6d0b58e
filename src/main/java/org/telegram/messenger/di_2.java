package org.telegram.messenger;

/**
 * Per-account media data (short name): its hash mixing, and the recent stickers of each type.
 */
public class di_2 {
    private static final di_2[] instances = new di_2[UserConfig.MAX_ACCOUNT_COUNT];
    /** How many stickers of one type are kept. */
    public static final int MAX_RECENT = 20;

    /** The recent stickers by type (0 recent, 1 mask, 2 favorite), newest first. */
    public final java.util.HashMap<Integer, java.util.ArrayList<org.telegram.tgnet.TLRPC.Document>> recentStickers = new java.util.HashMap<>();
    /** When each sticker was last used, by document id. */
    public final java.util.HashMap<Long, Integer> usedAt = new java.util.HashMap<>();

    /** The media data of an account (b0). */
    public static synchronized di_2 b0(int account) {
        di_2 instance = instances[account];
        if (instance == null) {
            instance = instances[account] = new di_2();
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

    /** Mixes value into hash, so that a change of any mixed value changes the result. */
    public static long p(long hash, long value) {
        hash ^= value + 0x9e3779b97f4a7c15L + (hash << 6) + (hash >>> 2);
        return hash;
    }
}
