/*
 * Checks that a_2's onFailure does not reach the callback directly but queues exactly one task on
 * the executor, and that running the task hands the very same exception object to the callback.
 */
package androidx.car.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import credentialresults.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A failed credential request reaches the caller's result callback through its executor. */
@RunWith(RobolectricTestRunner.class)
public class CredentialFailureTest {
    @Test
    public void failureOfAResultCallbackRequestIsDeliveredOnTheExecutor() {
        List<Object> told = new ArrayList<>();
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                told.add(result);
            }

            @Override
            public void onError(Exception error) {
                told.add(error);
            }
        };
        List<Runnable> executed = new ArrayList<>();
        Exception failure = new IllegalStateException("no credential");
        // The executor is executed::add, so work is only collected, and the test decides when it
        // runs.
        new a_2(null, callback, null, executed::add, null).onFailure(failure);
        assertEquals(1, executed.size());
        // Until this runs, told stays empty; running it delivers the failure.
        executed.get(0).run();
        assertEquals(1, told.size());
        // assertSame demands the identical instance, not an equal or wrapped one.
        assertSame(failure, told.get(0));
    }
}
