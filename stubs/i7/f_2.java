/*
 * Stand-in for a Play services parcel helper under the name this code uses (its class is loaded
 * before a call is written).
 */
package i7;

public final class f_2 {
    public static final int a = 0;

    private f_2() {
    }
}
