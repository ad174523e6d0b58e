/*
 * Stand-in for the wallet's parcel codec holder under its shrunk name: a is read before writing.
 */
package e8;

public final class c_2 {
    public static final int a = 0;

    private c_2() {
    }
}
