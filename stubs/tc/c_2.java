/*
 * Stand-in for the coroutine library's continuation under the name this code uses (a type only
 * handed through here).
 */
package tc;

public interface c_2 {
}
