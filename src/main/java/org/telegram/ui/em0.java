package org.telegram.ui;

/** A list whose rows [b0, c0) and [d0, e0) are grid cells. */
public class em0 {
    public int b0;
    public int c0;
    public int d0;
    public int e0;
}
