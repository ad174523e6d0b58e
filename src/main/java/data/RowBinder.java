package data;

/** The image part of a log record as it is built: the image's format and its size in bytes. */
public final class RowBinder {
    public final int kind;
    public Object format;
    public int byteSize;

    public RowBinder(int kind) {
        this.kind = kind;
    }
}
