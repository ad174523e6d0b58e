package app.media;

/** Checks of arrays before they become lists. */
public final class ResourcesProvider {
    private ResourcesProvider() {
    }

    /** Throws if one of the first count elements is null, naming its index. */
    public static void checkElementsNotNull(int count, Object[] items) {
        for (int i = 0; i < count; i++) {
            if (items[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}
