package org.telegram.ui.ActionBar;

/** The short name of {@link ActionBar.ActionBarMenuOnItemClick}: b is onItemClick. */
public class k_2 extends ActionBar.ActionBarMenuOnItemClick {
    public void b(int id) {
    }

    @Override
    public void onItemClick(int id) {
        b(id);
    }
}
