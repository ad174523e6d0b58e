/*
 * Checks that LatchedExecutor holds submitted tasks until the latch handed to its d0_2 is counted
 * down. After that it runs them one at a time, drawing from a priority queue, and close lets them
 * finish before termination.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.cast.d0_2;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LatchedExecutorTest {
    @Test
    public void tasksWaitForTheGateAndThenRunOneAtATimeByPriority() throws Exception {
        d0_2 gate = new d0_2();
        CountDownLatch latch = new CountDownLatch(1);
        gate.c = latch;
        // The comparator negates priority, so the largest priority is at the head of the queue: 5
        // comes before 1.
        PriorityBlockingQueue queue = new PriorityBlockingQueue<Runnable>(4,
                Comparator.comparingInt(r -> -((PrioritizedTask) r).priority));
        List<String> ran = new CopyOnWriteArrayList<>();
        LatchedExecutor executor = new LatchedExecutor(gate, queue);
        executor.execute(new PrioritizedTask(0, () -> ran.add("first")));
        executor.execute(new PrioritizedTask(1, () -> ran.add("low")));
        executor.execute(new PrioritizedTask(5, () -> ran.add("high")));
        // The sleep gives a worker time to run anything the latch did not hold back, and the empty
        // list shows that nothing ran.
        Thread.sleep(200);
        assertEquals(Collections.emptyList(), ran);

        latch.countDown();
        executor.close();
        assertTrue(executor.awaitTermination(1, TimeUnit.SECONDS));
        // The first task submitted keeps its place even though its priority is lowest, while the
        // two later ones come out ordered by priority.
        assertEquals(List.of("first", "high", "low"), ran);
    }
}
