package binding;

import java.util.List;

import rows.RowSource;

/** A row source limited to the given stream keys; kind 4 is the playlist filter. */
public final class RowBinder implements RowSource {
    public final int kind;
    public final RowSource source;
    public final List keys;

    /** As a load event's details (kind 12): the labeller's settings and the results it records. */
    public Object settings;
    public Object results;

    public RowBinder(int kind) {
        this(kind, null, null);
    }

    public RowBinder(int kind, RowSource source, List keys) {
        this.kind = kind;
        this.source = source;
        this.keys = keys;
    }
}
