package org.telegram.messenger;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the process alive for a short while in the background (BackgroundTask 26 enqueues it, 25
 * ends it). a is the running job's latch, b tells that a job is starting, c guards both.
 */
public class KeepAliveJob extends JobIntentService {
    public static volatile CountDownLatch a;
    public static volatile boolean b;
    public static final Object c = new Object();

    /** Ends the running job, if any. */
    public static void a() {
        synchronized (c) {
            if (a != null) {
                a.countDown();
            }
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        CountDownLatch latch = new CountDownLatch(1);
        synchronized (c) {
            a = latch;
            b = false;
        }
        try {
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }
        synchronized (c) {
            a = null;
        }
    }
}
