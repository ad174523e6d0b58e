/*
 * Stand-in for a class used under one shrunk name in two roles: the media player library's
 * analytics events (a the flags, b each flag's event time) and a data store's flow of values
 * (r collects it; a plain instance is no flow). PositionCursor reads a as its timestamps.
 */
package n4;

public class q_2 implements hd.b_2 {
    public Object a;
    public Object b;

    @Override
    public Object r(hd.c_2 collector, kotlin.coroutines.Continuation continuation) {
        throw new UnsupportedOperationException("not a flow");
    }
}
