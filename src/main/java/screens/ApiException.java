package screens;

import org.telegram.tgnet.TLRPC;

/** Told of the error a request ended with (chatinfo2.TaskRunnable kind 6 posts it). */
public interface ApiException {
    void onError(TLRPC.TL_error error);
}
