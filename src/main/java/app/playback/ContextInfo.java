package app.playback;

/** One load of a media source, as a load event tells it. */
public final class ContextInfo {
}
