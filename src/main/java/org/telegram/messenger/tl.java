package org.telegram.messenger;

import collection.ChatMessagesMap;
import org.telegram.tgnet.TLRPC;

/**
 * A channel's difference, applied on the global queue: the channel is stored, and the channel no
 * longer waits in the map of channels whose difference is pending.
 */
public final class tl implements Runnable {
    public final MessagesController controller;
    public final TLRPC.updates_ChannelDifference difference;
    public final long channelId;
    public final TLRPC.Chat channel;
    public final ChatMessagesMap pending;
    public final int count;
    public final long pts;

    public tl(MessagesController controller, TLRPC.updates_ChannelDifference difference, long channelId, TLRPC.Chat channel, ChatMessagesMap pending, int count, long pts) {
        this.controller = controller;
        this.difference = difference;
        this.channelId = channelId;
        this.channel = channel;
        this.pending = pending;
        this.count = count;
        this.pts = pts;
    }

    @Override
    public void run() {
        if (channel != null) {
            controller.putChat(channel, false);
        }
        if (pending != null) {
            synchronized (pending) {
                pending.remove(channelId);
            }
        }
    }
}
