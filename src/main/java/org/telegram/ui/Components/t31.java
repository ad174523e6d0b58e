package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.BaseFragment;

/** A screen made of one list of {@link d31} rows. */
public abstract class t31 extends BaseFragment {
}
