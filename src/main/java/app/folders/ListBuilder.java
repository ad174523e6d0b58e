package app.folders;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one Tasks screen state: the folder shown and the selected tag key, with the rows
 * that match the tag. The location client keeps its current listener holder in the same type.
 */
public final class ListBuilder {
    public final int kind;
    public Object folder;
    public Object selectedKey;
    public Object holder;
    /** Whether the done tasks are listed too. */
    public boolean showCompleted;

    public ListBuilder(int kind) {
        this.kind = kind;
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
