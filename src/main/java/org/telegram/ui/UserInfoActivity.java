package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The screen that edits one's own profile details (name, bio, birthday). */
public class UserInfoActivity extends BaseFragment {
}
