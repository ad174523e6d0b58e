package org.telegram.ui.Cells;

/** A slider row's options: the lowest value a, the highest b and the value labels e. */
public final class r7_2 {
    public int a;
    public int b;
    public aa_2 e;
}
