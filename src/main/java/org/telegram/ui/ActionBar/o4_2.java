package org.telegram.ui.ActionBar;

/** How a screen is presented (ActionBarLayout.Y): a is the screen; c and d are flags the caller sets, unused here: this layout changes screens at once and keeps the screen below. */
public class o4_2 {
    public final BaseFragment a;
    public boolean c;
    public boolean d;

    public o4_2(BaseFragment fragment) {
        this.a = fragment;
    }
}
