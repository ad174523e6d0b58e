package playback;

/** A player event with its kind and on/off value. */
public class DelegateEvent {
    public final int kind;
    public final boolean value;

    public DelegateEvent(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }
}
