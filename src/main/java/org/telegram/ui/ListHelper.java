package org.telegram.ui;

import java.util.List;

/** List helpers of the screens' item lists. */
public final class ListHelper {

    private ListHelper() {
    }

    /** The item offset places from the end: 1 is the last. */
    public static Object fromEnd(int offset, List list) {
        return list.get(list.size() - offset);
    }
}
