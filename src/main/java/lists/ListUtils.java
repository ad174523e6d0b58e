package lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Small list helpers; positions from the end count from 1 (the last item). */
public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> listOf(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> ArrayList<T> copyOf(List<T> list) {
        return new ArrayList<>(list);
    }

    public static Object fromEnd(int position, List<?> list) {
        return list.get(list.size() - position);
    }

    public static Object itemFromEnd(int position, List<?> list) {
        return fromEnd(position, list);
    }

    /** Removes and returns the item at the position from the end. */
    public static Object pop(int position, List<?> list) {
        return list.remove(list.size() - position);
    }
}
