/*
 * A single-thread ThreadPoolExecutor that takes tasks from the given PriorityBlockingQueue in that
 * queue's order. Before each task runs it can wait on a CountDownLatch read from gate. Closing
 * shuts the executor down and blocks until queued work has finished.
 */
package scheduling;

import com.google.android.gms.internal.cast.d0_2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.telegram.messenger.q7_2;

public final class LatchedExecutor extends ThreadPoolExecutor implements AutoCloseable {

    public final d0_2 gate;

    public LatchedExecutor(final d0_2 gate, PriorityBlockingQueue pbq) {
        // Core and maximum size of 1 give exactly one worker. The 60 second keep-alive applies
        // only to threads above the core size, so it does not retire that worker.
        super(1, 1, 60L, TimeUnit.SECONDS, pbq);
        this.gate = gate;
    }

    // Holds each worker until the gate's latch, if there is one, has been released.
    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        CountDownLatch latch = (CountDownLatch) gate.c;
        if (latch != null) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                // If the wait is interrupted, the exception goes to q7_2.g and the task still
                // runs.
                q7_2.g(e);
            }
        }
    }

    // Waits until terminated; the first interrupt forces shutdownNow and is restored afterwards.
    @Override
    public final void close() {
        if ((Object) this != ForkJoinPool.commonPool() && !isTerminated()) {
            boolean interrupted = false;
            boolean terminated = false;

            shutdown();
            while (!terminated) {
                try {
                    // Waiting in one-day slices loops until termination, because a false return
                    // only means a slice ran out.
                    terminated = awaitTermination(1, TimeUnit.DAYS);
                } catch (InterruptedException ignored) {
                    if (!interrupted) {
                        shutdownNow();
                        interrupted = true;
                    }
                }
            }

            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
