/* STAND-IN for the primitives library's long array helper (not served under this name): a joins arrays in order. */
package w7;

public final class g_2 {
    public static long[] a(long[]... arrays) {
        int length = 0;
        for (long[] array : arrays) {
            length += array.length;
        }
        long[] result = new long[length];
        int offset = 0;
        for (long[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
