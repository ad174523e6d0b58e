package app.items;

/**
 * Binds an item to its cell; pendingTask is its scheduled UI-thread work, and the cell's
 * delegate hears when the cell stops being pressed.
 */
public class ItemBinder {
    /** Told of a cell's pressed state (n1). */
    public interface CellDelegate {
        void n1(BoundCell cell, boolean pressed);
    }

    /** A cell that an item is bound to. */
    public interface BoundCell {
        CellDelegate getDelegate();
    }

    public BoundCell cell;
    public Runnable pendingTask;
}
