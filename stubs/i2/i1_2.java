/*
 * Stand-in for the media player library's playback info: a, the timeline; b, the playing
 * period; d, the position in that period in microseconds; s, the position it was last set to.
 */
package i2;

import b2.o1_2;
import u2.g0_2;

public class i1_2 {
    public final o1_2 a;
    public final g0_2 b;
    public final long d;
    public long s;

    public i1_2(o1_2 a, g0_2 b, long d) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.s = d;
    }
}
