package androidx.emoji2.text;

/**
 * A short-named class of the app (not of the emoji2 library) chosen by kind; PolicyManager only
 * creates one of kind 6 (payloadPool) and calls no member of it. Kind 4 is MigrationRegistry's
 * notifier, a Runnable that refreshAll takes off the UI queue; nothing posts it.
 */
public class o_2 implements Runnable {
    public final int kind;

    public o_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
