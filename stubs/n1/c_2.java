/*
 * Stand-in for a data-store update step under the name this code uses: kind 0 hands the current
 * data and the continuation to the wrapped transform.
 */
package n1;

public final class c_2 implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 transform;
    public final Object extra;
    public final int kind;

    public c_2(kotlin.jvm.functions.Function2 transform, Object extra, int kind) {
        this.transform = transform;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object data, Object continuation) {
        return transform.invoke(data, continuation);
    }
}
