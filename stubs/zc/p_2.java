/*
 * Stand-in for the Kotlin library's two-argument function under the name this code uses.
 */
package zc;

public interface p_2 {
    Object invoke(Object first, Object second);
}
