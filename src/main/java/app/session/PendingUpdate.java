package app.session;

/** A change a media session tells its callback of: the kind of change and its value. */
public final class PendingUpdate {
    public final int kind;
    public final int value;

    public PendingUpdate(int kind, int value) {
        this.kind = kind;
        this.value = value;
    }
}
