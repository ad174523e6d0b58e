/*
 * Keeps an ordered string-keyed map in two parallel lists, and serialises it to JSON through
 * JsonUtil.writeValue.
 */
package app.consent;

import java.util.ArrayList;

public final class EventParams {

    public final ArrayList keys = new ArrayList();
    public final ArrayList values = new ArrayList();

    /**
     * The value comes first and the key second. Looking up a key is a linear indexOf. A repeated
     * key replaces its value in place and keeps its first position. Null values are allowed; a
     * null key throws.
     */
    public final void put(Object value, String key) {
        if (key == null) {
            throw new IllegalArgumentException("null key");
        }
        ArrayList keys = this.keys;
        int index = keys.indexOf(key);
        ArrayList values = this.values;
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        JsonUtil.writeValue(builder, this);
        return builder.toString();
    }
}
