package app.playback;

/** Hears a load event of a media source: window, media period, the load, the media data and the retry count. */
public interface ChainBuilder {
    void dispatch(int windowIndex, AutolinkAttempt period, ContextInfo load, EventKind data, int retryCount);
}
