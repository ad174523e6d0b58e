/*
 * Stand-in for the media session library's session stub: a refers to the session implementation,
 * d_2.n maps track group ids to the session's track groups, i is the video output.
 */
package m4;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class i1_2 {
    /** The session's track groups by id. */
    public static class TrackState {
        public final Map<String, b2.p1_2> n = new HashMap<>();
    }

    public final WeakReference<e0_2> a;
    public final TrackState d_2 = new TrackState();
    public h1_2 i;

    public i1_2(e0_2 session) {
        this.a = new WeakReference<>(session);
    }
}
