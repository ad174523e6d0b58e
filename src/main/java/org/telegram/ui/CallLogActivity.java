package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The calls list screen (analytics screen "tg.calls"). */
public class CallLogActivity extends BaseFragment {
}
