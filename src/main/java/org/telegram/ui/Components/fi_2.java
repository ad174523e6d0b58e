package org.telegram.ui.Components;

/** A grid of x equal cells r wide, with a gap between the cells of a row. */
public class fi_2 {
    public int x;
    public int r;
}
