package app.media;

/** Where a cached media file came from. */
public class MediaSource {
}
