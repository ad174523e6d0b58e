/*
 * Stand-in for the media player library's track info: one track of a group, how well the
 * renderer supports it and the group, and the checker that judges it.
 */
package x2;

public class e_2 {
    public final int groupIndex;
    public final b2.p1_2 group;
    public final int track;
    public final i_2 parameters;
    public final int support;
    public final boolean adaptive;
    public final d checker;
    public final int groupSupport;

    public e_2(int groupIndex, b2.p1_2 group, int track, i_2 parameters, int support, boolean adaptive, d checker, int groupSupport) {
        this.groupIndex = groupIndex;
        this.group = group;
        this.track = track;
        this.parameters = parameters;
        this.support = support;
        this.adaptive = adaptive;
        this.checker = checker;
        this.groupSupport = groupSupport;
    }
}
