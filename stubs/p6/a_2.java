/*
 * Stand-in for a Play services client under its shrunk name (not served): n() is its connected
 * service (a p6.b_2), null until connected.
 */
package p6;

public class a_2 extends n6.d {
    public b_2 service;

    @Override
    public Object n() {
        return service;
    }
}
