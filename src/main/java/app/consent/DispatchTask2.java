/*
 * Packs three unrelated background jobs into one Runnable. Each constructor sets kind and stores
 * its arguments in shared Object and primitive fields, and run switches on kind and casts those
 * fields back. Kind 0 calls EventStore.prepareUpload, turns a RuntimeException into recordError
 * plus a fallback FlushResult, and posts the result to EventStore.mainHandler inside a
 * CallbackTask. Kind 1 does nothing once done[0] is set; otherwise it reads the chat and posts a
 * PendingActionTask. Kind 2 resolves each TL_updateMessageID's local message, posts the matches in
 * one bl if any were found, and then passes the difference on in a tl.
 */
package app.consent;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

import org.telegram.messenger.Utilities;
import org.telegram.messenger.bl;
import org.telegram.messenger.fr;
import org.telegram.messenger.jo;
import org.telegram.messenger.tl;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

import app.autolink.PendingActionTask;
import callbacks.CallbackTask;
import collection.ChatMessagesMap;

/**
 * Runnable shared by three tasks, chosen by {@code kind}: preparing an upload (0),
 * reading a chat and passing it on (1), and applying a channel difference (2).
 */
public final class DispatchTask2 implements Runnable {
    /**
     * What each field holds depends on kind, so every constructor's assignments must match the
     * casts in the corresponding case of run.
     */
    public final Object chat; // NoticeDeleter | Runnable[] | TLRPC.Chat
    public final Object update;
    public final Object target;
    public final Object callback;
    public final Serializable payload;
    /**
     * Holds the account id for kind 0, the chat id for kind 1 and the channel id for kind 2; pts
     * and count likewise hold time or pts and limit or amount.
     */
    public final long peerId;
    public final long pts;
    public final int count;
    public final int kind;

    public DispatchTask2(EventStore store, String key, long accountId, int limit, long time, ClientFingerprint message, NoticeDeleter chat, RequestCallback callback) {
        this.kind = 0;
        this.target = store;
        this.payload = key;
        this.peerId = accountId;
        this.count = limit;
        this.pts = time;
        this.update = message;
        this.chat = chat;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final EventStore store = (EventStore) this.target;
                final String key = (String) this.payload;
                final long accountId = this.peerId;
                final int limit = this.count;
                final long time = this.pts;
                final ClientFingerprint message = (ClientFingerprint) this.update;
                final NoticeDeleter chat = (NoticeDeleter) this.chat;
                final RequestCallback callback = (RequestCallback) this.callback;

                FlushResult flush;
                try {
                    flush = store.prepareUpload(key, accountId, limit, time, message, chat);
                } catch (RuntimeException t) {
                    store.recordError(key, accountId, t);
                    flush = new FlushResult(null, 0, 0L, 300);
                }
                // The callback runs through EventStore.mainHandler, not on the thread that ran
                // prepareUpload.
                EventStore.mainHandler.post(new CallbackTask(5, callback, flush));
                return;
            }
            case 1: {
                final MessagesController controller = (MessagesController) target;
                final boolean[] done = (boolean[]) payload;
                final fr storage = (fr) update;
                final long chatId = peerId;
                final Runnable[] runnables = (Runnable[]) chat;
                final long time = pts;
                final int amount = count;
                final jo callback = (jo) this.callback;
                // done is a shared one-element array; once its flag is set, later kind-1 runs
                // return without doing anything.
                if (!done[0]) {
                    final TLRPC.Chat chat = storage.O(chatId);
                    org.telegram.messenger.e0_2.e3(new PendingActionTask(controller, done, chat, runnables, time, amount, callback));
                }
                return;
            }
            default: {
                final MessagesController controller = (MessagesController) target;
                final ArrayList updates = (ArrayList) payload;
                final long channelId = peerId;
                final TLRPC.updates_ChannelDifference difference = (TLRPC.updates_ChannelDifference) update;
                final TLRPC.Chat channel = (TLRPC.Chat) chat;
                final ChatMessagesMap messagesMap = (ChatMessagesMap) callback;
                final int amount = count;
                final long channelPts = pts;

                // An empty update list skips the lookups and goes straight to passing on the
                // difference.
                if (!updates.isEmpty()) {
                    SparseArray<long[]> sparseArray = new SparseArray<>();
                    for (Object item : updates) {
                        // Every item is cast to TL_updateMessageID, so an item of any other type
                        // throws ClassCastException.
                        TL_update.TL_updateMessageID messageId = (TL_update.TL_updateMessageID) item;
                        // The channel id is passed negated; ids whose lookup returns null are left
                        // out of the array.
                        long[] last = controller.getMessagesStorage().a2(messageId.random_id, -channelId, null, messageId.id, 0, -1, 0);
                        if (last != null) {
                            sparseArray.put(messageId.id, last);
                        }
                    }
                    // Posted only when at least one id was resolved.
                    if (sparseArray.size() != 0) {
                        org.telegram.messenger.e0_2.e3(new bl(controller, sparseArray, 1));
                    }
                }
                // Runs whether or not any ids were resolved, after the lookups above.
                Utilities.d.c(new tl(controller, difference, channelId, channel, messagesMap, amount, channelPts));
                return;
            }
        }
    }

    public DispatchTask2(MessagesController controller, ArrayList updates, long channelId, TLRPC.updates_ChannelDifference difference, TLRPC.Chat channel, ChatMessagesMap messagesMap, int count, long pts) {
        this.kind = 2;
        this.target = controller;
        this.payload = updates;
        this.peerId = channelId;
        this.update = difference;
        this.chat = channel;
        this.callback = messagesMap;
        this.count = count;
        this.pts = pts;
    }

    public DispatchTask2(MessagesController controller, boolean[] done, fr storage, long chatId, Runnable[] runnables, long time, int count, jo callback) {
        this.kind = 1;
        this.target = controller;
        this.payload = done;
        this.update = storage;
        this.peerId = chatId;
        this.chat = runnables;
        this.pts = time;
        this.count = count;
        this.callback = callback;
    }
}
