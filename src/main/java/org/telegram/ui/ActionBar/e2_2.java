package org.telegram.ui.ActionBar;

/** The short name under which some callers hold a {@link BaseFragment}: what they call on it. */
public interface e2_2 {
    boolean presentFragment(BaseFragment fragment);

    boolean isLastFragment();

    boolean isPaused();
}
