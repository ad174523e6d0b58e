/* Stand-in for a text library's load result (not served under this name): a, the value loaded. */
package j4;

public class d0_2 {
    public final Object a;

    public d0_2(Object a) {
        this.a = a;
    }
}
