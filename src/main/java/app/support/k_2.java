package app.support;

import java.util.Collections;

/** The field descriptors of a map entry's key (g) and value (h), as MapEntryEncoder writes them. */
public final class k_2 {
    public static final w9.c_2 g = new w9.c_2("key", Collections.emptyMap());
    public static final w9.c_2 h = new w9.c_2("value", Collections.emptyMap());

    private k_2() {
    }
}
