/*
 * Pairs a Runnable with an int priority; run simply calls the wrapped task.
 */
package scheduling;

public final class PrioritizedTask implements Runnable {
    public final int priority;
    public final Runnable task;

    public PrioritizedTask(int priority, Runnable task) {
        this.priority = priority;
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }
}
