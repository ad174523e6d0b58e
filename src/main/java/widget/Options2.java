package widget;

/** A log event's envelope: its type and its details. */
public final class Options2 {
    public final int kind;
    public Object type;
    public Object details;

    public Options2(int kind) {
        this.kind = kind;
    }
}
