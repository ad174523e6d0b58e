/* Stand-in for the media player library's listener-set iteration end: told each listener and the flags of the events sent. */
package e2;

public interface p_2 {
    void e(Object listener, b2.v_2 flags);
}
