package json;

import java.util.ArrayList;

/** The items a background load last published (RecycleTask kind 1), and whether a load runs. */
public final class JsonString {
    public static volatile ArrayList cachedItems;
    public static volatile boolean loading;

    private JsonString() {
    }
}
