package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen that shows another screen inside it. */
public interface FragmentHost {
    BaseFragment getCurrentFragment();
}
