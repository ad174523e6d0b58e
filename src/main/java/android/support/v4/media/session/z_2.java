package android.support.v4.media.session;

/**
 * A holder of up to three values and a kind. As a Pro session (kinds 17 and 18): b the checked
 * session or config, c and d the account and binding ids or the device id and token.
 */
public class z_2 {
    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public z_2(Object b, Object c, Object d, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }
}
