/* STAND-IN for the media player library's extractor input under the app's shrunk name (not served under this name): the position read so far. */
package c3;

public interface p_2 {
    long getPosition();
}
