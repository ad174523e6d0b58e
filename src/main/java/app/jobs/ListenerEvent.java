package app.jobs;

/** An analytics event of a player; kind tells which (2: the audio renderer was disabled). */
public final class ListenerEvent {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }
}
