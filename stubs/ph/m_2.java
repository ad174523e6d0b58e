/* Stand-in for a text library's span loading (not served under these names): told the result of one load. */
package ph;

public interface m_2 {
    void a(j4.d0_2 result);
}
