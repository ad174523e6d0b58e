package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** Short names of the factories of {@link AnimatedEmojiDrawable}. */
public final class b5_2 {
    private b5_2() {
    }

    /** The custom emoji of a document id (or of the document, when given), for a cache type. */
    public static AnimatedEmojiDrawable m(int account, long documentId, TLRPC.Document document, int cacheType) {
        return document != null ? AnimatedEmojiDrawable.make(account, cacheType, document) : AnimatedEmojiDrawable.make(account, cacheType, documentId);
    }
}
