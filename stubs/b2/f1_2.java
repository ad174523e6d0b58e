/* Stand-in for the media player library's player interface (not served under this name): listeners are told of events on it. */
package b2;

public interface f1_2 {
}
