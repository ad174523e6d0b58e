package mapmodel;

/** A map style as its JSON. */
public final class IndexedKey {
    public final String json;

    public IndexedKey(String json) {
        this.json = json;
    }
}
