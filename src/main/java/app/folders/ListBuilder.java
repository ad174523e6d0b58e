package app.folders;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one Tasks screen state: the folder shown and the selected tag key, with the rows
 * that match the tag. The location client keeps its current listener holder in the same type.
 */
public final class ListBuilder implements app.tasks4.Computation {
    public final int kind;
    public Object folder;
    public Object selectedKey;
    public Object holder;
    /** Whether the done tasks are listed too. */
    public boolean showCompleted;

    public ListBuilder(int kind) {
        this.kind = kind;
    }

    /** Kind 1: a transaction of the tasks store that raises its wire version (holder the store, selectedKey the version). */
    public ListBuilder(app.tasks4.WireCounter store, boolean seenV4Data, Integer wire) {
        this.kind = 1;
        this.holder = store;
        this.showCompleted = seenV4Data;
        this.selectedKey = wire;
    }

    @Override
    public Object run() {
        ((app.tasks4.WireCounter) holder).raiseWire((Integer) selectedKey, showCompleted);
        return null;
    }

    /** The location listener holder currently delivered to. */
    public synchronized com.google.android.gms.common.api.internal.o_2 getHolder() {
        return (com.google.android.gms.common.api.internal.o_2) holder;
    }

    public ArrayList getPinnedList() {
        return matching(((DialogFolder) folder).pinnedEntries);
    }

    public ArrayList getRegularList() {
        return matching(((DialogFolder) folder).entries);
    }

    /** A row matches when no tag is selected or the row carries the selected tag. */
    private ArrayList matching(List entries) {
        ArrayList result = new ArrayList();
        for (Object item : entries) {
            DialogEntry entry = (DialogEntry) item;
            if (selectedKey == null || selectedKey.equals(entry.title)) {
                result.add(entry);
            }
        }
        return result;
    }
}
