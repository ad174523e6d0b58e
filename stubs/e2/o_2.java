/* Stand-in for the media player library's listener-set event: run on each listener. */
package e2;

public interface o_2 {
    void invoke(Object listener);
}
