/*
 * STAND-IN for the credential library's failure delivery (not served on Maven Central; sign-in is
 * not rebuilt): invoke hands the failure to the callback on the executor (at once without one).
 */
package credentialtasks;

import java.util.concurrent.Executor;

import credentialcallbacks.CredentialCallback;

public class FailureDelivery {
    public final CredentialCallback callback;
    public final Exception error;
    public final Executor executor;
    public final Object extra;

    public FailureDelivery(CredentialCallback callback, Exception error, Executor executor, Object extra) {
        this.callback = callback;
        this.error = error;
        this.executor = executor;
        this.extra = extra;
    }

    public void invoke() {
        if (callback == null) {
            return;
        }
        if (executor == null) {
            callback.onError(error);
        } else {
            executor.execute(() -> callback.onError(error));
        }
    }
}
