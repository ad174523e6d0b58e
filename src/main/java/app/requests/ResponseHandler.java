package app.requests;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import app.tasks4.TaskRunnable;

/**
 * Receives a request's answer and hands it to the UI thread. Kind 21: a deleted business chat
 * link (owner the links adapter, value the link), applied by TaskRunnable kind 18.
 */
public final class ResponseHandler implements RequestDelegate {
    public final int kind;
    public final Object owner;
    public final Object value;

    public ResponseHandler(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (kind == 21) {
            AndroidUtilities.runOnUiThread(new TaskRunnable(owner, response, value, 18));
        }
    }
}
