package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Told of a request's error; answers whether it dealt with it. */
public interface RequestErrorHandler {
    boolean onError(TLRPC.TL_error error);
}
