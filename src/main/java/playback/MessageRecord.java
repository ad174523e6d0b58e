package playback;

/** The audio capabilities a sink is made for. */
public final class MessageRecord {
    public static final MessageRecord DEFAULT = new MessageRecord();
}
