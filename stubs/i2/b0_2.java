/*
 * Stand-in for the media player library's component listener: a, the player it serves.
 */
package i2;

public class b0_2 {
    public final h0_2 a;

    public b0_2(h0_2 a) {
        this.a = a;
    }
}
