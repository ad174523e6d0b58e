package app.tasks3;

/** The colour fields of a video track (MediaFormat color-transfer and color-standard), 0 when unknown. */
public final class ColorInfo {
    public int transfer;
    public int standard;

    public ColorInfo(int value) {
        this.transfer = value;
        this.standard = value;
    }
}
