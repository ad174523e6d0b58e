/*
 * Stand-in for the maps library's UI settings under its shrunk name: b is the remote delegate its
 * switches are sent to.
 */
package gf;

public class r1_2 {
    public final a9.a_2 b;

    public r1_2(a9.a_2 delegate) {
        this.b = delegate;
    }
}
