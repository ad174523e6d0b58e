package com.google.android.gms.internal.cast;

/**
 * STAND-IN for an outside class (a Play services internal, not served on Maven Central) that the
 * app's code uses in several roles under this one name. Only the members that compiled callers
 * use are here: the kind-tagged constructor that the call recorder uses for its audio lock, and
 * the plain holder fields that component and event builders fill.
 */
public class w5_2 {
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d_2;
    public Object e;

    public w5_2() {
        this(0);
    }

    public w5_2(int kind) {
        this.kind = kind;
    }
}
