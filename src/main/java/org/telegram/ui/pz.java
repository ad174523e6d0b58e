package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The chat folders screen (short name). */
public class pz extends BaseFragment {
}
