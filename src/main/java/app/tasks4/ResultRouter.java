package app.tasks4;

import java.util.HashMap;

/** Routes each answer to the callback registered under its request key, once. */
public final class ResultRouter {
    private final HashMap<String, TaskCallback> pending = new HashMap<>();

    public synchronized void register(String key, TaskCallback callback) {
        pending.put(key, callback);
    }

    /** The answer (a result, or the failure) goes to the key's callback; an unknown key is dropped. */
    public static void deliver(ResultRouter router, String key, QueuedResult result, SyncFailure failure) {
        TaskCallback callback;
        synchronized (router) {
            callback = router.pending.remove(key);
        }
        if (callback == null) {
            return;
        }
        if (failure != null) {
            callback.onFailure(failure);
        } else {
            callback.onSuccess(result == null ? null : result.value);
        }
    }
}
