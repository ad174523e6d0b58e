package z3;

import java.util.List;

/** Stand-in for the media library's cues with timing: start time, duration, the cues. */
public final class a_2 {
    public final long b, c;
    public final List a;

    public a_2(long startTime, long duration, List cues) {
        this.b = startTime;
        this.c = duration;
        this.a = cues;
    }
}
