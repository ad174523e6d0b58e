/*
 * A DiffUtil callback over two public lists that the caller sets before diffing; a null list
 * counts as empty.
 */
package org.telegram.ui.Components;

import java.util.List;
import java.util.Objects;

import androidx.recyclerview.widget.DiffUtil;

/** Diffs oldItems against newItems: an item is the same, and unchanged, when it is equal. */
public class ItemsDiffCallback extends DiffUtil.Callback {
    public List oldItems;
    public List newItems;

    @Override
    public int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return Objects.equals(oldItems.get(oldPosition), newItems.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Identity here is equals, so a matching pair is never reported as changed. An edited item
        // is unequal, so it becomes a removal plus an insertion.
        return areItemsTheSame(oldPosition, newPosition);
    }
}
