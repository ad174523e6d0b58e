/*
 * Stand-in for a Play services listener registration under its shrunk name: b whether a call is
 * pending, c its listener holder (o_2), d_2 the registry (r7.c_2) that is told when it ends.
 */
package dj;

public class n_2 {
    public boolean b;
    public Object c;
    public Object d_2;
}
