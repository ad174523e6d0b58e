package org.telegram.ui.Components.voip;

/** A point moving from (e, f) to (c, d); (g, h) is where it is now. */
public class g3_2 {
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public int h;
}
