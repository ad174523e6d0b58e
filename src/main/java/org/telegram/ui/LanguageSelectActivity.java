package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The messenger's app-language screen. */
public class LanguageSelectActivity extends BaseFragment {
}
