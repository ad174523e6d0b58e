/*
 * STAND-IN for the media player library's chunk index under the app's shrunk name (not served under
 * this name): b the chunk sizes, c their offsets, d their durations, e their start times.
 */
package c3;

public class j_2 {
    public final int[] b;
    public final long[] c;
    public final long[] d;
    public final long[] e;

    public j_2(int[] b, long[] c, long[] d, long[] e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
