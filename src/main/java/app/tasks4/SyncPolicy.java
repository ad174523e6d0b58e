/*
 * Holds a sync policy as a mode number, an item list and a strict flag. The two shared instances
 * use modes 3 and 1 with no items. of() copies the given groups into an unmodifiable list with
 * mode 2 and strict set to false.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncPolicy {
    public static final SyncPolicy DEFAULT_POLICY;
    public static final SyncPolicy SINGLE_POLICY;
    public final int mode;
    public final List items;
    public final boolean strict;

    static {
        DEFAULT_POLICY = new SyncPolicy(3, Collections.emptyList(), false);
        SINGLE_POLICY = new SyncPolicy(1, Collections.emptyList(), false);
    }

    public SyncPolicy(int mode, List items, boolean strict) {
        this.mode = mode;
        this.items = items;
        this.strict = strict;
    }

    public static SyncPolicy of(ResultGroup... groups) {
        ArrayList list = new ArrayList();
        Collections.addAll(list, groups);
        return new SyncPolicy(2, Collections.unmodifiableList(list), false);
    }
}
