package z3;

/** Stand-in for the media library's subtitle output options: which cues to give (all, by default). */
public final class l_2 {
    public final long a;
    public final boolean b;

    public l_2(long startTimeUs, boolean outputAllCues) {
        this.a = startTimeUs;
        this.b = outputAllCues;
    }
}
