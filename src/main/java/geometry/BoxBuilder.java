package geometry;

/** The corners of a detected box as a log record takes them. */
public final class BoxBuilder {
    public final int kind;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public BoxBuilder(int kind, boolean unused) {
        this.kind = kind;
    }
}
