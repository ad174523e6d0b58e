package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** Told by the attach sheet's location page which place was picked. */
public interface AttachLocationDelegate {
    void onLocationSelected(TLRPC.MessageMedia media, int kind, boolean send, int ttl, long replyId);
}
