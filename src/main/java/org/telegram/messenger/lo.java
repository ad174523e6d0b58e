package org.telegram.messenger;

import java.util.ArrayList;

/** The colour sets that the server offers (short name), in order. */
public class lo {
    public final ArrayList<ko> c = new ArrayList<>();
}
