package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen of several pages; o switches to the page (short name). */
public class gg_2 extends BaseFragment {
    public int currentPage;

    public void o(int page) {
        if (currentPage != page) {
            currentPage = page;
            if (getFragmentView() != null) {
                getFragmentView().invalidate();
            }
        }
    }
}
