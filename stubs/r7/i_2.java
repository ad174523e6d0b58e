/*
 * Stand-in for a Play services call holder under its shrunk name: b the registration it belongs to.
 */
package r7;

public class i_2 {
    public final dj.n_2 b;

    public i_2(dj.n_2 registration) {
        this.b = registration;
    }
}
