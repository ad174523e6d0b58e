package org.telegram.tgnet;

/** Receives the answer to a request: the response, or the error. */
public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
