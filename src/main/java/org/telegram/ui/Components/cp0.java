package org.telegram.ui.Components;

import app.dispatch3.GiftCollections;

/**
 * A profile's gift collections list: e the collections, n its tabs (d selects one); f rebuilds the
 * list and o saves the order.
 */
public class cp0 {
    /** The collection tabs. */
    public static class Tabs {
        public int selected;

        /** Selects the tab at position (from is the one left, or -1). */
        public void d(int from, int position) {
            selected = position;
        }
    }

    public final GiftCollections e;
    public final Tabs n = new Tabs();
    public int rebuilds;
    public boolean orderSaved;

    public cp0(GiftCollections collections) {
        this.e = collections;
    }

    public void f(boolean animated) {
        rebuilds++;
    }

    public void o() {
        orderSaved = true;
    }
}
