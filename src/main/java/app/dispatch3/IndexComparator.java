package app.dispatch3;

import java.util.Comparator;
import java.util.Map;

import app.migration.DialogRecord;

/**
 * Orders items by the position that order gives their key. Kind 1: local tasks by their folder's
 * place in the folder list; tasks of a folder not in the list come last. Ties keep their order.
 */
public final class IndexComparator implements Comparator<Object> {
    public final Map order;
    public final int kind;

    public IndexComparator(Map order, int kind) {
        this.order = order;
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(position(((DialogRecord) a).folderId), position(((DialogRecord) b).folderId));
    }

    private int position(Object key) {
        Object index = order.get(key);
        return index instanceof Integer ? (Integer) index : Integer.MAX_VALUE;
    }
}
