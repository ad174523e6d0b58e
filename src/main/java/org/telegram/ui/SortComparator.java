package org.telegram.ui;

import java.util.Comparator;

import org.telegram.utils.twidget.ScrollableList;

/** Orders by kind. Kind 3: widgets, the most recently shown first. */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return Long.compare(((ScrollableList) rhs).lastAccess, ((ScrollableList) lhs).lastAccess);
    }
}
