package org.telegram.ui;

/**
 * Told when a selection screen has removed its selected entries, to offer their undo; the flag is
 * whether they were removed for good.
 */
public interface UndoRemovalCallback {
    void showUndoRemoval(boolean forGood);
}
