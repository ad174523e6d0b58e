package org.telegram.ui.Components;

/** Work run a moment after the last of several triggers (posted again on each). */
public class DelayedTask implements Runnable {
    public final Runnable work;

    public DelayedTask(Runnable work) {
        this.work = work;
    }

    @Override
    public void run() {
        work.run();
    }
}
