package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The main-tabs host screen. The Tasks screen's message menu attaches to it when it is the parent
 * layout's last fragment; no screen of the first commit creates one.
 */
public abstract class me0 extends BaseFragment {
}
