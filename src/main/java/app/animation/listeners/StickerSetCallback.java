package app.animation.listeners;

import app.drawing.StickerPanel;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;

/** A sticker set arrived (kind 5: the share panel's fixed emoji set): the panel shows it. */
public final class StickerSetCallback implements Utilities.Callback<TLRPC.TL_messages_stickerSet> {
    public final Object owner;
    public final int kind;

    public StickerSetCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run(TLRPC.TL_messages_stickerSet set) {
        StickerPanel panel = (StickerPanel) owner;
        if (set != null && set.documents != null && !set.documents.isEmpty()) {
            panel.stickerSet = set;
            panel.rebuildSections();
        }
    }
}
