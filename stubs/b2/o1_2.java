/*
 * Stand-in for the media player library's timeline: a list of periods found by their uid.
 */
package b2;

import java.util.ArrayList;
import java.util.List;

public class o1_2 {
    public final List<l1_2> periods = new ArrayList<>();
    public final List<n1_2> windows = new ArrayList<>();

    /** The number of windows. */
    public int o() {
        return windows.size();
    }

    /** Copies window index into window and returns it (positionProjectionUs is not used here). */
    public n1_2 m(int index, n1_2 window, long positionProjectionUs) {
        window.c = windows.get(index).c;
        return window;
    }

    /** Whether the timeline holds no period. */
    public boolean p() {
        return periods.isEmpty();
    }

    /** Copies the period with this uid into period and returns it. */
    public l1_2 g(Object uid, l1_2 period) {
        for (l1_2 candidate : periods) {
            if (candidate.uid == null ? uid == null : candidate.uid.equals(uid)) {
                period.uid = candidate.uid;
                period.e = candidate.e;
                return period;
            }
        }
        throw new IllegalArgumentException("no period " + uid);
    }
}
