/*
 * Stand-in for the media player library's playlist item holder: c, the item's timeline.
 */
package i2;

public class d0_2 {
    public b2.o1_2 c;
}
