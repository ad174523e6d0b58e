package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.LongSparseArray;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.TLRPC;

/**
 * A custom emoji, drawn in the views it is attached to. Stand-in for the animated sticker
 * renderer: it shows the emoji document's thumbnail, once that file is on the device.
 */
public class AnimatedEmojiDrawable extends Drawable {
    /** The cache type of the emoji typed into a text field. */
    public static final int CACHE_TYPE_MESSAGES = 0;
    /** The emoji documents seen so far, per account, by id. */
    private static final LongSparseArray<TLRPC.Document>[] documents = new LongSparseArray[16];

    public final int account;
    public final int cacheType;
    public final long documentId;
    public TLRPC.Document document;
    /** Shows the document's thumbnail; its image is loaded once there is one. */
    public final ImageReceiver imageReceiver = new ImageReceiver();
    private final ArrayList<View> views = new ArrayList<>();

    public AnimatedEmojiDrawable(int account, int cacheType, long documentId, TLRPC.Document document) {
        this.account = account;
        this.cacheType = cacheType;
        this.documentId = documentId;
        this.document = document;
        if (document != null) {
            remember(account, document);
            TLRPC.PhotoSize thumb = FileLoader.getClosestPhotoSizeWithSize(document.thumbs, 90, false, null, false);
            File file = thumb == null ? null : FileLoader.getPathToAttach(thumb, null, true, false);
            if (file != null && file.exists()) {
                imageReceiver.setImage(file, null);
            }
        }
    }

    public static AnimatedEmojiDrawable make(int account, int cacheType, TLRPC.Document document) {
        return new AnimatedEmojiDrawable(account, cacheType, document.id, document);
    }

    /** The emoji by its document id, with the document when it is known. */
    public static AnimatedEmojiDrawable make(int account, int cacheType, long documentId) {
        return new AnimatedEmojiDrawable(account, cacheType, documentId, findDocument(account, documentId));
    }

    private static synchronized void remember(int account, TLRPC.Document document) {
        if (documents[account] == null) {
            documents[account] = new LongSparseArray<>();
        }
        documents[account].put(document.id, document);
    }

    private static final Fetcher[] fetchers = new Fetcher[16];

    /** The account's fetcher of emoji documents by id (g). */
    public static synchronized Fetcher g(int account) {
        if (fetchers[account] == null) {
            fetchers[account] = new Fetcher(account);
        }
        return fetchers[account];
    }

    /** Fetches emoji documents by id from the server, each id once at a time. */
    public static final class Fetcher {
        public final int account;
        private final java.util.HashMap<Long, ArrayList<org.telegram.messenger.Utilities.Callback<TLRPC.Document>>> waiting = new java.util.HashMap<>();

        public Fetcher(int account) {
            this.account = account;
        }

        /** Hands the document with the id to onDone (a): at once when it is known, else once fetched. */
        public void a(long id, org.telegram.messenger.Utilities.Callback<TLRPC.Document> onDone) {
            TLRPC.Document known = findDocument(account, id);
            if (known != null) {
                onDone.run(known);
                return;
            }
            ArrayList<org.telegram.messenger.Utilities.Callback<TLRPC.Document>> callbacks = waiting.get(id);
            if (callbacks != null) {
                callbacks.add(onDone);
                return;
            }
            callbacks = new ArrayList<>();
            callbacks.add(onDone);
            waiting.put(id, callbacks);
            TLRPC.TL_messages_getCustomEmojiDocuments request = new TLRPC.TL_messages_getCustomEmojiDocuments();
            request.document_id.add(id);
            org.telegram.tgnet.ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
                ArrayList<org.telegram.messenger.Utilities.Callback<TLRPC.Document>> done = waiting.remove(id);
                if (response instanceof org.telegram.tgnet.Vector) {
                    for (Object object : ((org.telegram.tgnet.Vector) response).objects) {
                        if (object instanceof TLRPC.Document) {
                            remember(account, (TLRPC.Document) object);
                        }
                    }
                }
                TLRPC.Document document = findDocument(account, id);
                if (document != null && done != null) {
                    for (org.telegram.messenger.Utilities.Callback<TLRPC.Document> callback : done) {
                        callback.run(document);
                    }
                }
            }));
        }
    }

    /** An emoji document this account has seen, or null. */
    public static synchronized TLRPC.Document findDocument(int account, long id) {
        return documents[account] == null ? null : documents[account].get(id);
    }

    public static int getCacheTypeForEnterView() {
        return CACHE_TYPE_MESSAGES;
    }

    /** The view draws the emoji from now on. */
    public void addView(View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public void removeView(View view) {
        views.remove(view);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        imageReceiver.setImageCoords(bounds.left, bounds.top, bounds.width(), bounds.height());
        imageReceiver.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        imageReceiver.setAlpha(alpha / 255f);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
