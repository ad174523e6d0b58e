package androidx.car.app.utils;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.rr;
import org.telegram.messenger.wr;

/**
 * A task whose mode picks its role; its creators hand it three values and the mode. Mode 10 takes a share screen's
 * loaded backdrops. Mode 11 hands
 * a drawn pattern bitmap to a share card's gift state. Mode 28 is the
 * timeout of the call recording's peer notice: when neither the sent nor the failed event came
 * within the delay, the one-shot observer is marked done and unregistered. Mode 29 is a queued "new
 * list" of a FolderCache (first): the store creates a folder under the name (third), and the sync
 * after it hands the ActionHandler (second) the one folder of that name not there before.
 */
public final class b_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public b_2(Object first, Object second, Object third, int mode) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 28: {
                boolean[] done = (boolean[]) first;
                if (done[0]) {
                    return;
                }
                done[0] = true;
                NotificationCenter center = (NotificationCenter) second;
                rr observer = ((rr[]) third)[0];
                center.n(observer, wr.messageSent);
                center.n(observer, wr.messageSendError);
                return;
            }
            case 29: {
                app.actions2.FolderCache cache = (app.actions2.FolderCache) first;
                app.actions.ActionHandler handler = (app.actions.ActionHandler) second;
                String name = (String) third;
                app.migration.TaskStore store = cache.getRemote();
                if (store == null) {
                    handler.onResult(null, new app.folders.StatusCode(18, null, 0));
                    cache.runNextQueued();
                    return;
                }
                java.util.HashSet existing = new java.util.HashSet();
                if (cache.folderList != null) {
                    for (Object tag : cache.folderList.tags) {
                        existing.add(((app.migration.Tag) tag).id);
                    }
                }
                store.enqueue(cache.accountId, true, new a_2(store, name, null, 16),
                        new app.actions2.LatestEntryCallback(cache, handler, existing, name));
                return;
            }
            case 10: {
                // The share screen's backdrops are loaded (first the screen, second the store, third
                // the list it showed): a new list becomes the one that the link's themes pick from.
                app.drawing.QrBackdropsStore store = (app.drawing.QrBackdropsStore) second;
                java.util.ArrayList backdrops = store.backdrops != null ? store.backdrops.backdrops : null;
                if (backdrops != third) {
                    app.drawing.EmojiBackdrops.setBackdrops(backdrops);
                    app.drawing.ShareLinkFragment fragment = (app.drawing.ShareLinkFragment) first;
                    if (fragment.previewView != null) {
                        fragment.previewView.invalidate();
                    }
                }
                return;
            }
            case 11: {
                // A pattern path's bitmap is ready (null when drawing it failed): the gift state
                // keeps it and the card draws it.
                app.drawing.ChatThemeView view = (app.drawing.ChatThemeView) first;
                ((app.drawing.StarGiftItemState) second).mainBitmap = (android.graphics.Bitmap) third;
                view.invalidate();
                return;
            }
            default:
                return;
        }
    }
}
