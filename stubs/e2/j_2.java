/* Stand-in for the media player library's consumer: handed one value. */
package e2;

public interface j_2 {
    void accept(Object value);
}
