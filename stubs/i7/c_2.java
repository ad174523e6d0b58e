/*
 * Stand-in for a Play services client under the name this code uses: service is the connected
 * proxy.
 */
package i7;

public class c_2 extends n6.d {
    public i_2 service;

    @Override
    public Object n() {
        return service;
    }
}
