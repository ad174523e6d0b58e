package telemetry;

import data.RowBinder;

/** The image of a log record: its format and size in bytes. */
public final class ImageInfo {
    public final Object format;
    public final int byteSize;

    public ImageInfo(RowBinder binder) {
        this.format = binder.format;
        this.byteSize = binder.byteSize;
    }
}
