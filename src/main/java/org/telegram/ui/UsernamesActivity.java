package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.ListAdapter;

/** The screen that lists one's usernames and turns each on or off. */
public class UsernamesActivity extends BaseFragment {
    public ListAdapter adapter;

    /** Turns the username on or off; the active ones come first. */
    public void setUsernameActive(TLRPC.TL_username username, boolean active, boolean save) {
        username.active = active;
    }
}
