/*
 * Stand-in for the media player library's listener (not on Maven Central under these names):
 * G hears a playback error, P a change of whether it plays, t a new playback state (4 = ended).
 */
package b2;

public interface d1_2 {
    default void G(y0_2 error) {
    }

    default void P(boolean playing) {
    }

    default void t(int playbackState) {
    }
}
