/* Stand-in for the media session library's legacy session stub: h is the session whose player is t_2. */
package m4;

public class o0_2 {
    /** The session a stub serves. */
    public static class Session {
        public m1_2 t_2;
    }

    public final Session h;

    public o0_2(Session h) {
        this.h = h;
    }
}
