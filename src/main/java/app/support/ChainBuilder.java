package app.support;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds the nested registry maps of the registrars: each level wraps the inner one with its number. */
public final class ChainBuilder {
    private ChainBuilder() {
    }

    public static IndexedKey chain(HashMap inner, int index) {
        return new IndexedKey(index, inner);
    }

    public static Map register(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }
}
