package app.util;

import java.util.ArrayList;

/** List helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** Removes and returns the item fromEnd places from the end (1: the last). */
    public static Object pop(int fromEnd, ArrayList list) {
        return list.remove(list.size() - fromEnd);
    }
}
