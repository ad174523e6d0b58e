package com.google.android.gms.internal.cast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.migration.TaskAction;
import app.migration.TaskStore;

/**
 * An app class under a short name (not of the cast library). a is an int: the state of
 * AudioRecordingSession's snapshot, or the account slot of a migration task runner. i runs one
 * TaskAction on that account's TaskStore and waits for what the store hands to the callback
 * (onStoreResult's default branch fills result and error, then counts the latch down).
 */
public final class a_2 {
    public final int a;

    public a_2(int a) {
        this.a = a;
    }

    public Object i(TaskAction action) {
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Object> error = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        action.apply(TaskStore.forCurrentAccount(a), new androidx.car.app.utils.a_2(result, error, latch, 0));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("interrupted", e);
        }
        final Object failure = error.get();
        if (failure instanceof RuntimeException) throw (RuntimeException) failure;
        if (failure instanceof Throwable) throw new IllegalStateException((Throwable) failure);
        return result.get();
    }
}
