package app.tasks3;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scans a camera's frames for QR codes that start with prefix, and hands each change of what it
 * sees to listener. The scan task runs on the background queue every delay milliseconds until
 * paused.
 */
public final class QrScanner implements app.tasks4.Computation {
    public final Object detectorRef = new AtomicReference();
    public final Object paused = new AtomicBoolean();
    public final Object task = new QrScanTask(this, 0);
    public Object cameraView;
    public Object frame;
    public Object lastResult;
    public final String prefix;
    public final Object listener;
    public final long delay;

    public QrScanner(String prefix, ResultListener listener, long delay) {
        this.prefix = prefix;
        this.listener = listener;
        this.delay = delay;
    }

    /**
     * A tasks store transaction that queues a planned batch of mutations (the local-to-cloud
     * migration's plan): the index-aligned mutation ids, operations, chain keys and list keys, all
     * under one principal and origin, after the consent check against epoch. frame holds the
     * store, lastResult the four lists.
     */
    public QrScanner(app.tasks4.OutboxStore store, Long epoch, java.util.List mutationIds, java.util.List operations, String origin, String principal, java.util.List chains, java.util.List listKeys) {
        this.prefix = principal;
        this.listener = origin;
        this.delay = epoch == null ? Long.MIN_VALUE : epoch;
        this.frame = store;
        this.lastResult = new java.util.List[]{mutationIds, operations, chains, listKeys};
    }

    /** Queues each planned mutation whose id is not stored yet; the number queued. */
    @Override
    public Object run() {
        app.tasks4.OutboxStore store = (app.tasks4.OutboxStore) frame;
        java.util.List[] lists = (java.util.List[]) lastResult;
        app.tasks4.OutboxStore.checkConsent(store, delay == Long.MIN_VALUE ? null : delay);
        int count = 0;
        for (int i = 0; i < lists[0].size(); i++) {
            String mutationId = (String) lists[0].get(i);
            if (store.findMutation(mutationId) != null) {
                continue;
            }
            app.tasks4.Operation operation = (app.tasks4.Operation) lists[1].get(i);
            store.insertMutation(prefix, mutationId, (String) lists[2].get(i), (String) lists[3].get(i), null, false, null,
                    base -> operation, false, (String) listener, null);
            count++;
        }
        return count;
    }

    /** Starts reading the camera's frames. */
    public void start(org.telegram.messenger.camera.CameraView view) {
        cameraView = view;
        ((java.util.concurrent.atomic.AtomicBoolean) paused).set(false);
    }

    public long getDelay() {
        return delay;
    }
}
