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
    /** Adds the row and closes its section with a gap under it, with an optional text in the gap. */
    public static void addItem(List items, org.telegram.ui.Components.d31 item, CharSequence footer) {
        items.add(item);
        items.add(org.telegram.ui.Components.d31.C(footer));
    }
}
