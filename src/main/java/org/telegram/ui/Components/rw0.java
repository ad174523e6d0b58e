package org.telegram.ui.Components;

/** Three values carried together (b, c, d_2); kind tells the callers' uses apart. */
public final class rw0 {
    public final Object b;
    public final Object c;
    public final Object d_2;
    public final int kind;

    public rw0(Object b, Object c, Object d, int kind) {
        this.b = b;
        this.c = c;
        this.d_2 = d;
        this.kind = kind;
    }
}
