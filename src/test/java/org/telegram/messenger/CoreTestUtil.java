package org.telegram.messenger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Waits for the app's background queues and the UI thread in tests. */
public final class CoreTestUtil {
    private CoreTestUtil() {
    }

    /** Returns once everything posted to the queue so far has run. */
    public static void drain(DispatchQueue queue) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        queue.postRunnable(latch::countDown);
        if (!latch.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("queue did not drain");
        }
    }

    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
