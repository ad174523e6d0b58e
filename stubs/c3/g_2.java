/* STAND-IN for the media player library's seek map under the app's shrunk name (not served under this name): r the frame index of a time in microseconds. */
package c3;

public interface g_2 {
    long r(long timeUs);
}
