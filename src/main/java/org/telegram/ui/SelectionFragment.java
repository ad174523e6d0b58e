package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.UndoView;

/** A list screen whose selected entries can be removed and brought back from its undo bar. */
public class SelectionFragment extends BaseFragment {
    public UndoView undoView;
    public final ArrayList<Object> entries = new ArrayList<>();
    public final ArrayList<Object> selected = new ArrayList<>();
    /** Whether the last removal hid the entries for good (true) or only from this list. */
    public boolean removedForGood;

    public UndoView getUndoView() {
        return undoView;
    }

    /** The selected entries leave the list and the selection ends. */
    public void finishRemoval(boolean forGood) {
        removedForGood = forGood;
        entries.removeAll(selected);
        selected.clear();
    }

    /** Undo: the removed entries come back at the end of the list. */
    public void restore(ArrayList<?> removed) {
        for (Object entry : removed) {
            if (!entries.contains(entry)) {
                entries.add(entry);
            }
        }
    }
}
