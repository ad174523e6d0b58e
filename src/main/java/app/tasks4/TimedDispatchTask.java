/*
 * Runnable that does no work on the calling thread. When run, it queues a DelayedRunnable, built
 * from this task with code 3, on the owner's executor; the owner and delay are kept for that
 * runnable.
 */
package app.tasks4;

public final class TimedDispatchTask implements Runnable {
    public final long delayMillis;
    public final OutboxSync owner;

    public TimedDispatchTask(OutboxSync outboxSync, long delayMillis) {
        this.owner = outboxSync;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        this.owner.executor.execute(new DelayedRunnable(this, 3));
    }
}
