/*
 * Drives a CountdownTask through TaskRunnable type 3 and checks that it completes when it reaches
 * exactly zero, that one more run records an error, and that a cancelled countdown is left
 * unchanged.
 */
package app.tasks5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.sync.CountdownTask;

import org.junit.Test;

/** The UI callback bag: the countdown completes on reaching exactly zero and records an error past it. */
public class TaskRunnableTest {

    @Test
    public void theCountdownCompletesAtZeroAndFailsBelow() {
        CountdownTask countdown = new CountdownTask(2);
        // Starting from 2, the first run leaves the countdown incomplete, the second completes it
        // with no error, and a third run records an IllegalStateException instead of going below
        // zero.
        TaskRunnable tick = new TaskRunnable(countdown, 3);
        tick.run();
        assertFalse(countdown.completed);
        tick.run();
        assertTrue(countdown.completed);
        assertNull(countdown.error);
        tick.run();
        assertTrue(countdown.error instanceof IllegalStateException);

        CountdownTask cancelled = new CountdownTask(1);
        cancelled.cancelled = true;
        new TaskRunnable(cancelled, 3).run();
        // Because the countdown is cancelled, the run leaves remaining at 1.
        assertEquals(1, cancelled.remaining);
    }
}
