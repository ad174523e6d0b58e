package callbacks;

import app.consent.FlushResult;
import app.consent.RequestCallback;

/** Kind 5: hands a prepared upload batch to its callback on the main thread. */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final RequestCallback callback;
    public final FlushResult result;

    public CallbackTask(int kind, RequestCallback callback, FlushResult result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
