/*
 * Stand-in for the media player library's playlist timeline: the timelines of its items in l,
 * their periods in order.
 */
package i2;

import b2.o1_2;

public class n1_2 extends o1_2 {
    public final o1_2[] l;

    public n1_2(o1_2[] l) {
        this.l = l;
        for (o1_2 timeline : l) {
            periods.addAll(timeline.periods);
        }
    }
}
