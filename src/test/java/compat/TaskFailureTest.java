/*
 * Checks TaskFailure's text form and the bounds on its retry delay: 7200 seconds is cut to 3600
 * and -5 is raised to 0. It also checks that clone gives the copy its own item list.
 */
package compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

public class TaskFailureTest {
    @Test
    public void describesItselfAndClampsTheRetryDelay() {
        TaskFailure failure = new TaskFailure(7, 429, 7200, "slow down");
        assertEquals("TasksApi.Failure{RATE_LIMITED,slow down,429}", failure.toString());
        assertEquals(3600, failure.retryAfterSeconds);
        assertEquals(0, new TaskFailure(7, 429, -5, "x").retryAfterSeconds);
    }

    @Test
    public void aCloneKeepsItsOwnItemList() throws Exception {
        TaskFailure failure = new TaskFailure();
        failure.addItem(new ItemFactoryAlt());
        TaskFailure copy = (TaskFailure) failure.clone();
        copy.addItem(new ItemFactoryAlt());
        // Adding to the copy must not grow the original, so the original keeps 1 item and the copy
        // has 2.
        assertNotSame(failure.items, copy.items);
        assertEquals(1, failure.items.size());
        assertEquals(2, copy.items.size());
    }
}
