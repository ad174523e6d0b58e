/*
 * Stand-in for the media player library's playback-info update: b, the operations it
 * acknowledges; d, whether it reports a position discontinuity, for reason e; f, the new
 * playback info.
 */
package i2;

public class n0_2 {
    public int b;
    public boolean d;
    public int e;
    public Object f;
}
