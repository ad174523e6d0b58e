package media;

/** A media item handed to the MP4 writer for registration. */
public class MediaEntry {
}
