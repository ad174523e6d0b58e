package app.runnables;

import app.actions2.ResultHandler;
import app.folders.StatusCode;

/**
 * Hands the key of what a Tasks folder cache just made to the handler that asked, on the UI
 * thread. Kind 2: a new task (its key, null when it could not be picked out; the save worked
 * either way). Kind 3: a new task folder; without a key (not found after the sync) it gets
 * status 5.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final ResultHandler handler;
    public final String key;

    public ResultRunnable(int kind, ResultHandler handler, String key) {
        this.kind = kind;
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        if (kind == 3 && key == null) {
            handler.onResult(null, new StatusCode(5, null, 0));
        } else {
            handler.onResult(key, (StatusCode) null);
        }
    }
}
