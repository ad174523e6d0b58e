/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): the background executor that its log events are written on.
 */
package core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor implements Executor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "MlKitLogging");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
