package org.telegram.ui.Components;

import java.util.ArrayList;

/** A grid of items in sections; k1 holds the rows, N1 the filter that makes sections show. */
public class fv0 {
    /** The grid's rows: e the items, with Integer separators; h the footer position; d the span count. */
    public static class Rows {
        public final ArrayList<Object> e = new ArrayList<>();
        public int h = -1;
        public int d;
    }

    public Object N1;
    public final Rows k1 = new Rows();
}
