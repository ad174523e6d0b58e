package android.support.v4.media.session;

/**
 * A holder of up to three values and a kind. As a Pro session (kinds 17 and 18): b the checked
 * session or config, c and d the account and binding ids or the device id and token. Kind 0: the
 * Tasks screen's clock-change receiver (b the refresh to run, c the registered receiver, d its
 * context), or a built task board (b the result, c the tasks, d their assignees).
 */
public class z_2 {
    public final Object b;
    public Object c;
    public Object d;
    public final int kind;

    public z_2(Object b) {
        this(b, null, null, 0);
    }

    public z_2(Object b, Object c, Object d) {
        this(b, c, d, 0);
    }

    public z_2(Object b, Object c, Object d, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }
}
