package k2;

/**
 * Stand-in for the media library's audio renderer (not served under this name): Z0 its event
 * dispatcher (a: the handler), the flags the sink's events set, its loudness controller and wakeup listener.
 */
public class r0_2 {
    public final j4.d0_2 Z0;
    public boolean h1;
    public boolean j1;
    public boolean k1;
    public r2.k_2 b1;
    public i2.k0 Y;
    public int capabilityChanges;

    public r0_2(j4.d0_2 eventDispatcher) {
        this.Z0 = eventDispatcher;
    }

    /** The audio capabilities changed: the renderer re-checks its formats. */
    public void t() {
        capabilityChanges++;
    }
}
