package b2;

/** Stand-in for the media library's format of a track: its MIME type. */
public final class x_2 {
    public final String sampleMimeType;

    public x_2(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
