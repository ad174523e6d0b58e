package org.telegram.ui.ActionBar;

import java.util.List;

/** A stack of screens. */
public interface INavigationLayout {
    List<BaseFragment> getFragmentStack();

    BaseFragment getLastFragment();
}
