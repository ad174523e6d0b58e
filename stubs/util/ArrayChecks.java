/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): checks the first count elements of an array for null.
 */
package util;

public final class ArrayChecks {
    private ArrayChecks() {
    }

    public static void checkElements(int count, Object[] items) {
        for (int i = 0; i < count; i++) {
            if (items[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }
}
