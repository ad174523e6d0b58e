package org.telegram.ui;

import java.util.ArrayList;
import java.util.HashSet;

/** The undo of a removal: the removed entries come back and leave the set of removed ones. */
public final class UndoRemovalTask implements Runnable {
    public final SelectionFragment fragment;
    public final int mode;
    public final ArrayList removed;
    public final boolean flag;
    public final HashSet removedSet;

    public UndoRemovalTask(SelectionFragment fragment, int mode, ArrayList removed, boolean flag, HashSet removedSet) {
        this.fragment = fragment;
        this.mode = mode;
        this.removed = removed;
        this.flag = flag;
        this.removedSet = removedSet;
    }

    @Override
    public void run() {
        removedSet.removeAll(removed);
        fragment.restore(removed);
    }
}
