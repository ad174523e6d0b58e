/*
 * Hands out increasing long ids from one shared static counter; the first id is 1.
 */
package app.cyrimex;

public final class IdGenerator {
    public static long counter = 1;

    public static long nextId() {
        return counter++;
    }
}
