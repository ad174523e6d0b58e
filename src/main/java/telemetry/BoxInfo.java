package telemetry;

import geometry.BoxBuilder;

/** A box as a log record keeps it. */
public final class BoxInfo {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public BoxInfo(BoxBuilder builder) {
        this.left = builder.left;
        this.top = builder.top;
        this.right = builder.right;
        this.bottom = builder.bottom;
    }
}
