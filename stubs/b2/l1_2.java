/*
 * Stand-in for the media player library's timeline period (the player is not on Maven Central
 * under these names): e is the period's offset in its window, in microseconds.
 */
package b2;

public class l1_2 {
    public Object uid;
    public long e;
}
