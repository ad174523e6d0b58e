package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

/** The stickers known by emoji, and the featured sets of each kind (0: stickers, 1: emoji). */
public class StickerStore {
    public final HashMap<String, ArrayList<TLRPC.Document>> stickersByEmoji = new HashMap<>();
    @SuppressWarnings("unchecked")
    public final ArrayList<TLRPC.StickerSetCovered>[] featuredSets = new ArrayList[]{new ArrayList<>(), new ArrayList<>()};
}
