/* Stand-in for the support library's Consumer: accepts one value. */
package o0;

public interface a_2 {
    void accept(Object value);
}
