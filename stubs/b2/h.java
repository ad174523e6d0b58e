/*
 * Stand-in for the media player library's base player (not on Maven Central under these names):
 * Y0 seeks within the current item, the int naming the command that allows it.
 */
package b2;

public abstract class h {
    /** Seeks to positionMs; a player that can seek overrides it. */
    public void Y0(int command, long positionMs) {
    }
}
