/* Stand-in for the media player library's track selection override: the group a and the chosen track indices b. */
package b2;

public final class q1_2 {
    public final p1_2 a;
    public final Object b;

    public q1_2(p1_2 a, Object b) {
        this.a = a;
        this.b = b;
    }
}
