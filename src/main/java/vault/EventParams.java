package vault;

/** Which chat's screens an event closes: the dialog and the kind of screen. */
public class EventParams {
    public long dialogId;
    public int kind;
}
