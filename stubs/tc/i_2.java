/*
 * Stand-in for the coroutine library's continuation of a data-store update under the name this
 * code uses (a type only handed through here).
 */
package tc;

public interface i_2 {
}
