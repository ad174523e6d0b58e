package org.telegram.messenger;

/** A small holder whose slot b keeps a value for its owner (kind says which owner). */
public class t9_2 {
    public final int kind;
    public Object b;

    public t9_2(int kind) {
        this.kind = kind;
    }

    /** Ends what the slot keeps for its owner (u0): the slot is emptied. */
    public void u0() {
        b = null;
    }
}
