package com.google.android.gms.internal.cast;

/**
 * The gate of a scheduling.LatchedExecutor: while c holds a CountDownLatch, every task waits for
 * it before it runs.
 */
public final class d0_2 {
    public Object c;
}
