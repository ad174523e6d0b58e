package u0;

/** Stand-in for the credentials library's unknown-failure exception: a type code and a message. */
public class d extends RuntimeException {
    public final int type;

    public d(int type, CharSequence message) {
        super(message == null ? null : message.toString());
        this.type = type;
    }
}
