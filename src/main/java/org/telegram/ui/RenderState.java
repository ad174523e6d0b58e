package org.telegram.ui;

import java.util.ArrayList;

/**
 * Takes over the drawing of a rich message while active (a transition that draws its pieces
 * itself); the layout hands it the pieces of its blocks as render items.
 */
public class RenderState {
    public boolean active;
    public final ArrayList<RenderItem> items = new ArrayList<>();

    public void setItems(ArrayList<RenderItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }
}
