package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** The one sticker-set editing session: the set a new sticker is added to, or null for a new set. */
public class StickerSetEditor {
    private static StickerSetEditor instance;

    public TLRPC.TL_messages_stickerSet stickerSet;

    public static StickerSetEditor getInstance() {
        if (instance == null) {
            instance = new StickerSetEditor();
        }
        return instance;
    }
}
