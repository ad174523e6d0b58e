package org.telegram.messenger;

/** A value (a colour) that several views draw with; b is its current value while it animates. */
public class r_2 {
    public int b;
}
