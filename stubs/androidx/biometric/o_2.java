/*
 * Stand-in for androidx's handler executor (the app's shrunk copy of androidx; the names differ
 * from the served library): runs each task on the handler's thread.
 */
package androidx.biometric;

import android.os.Handler;

import java.util.concurrent.Executor;

public class o_2 implements Executor {
    private final Handler handler;

    public o_2(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new java.util.concurrent.RejectedExecutionException(handler + " is shutting down");
        }
    }
}
