/*
 * Checks that MainThreadGuard.runSafely, called from a worker thread, posts its task to the main
 * looper and sets runningOnMain only while the task runs. It also checks how DispatchRunnable
 * handles each type: type 0 swallows the task's exception, type 5 runs the task on another thread,
 * and two runs of type 1 with the same task lead to one execution.
 */
package app.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.consent.DispatchRunnable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainThreadGuardTest {
    @Test
    public void offMainThreadTasksRunOnMainWithTheGuardSet() throws Exception {
        AtomicBoolean sawGuard = new AtomicBoolean();
        // The task records true only when it runs on the main looper with the guard set.
        Thread worker = new Thread(() -> MainThreadGuard.runSafely(() ->
                sawGuard.set(Looper.myLooper() == Looper.getMainLooper() && MainThreadGuard.runningOnMain)));
        worker.start();
        worker.join();
        // Still false after the worker has ended, so the task was posted to main rather than run
        // on the worker.
        assertFalse(sawGuard.get());
        ShadowLooper.idleMainLooper();
        assertTrue(sawGuard.get());
        // The guard is cleared again once the posted task has finished.
        assertFalse(MainThreadGuard.runningOnMain);
    }

    @Test
    public void dispatchTypesPickTheirThread() throws Exception {
        // Type 0 must not let the task's exception out of run(); otherwise this test would fail
        // here.
        new DispatchRunnable(0, () -> {
            throw new IllegalStateException("swallowed");
        }).run();

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        new DispatchRunnable(5, () -> {
            ranOn.set(Thread.currentThread());
            done.countDown();
        }).run();
        // Waits up to 5 s because type 5 runs the task on another thread, which is checked next.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotEquals(Thread.currentThread(), ranOn.get());

        int[] count = {0};
        Runnable task = () -> count[0]++;
        // Both calls pass the same task instance, yet after the main looper idles it has run only
        // once.
        new DispatchRunnable(1, task).run();
        new DispatchRunnable(1, task).run();
        ShadowLooper.idleMainLooper();
        assertEquals(1, count[0]);
    }
}
