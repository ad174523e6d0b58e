package app.drawing;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;

/** An emoji of the panel's first section arrived: it is no longer pending, and the sections are made again. */
public final class AppConfig implements Utilities.Callback<TLRPC.Document> {
    public final StickerPanel panel;

    public AppConfig(StickerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run(TLRPC.Document document) {
        panel.pendingIds.remove(document.id);
        panel.rebuildSections();
    }
}
