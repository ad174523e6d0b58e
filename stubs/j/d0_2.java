/*
 * Stand-in for the support library's sub-menu: z is the menu it opens from, A the item that opens it.
 */
package j;

public class d0_2 extends k_2 {
    public final k_2 z;
    public final m_2 A;

    public d0_2(k_2 z, m_2 A) {
        this.z = z;
        this.A = A;
        this.parent = z;
    }
}
