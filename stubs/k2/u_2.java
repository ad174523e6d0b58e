package k2;

/** Stand-in for the media library's audio sink listener: the sink's events, each told to the renderer. */
public interface u_2 {
    /** An underrun: buffer size, its length in ms, ms since the last feed. */
    void N(long bufferSizeMs, int bufferSize, long elapsedSinceLastFeedMs);

    void n(Exception error);

    /** Playback position is advancing, from the given system time. */
    void d(long playoutStartSystemTimeMs);

    void c(boolean skipSilenceEnabled);

    void b(int audioSessionId);

    void p(p0_2 config);

    void y(p0_2 config);

    /** Offload buffer emptying / full. */
    void j();

    void z();

    /** A position discontinuity. */
    void h();

    /** Silence was skipped. */
    void o();

    /** The audio capabilities changed. */
    void l();
}
