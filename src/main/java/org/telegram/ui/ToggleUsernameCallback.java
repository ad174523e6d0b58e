package org.telegram.ui;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;

/**
 * The answer to a username toggle: the username leaves the pending set; on success it takes the
 * new state, on an error it keeps the old one and the error is shown.
 */
public final class ToggleUsernameCallback implements RequestDelegate {
    public final UsernameCellDelegate delegate;
    public final String username;
    public final int account;
    public final boolean newState;
    public final TLRPC.TL_username entry;
    public final boolean wasActive;

    public ToggleUsernameCallback(UsernameCellDelegate delegate, String username, int account, boolean newState, TLRPC.TL_username entry, boolean wasActive) {
        this.delegate = delegate;
        this.username = username;
        this.account = account;
        this.newState = newState;
        this.entry = entry;
        this.wasActive = wasActive;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            UsernamesActivity activity = delegate.activity;
            activity.pendingUsernames.remove(username);
            activity.setUsernameActive(entry, error == null && response instanceof TLRPC.TL_boolTrue ? newState : wasActive, true);
            if (error != null) {
                BulletinFactory.showError(error);
            }
            if (activity.adapter != null) {
                activity.adapter.refresh();
            }
        });
    }
}
