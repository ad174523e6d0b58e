/*
 * Stand-in for the data-store library's store under the name this code uses: its data as a flow,
 * and an update that runs a transform over it.
 */
package j1;

public interface g_2 {
    Object W(kotlin.jvm.functions.Function2 transform, kotlin.coroutines.Continuation continuation);

    hd.b_2 getData();
}
