package org.telegram.ui.Cells;

/** How far a cell's check mark has appeared (c, 0 to 1). */
public class t0_2 {
    public float c;
}
