/*
 * Waits for a document's file through wr.X1 notifications and starts its download only when the
 * file is not yet on disk. The constructor and each notification call loadWhenReady. The first
 * time the file exists, it sets fileReady, stops observing and posts the handoff on Utilities.e.
 */
package app.drawing;

import java.io.File;

import app.animation.listeners.StickerReadyCallback;
import app.dispatch.ClickRunnable;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.n7_2;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/// Starts loading a document whose file is not cached yet and, once the file
/// exists, stops observing and hands the file on through a ClickRunnable.
public final class StickerFileLoader implements rr {

    public final int accountId;
    public final TLRPC.Document document;
    public final int sizeHint;
    public final StickerReadyCallback callback;
    public boolean observing;
    public boolean completed;
    public boolean fileReady;

    public StickerFileLoader(int accountId, TLRPC.Document document, TL_stars.TL_starGiftUnique parent, int sizeHint, StickerReadyCallback callback) {
        this.accountId = accountId;
        this.document = document;
        this.sizeHint = sizeHint;
        this.callback = callback;
        // Observing starts before the existence check, so a notification that arrives while the
        // download is being requested is not missed.
        wr.f(accountId).b(this, wr.X1);
        n7_2.G(accountId);
        if (!n7_2.J(document, null, true, true).exists()) {
            n7_2.G(accountId).W(document, parent, 3, 1);
        }
        loadWhenReady();
    }

    public final void loadWhenReady() {
        // Once fileReady is set, later notifications return here, so the handoff happens at most
        // once.
        if (completed || fileReady) {
            return;
        }
        n7_2.G(accountId);
        if (n7_2.J(document, null, true, true).exists()) {
            fileReady = true;
            wr.f(accountId).n(this, wr.X1);
            n7_2.G(accountId);
            File file = n7_2.J(document, null, true, true);
            Utilities.e.c(new ClickRunnable(19, this, file));
        }
    }

    @Override
    public void didReceivedNotification(int type, int accountId, Object... args) {
        if (type == wr.X1) {
            loadWhenReady();
        }
    }
}
