/*
 * Stand-in for the Kotlin library's unit value under the name this code uses.
 */
package pc;

public final class i_2 {
    public static final i_2 a = new i_2();

    private i_2() {
    }
}
