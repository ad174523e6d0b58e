package app.support;

/** A numbered registry entry; chains start at 1. */
public final class IndexedKey {
    public final int index;
    public final Object value;

    public IndexedKey(int index) {
        this(index, null);
    }

    public IndexedKey(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
