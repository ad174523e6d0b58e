/* Stand-in for the collection library's long-keyed sparse array: k puts a value under a key. */
package y;

public class f_2 extends android.util.LongSparseArray<Object> {
    public void k(Object value, long key) {
        put(key, value);
    }
}
