/*
 * Stand-in for the media player library's base player (not on Maven Central under these names):
 * Y0 seeks within the current item, the int naming the command that allows it. The same shrunk
 * name is also androidx's window-insets animation callback: W0 is told the insets while animations
 * run (and returns what children get), V0 that an animation ended.
 */
package b2;

public abstract class h {
    /** Seeks to positionMs; a player that can seek overrides it. */
    public void Y0(int command, long positionMs) {
    }

    public androidx.core.view.WindowInsetsCompat W0(androidx.core.view.WindowInsetsCompat insets, java.util.List runningAnimations) {
        return insets;
    }

    public void V0() {
    }
}
