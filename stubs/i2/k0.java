package i2;

/**
 * Stand-in for the media library's renderer wakeup listener: a is the player's internal loop
 * (i0: an offload sleep is pending wake), a() wakes it.
 */
public class k0 {
    /** The player loop the listener wakes. */
    public static class Loop {
        public boolean i0;
        public boolean woken;
    }

    public final Loop a;

    public k0(Loop a) {
        this.a = a;
    }

    public void a() {
        a.woken = true;
    }
}
