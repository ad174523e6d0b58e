/*
 * Holds a BlockSnapshot array together with a SelectionState so both can travel as one value.
 */
package app.cyrimex;

public final class ItemsAndCallback {
    public final BlockSnapshot[] items;
    public final SelectionState callback;

    public ItemsAndCallback(BlockSnapshot[] items, SelectionState prev) {
        this.items = items;
        this.callback = prev;
    }
}
