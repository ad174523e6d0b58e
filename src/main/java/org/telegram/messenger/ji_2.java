package org.telegram.messenger;

/** A message's place in an album grid. */
public class ji_2 {
    /** The span of the message's cell, out of the grid's 1000. */
    public int i;
}
