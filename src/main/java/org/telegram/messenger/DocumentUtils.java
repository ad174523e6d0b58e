package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Facts about documents. */
public final class DocumentUtils {
    private DocumentUtils() {
    }

    /** The emoji a sticker stands for, from its attributes; null when it has none. */
    public static String findStickerEmoji(TLRPC.Document document, Object unusedSet, Object unusedDefault) {
        if (document == null) {
            return null;
        }
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute != null && attribute.alt != null && !attribute.alt.isEmpty()) {
                return attribute.alt;
            }
        }
        return null;
    }
}
