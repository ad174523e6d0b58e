/*
 * Receives the network response, extracts the message date at once (-1 on error), then posts the
 * rest to the UI thread. On that thread it stores the date, clears the channel cache entry and
 * runs the waiters.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.chatinfo2.ChannelDates;
import app.chatinfo2.PendingRequest;
import collection.ChatMessagesMap;

/**
 * Answer to channels.getMessages(channel, [1]) sent by ChannelDates: stores the creation date
 * (or -1 when it can't be told), drops the pending request and runs the callers waiting for it.
 */
public final class ChannelDateCallback implements RequestDelegate {
    public final int accountId;
    public final long chatId;
    public final PendingRequest request;

    public ChannelDateCallback(int accountId, long chatId, PendingRequest request) {
        this.accountId = accountId;
        this.chatId = chatId;
        this.request = request;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        final int date = error == null ? ChannelDates.extractMessageDate(accountId, response) : -1;
        AndroidUtilities.runOnUIThread(() -> {
            ChannelDates.storeDate(accountId, date, chatId);
            ChatMessagesMap<PendingRequest> cache = ChannelDates.getChannelCache(accountId);
            // Removes the entry only while it still holds this request, so a newer request for the
            // same chat is kept.
            if (cache.get(chatId) == request) {
                cache.remove(chatId);
            }
            ArrayList<? extends Runnable> waiters = request.waiters;
            for (int i = 0; i < waiters.size(); i++) {
                waiters.get(i).run();
            }
            // Emptying the list leaves the request without waiters once they have run.
            waiters.clear();
        });
    }
}
