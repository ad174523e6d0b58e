package org.telegram.ui;

import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen of two pages in a pager (TabAdapter kind 2 hands out its two page views). */
public class DualPageActivity extends BaseFragment {
    public View firstPageView;
    public View secondPageView;
}
