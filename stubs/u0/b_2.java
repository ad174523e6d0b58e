package u0;

/** Stand-in for the credentials library's "no credential" failure: a type code and a message. */
public class b_2 extends RuntimeException {
    public final int type;

    public b_2(int type, CharSequence message) {
        super(message == null ? null : message.toString());
        this.type = type;
    }
}
