package l2;

/**
 * Stand-in for a media player's segment index of a streamed period (the player library is not
 * on the class path under these names): segment numbers, times and counts in microseconds.
 */
public interface i_2 {
    long Y();

    long b(long segmentNum);

    long d0(long periodDurationUs);

    long d(long segmentNum, long periodDurationUs);

    long e0(long periodDurationUs, long nowUnixTimeUs);

    long j(long timeUs, long periodDurationUs);

    long p(long periodDurationUs, long nowUnixTimeUs);

    long z(long periodDurationUs, long nowUnixTimeUs);

    boolean T();

    m2.j_2 q(long segmentNum);
}
