package org.telegram.messenger;

import java.util.HashMap;

import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

/**
 * A stored message's own parameters (the custom_params column of messages_v2): a count, then that
 * many key and value strings, read into message.params.
 */
public final class MessageExtras {
    private MessageExtras() {
    }

    public static void readExtras(TLRPC.Message message, NativeByteBuffer data) {
        int count = data.readInt32(false);
        if (count <= 0) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < count && data.remaining() > 0; i++) {
            String key = data.readString(false);
            params.put(key, data.readString(false));
        }
        message.params = params;
    }
}
