/*
 * Encodes a Map.Entry by writing its key and value as two fields of the encoding context, with the
 * instance's kind choosing the behavior. entryEncoder (kind 0) does this. defaultEncoder (kind 1)
 * rejects every object.
 */
package app.support;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements w9.d {
    public static final MapEntryEncoder entryEncoder;
    public static final MapEntryEncoder defaultEncoder;
    public final int kind;

    static {
        entryEncoder = new MapEntryEncoder(0);
        defaultEncoder = new MapEntryEncoder(1);
    }

    public MapEntryEncoder(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void a(final Object o, final Object o2) throws IOException {
        switch (kind) {
            case 0: {
                final Map.Entry entry = (Map.Entry) o;
                final w9.e_2 context = (w9.e_2) o2;
                context.b(k_2.g, (Object) entry.getKey());
                context.b(k_2.h, (Object) entry.getValue());
                return;
            }
            default: {
                final w9.e_2 context = (w9.e_2) o2;
                // The message uses the object's canonical class name. String.valueOf turns a null
                // name, as for an anonymous class, into "null".
                throw new w9.b_2("Couldn't find encoder for type " + String.valueOf(o.getClass().getCanonicalName()));
            }
        }
    }
}
