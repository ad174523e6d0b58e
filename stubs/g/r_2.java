/*
 * STAND-IN for the support library's activity delegate (appcompat is not served on Maven Central):
 * f_3 the window it serves; h closes the menu chain a closing menu belongs to.
 */
package g;

import android.view.Window;

import j.k_2;

public class r_2 {
    public Window f_3;

    public void h(k_2 menu) {
        menu.k().c(true);
    }
}
