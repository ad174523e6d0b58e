/* STAND-IN for the media player library's stream header under the app's shrunk name (not served under this name): the header a seeker is built from. */
package y2;

public class a_2 {
}
