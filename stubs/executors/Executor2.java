/*
 * STAND-IN for a part of the on-device ML library (not served on Maven Central under these names):
 * the executor its loggers write their events on, one background thread in order.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum Executor2 implements Executor {
    INSTANCE;

    private final ExecutorService thread = Executors.newSingleThreadExecutor(runnable -> {
        Thread worker = new Thread(runnable, "mlkit-log");
        worker.setDaemon(true);
        return worker;
    });

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
