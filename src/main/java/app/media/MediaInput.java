package app.media;

/** A piece of media that may be cached. */
public class MediaInput {
}
