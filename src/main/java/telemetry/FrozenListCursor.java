package telemetry;

/** A position in a {@link FrozenList}. */
public final class FrozenListCursor {
    public final FrozenList list;
    public final int index;

    public FrozenListCursor(FrozenList list, int index) {
        this.list = list;
        this.index = index;
    }
}
