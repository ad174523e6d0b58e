/*
 * Stand-in for the coroutine library's marker of a suspended call under the name this code uses.
 */
package sc;

public enum a_2 {
    COROUTINE_SUSPENDED
}
