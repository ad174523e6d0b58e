/* Stand-in for a text library's span loading: one load under way for a key of a text. */
package ph;

public class f_2 {
}
