package app.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** List helpers of the Tasks value classes. */
public final class StringFormatter {
    private StringFormatter() {
    }

    /** A read-only copy, so later changes to the given list do not show through. */
    public static List immutableCopy(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
