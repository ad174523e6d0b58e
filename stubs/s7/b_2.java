/*
 * Stand-in for Play services' parcel codec holder under its shrunk name: a is the codec version
 * read before writing (loading the class).
 */
package s7;

public final class b_2 {
    public static final int a = 0;

    private b_2() {
    }
}
