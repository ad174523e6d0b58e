package org.telegram.messenger;

/** A callback of three values (the short name its callers use). */
public interface y00<A, B, C> {
    void a(A first, B second, C third);
}
