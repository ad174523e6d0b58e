package androidx.emoji2.text;

/**
 * A short-named class of the app (not of the emoji2 library) chosen by kind; PolicyManager only
 * creates one of kind 6 (payloadPool) and calls no member of it.
 */
public class o_2 {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }
}
