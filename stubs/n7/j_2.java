/* STAND-IN for a Play services parcel helper under the app's shrunk name (not served on Maven Central): a is its format version. */
package n7;

public final class j_2 {
    public static final int a = 1;
}
