/*
 * Stand-in for the coroutine library's flow collector under the name this code uses.
 */
package hd;

public interface c_2 {
}
