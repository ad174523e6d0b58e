/*
 * Stand-in for a shrunk bit helper of the app's libraries: whether a mask has a flag.
 */
package w7;

public final class m8_2 {
    private m8_2() {
    }

    public static boolean a(int mask, int flag) {
        return (mask & flag) != 0;
    }
}
