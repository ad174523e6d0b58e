package app.playback;

/** The media period of a media source that a load event belongs to. */
public final class AutolinkAttempt {
}
