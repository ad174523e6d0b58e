/*
 * Stand-in for a Play services API under the name this code uses: l, the name its calls carry.
 */
package i7;

public class b_2 {
    public final String l;

    public b_2(String l) {
        this.l = l;
    }
}
