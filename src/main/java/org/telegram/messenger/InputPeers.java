package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Input peers made from what a caller holds. */
public final class InputPeers {
    private InputPeers() {
    }

    /** The channel peerId (a negated channel id) as an input peer, with the channel's access hash. */
    public static TLRPC.InputPeer create(long peerId, TLRPC.InputChannel channel) {
        TLRPC.TL_inputPeerChannel peer = new TLRPC.TL_inputPeerChannel();
        peer.channel_id = channel != null && channel.channel_id != 0 ? channel.channel_id : -peerId;
        peer.access_hash = channel != null ? channel.access_hash : 0;
        return peer;
    }
}
