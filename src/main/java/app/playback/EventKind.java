package app.playback;

/** The media data that a load event of a media source is about. */
public final class EventKind {
}
