/*
 * Stand-in for the coroutine library's flow under the name this code uses: collecting it hands
 * each value to the collector.
 */
package hd;

public interface b_2 {
    Object r(c_2 collector, kotlin.coroutines.Continuation continuation);
}
