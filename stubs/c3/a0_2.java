/* STAND-IN for the media player library's seek map type under the app's shrunk name (not served under this name): how long the stream is. */
package c3;

public interface a0_2 {
    long getDurationUs();
}
