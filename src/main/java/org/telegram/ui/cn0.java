package org.telegram.ui;

/** A photo grid screen: L its adapter, M its layout manager, R the cell size, g0 the columns. */
public class cn0 {
    public s4.g0_2 L;
    public s4.r_2 M;
    public boolean Y;
    public Object J;
    public String w;
    public int R;
    public int g0;
}
