package e9;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** Stand-in for the collections library's immutable map: a read-only view of the given entries. */
public class q0_2<K, V> extends AbstractMap<K, V> {
    private final Map<K, V> map;

    public q0_2(Map<K, V> map) {
        this.map = Collections.unmodifiableMap(map);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet();
    }

    /** The values, in entry order. */
    public Values<V> e_3() {
        return new Values<>(map.values());
    }

    /** The values of a map, walked by n_3. */
    public static final class Values<V> {
        private final java.util.Collection<V> values;

        Values(java.util.Collection<V> values) {
            this.values = values;
        }

        public Iterator<V> n_3() {
            return values.iterator();
        }
    }
}
