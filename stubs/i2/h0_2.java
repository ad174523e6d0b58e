/*
 * Stand-in for the media player library's player core (not on Maven Central under these names):
 * the playback state that acknowledged updates bring in. J counts unacknowledged operations, K and
 * L hold a pending discontinuity, p0 is the playback info, q0/r0 the masking window and position,
 * p the playlist items, o a scratch period and t0 the video listeners.
 */
package i2;

import java.util.ArrayList;
import java.util.List;

public class h0_2 extends app.delegate.h0_2 {
    public int J;
    public int K;
    public boolean L;
    public i1_2 p0;
    public int q0 = -1;
    public long r0;
    public final List p = new ArrayList();
    public final b2.l1_2 o = new b2.l1_2();
    public final ArrayList t0 = new ArrayList();

    /** The window now playing: the masking one while the timeline is empty, else the first. */
    public int o0() {
        return p0 == null || p0.a.p() ? q0 : 0;
    }

    /** Takes the new playback info; a discontinuity moves the masking position to it. */
    public void B1(i1_2 info, int reason, boolean discontinuity, int discontinuityReason, long positionUs, int windowIndex, boolean repeat) {
        p0 = info;
        if (discontinuity) {
            q0 = windowIndex;
            r0 = positionUs == -9223372036854775807L ? 0L : positionUs / 1000L;
        }
    }
}
