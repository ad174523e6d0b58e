package org.telegram.ui;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.ListAdapter;

/** The screen that lists one's usernames and turns each on or off. */
public class UsernamesActivity extends BaseFragment {
    public ListAdapter adapter;
    /** The bot whose usernames are shown; 0 for one's own. */
    public long botId;
    /** The usernames whose toggle was sent and not yet answered. */
    public final java.util.HashSet<String> pendingUsernames = new java.util.HashSet<>();

    public static int getAccount(UsernamesActivity activity) {
        return activity.currentAccount;
    }

    /** Turns the username on or off; the active ones come first. */
    public void setUsernameActive(TLRPC.TL_username username, boolean active, boolean save) {
        username.active = active;
    }
}
