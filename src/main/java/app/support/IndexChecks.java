/*
 * Returns the index when it is valid; for index 5 and size 5 it throws with both numbers.
 */
package app.support;

/** Index checks. */
public final class IndexChecks {
    private IndexChecks() {
    }

    /** Fails unless 0 <= index < size. */
    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " out of " + size);
        }
        return index;
    }
}
