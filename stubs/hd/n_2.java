/*
 * Stand-in for a flow collector that hands values on to another collector, by kind.
 */
package hd;

public final class n_2 implements c_2 {
    public final c_2 downstream;
    public final int kind;

    public n_2(c_2 downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }
}
