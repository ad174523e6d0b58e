package common;

import java.util.List;

/** List helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The first item; the list must not be empty. */
    public static Object first(List<?> list) {
        return list.get(0);
    }
}
