package concurrency;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 3 (TaskSyncHelper.runWithTimeout): runs the wrapped task only if it claims the shared flag
 * before the waiting side gives up; once the waiter has claimed it, the task is not started.
 */
public final class CallableTask implements Callable<Object> {
    public final int kind;
    public final AtomicBoolean flag;
    public final Callable<?> task;

    public CallableTask(int kind, AtomicBoolean flag, Callable<?> task) {
        this.kind = kind;
        this.flag = flag;
        this.task = task;
    }

    @Override
    public Object call() throws Exception {
        if (!flag.compareAndSet(false, true)) {
            throw new CancellationException();
        }
        return task.call();
    }
}
