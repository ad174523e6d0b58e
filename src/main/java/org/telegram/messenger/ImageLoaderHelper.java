package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** The image loader's helpers that work on messages. */
public final class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    /**
     * Moves a message's inline thumbnail bytes into the cache. The app's TL model carries no
     * inline thumbnails (its photo sizes only name remote files), so a message has none to move.
     */
    public static void saveMessageThumbs(TLRPC.Message message) {
    }
}
