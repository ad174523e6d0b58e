/* Stand-in for the media player library's track-info factory: the infos of one track group's tracks. */
package x2;

public interface k_2 {
    com.google.common.collect.ImmutableList b(int groupIndex, b2.p1_2 group, int[] supports);
}
