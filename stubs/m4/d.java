/* Stand-in for the media session library's player command of a legacy stub: f runs it on the session's player. */
package m4;

public interface d {
    void f(m1_2 player);
}
