/*
 * Stand-in for the support library's action-menu presenter: c, its own menu; e, the callback told
 * about its menus.
 */
package k;

public class i_2 {
    public j.k_2 c;
    public j.w_2 e;
}
