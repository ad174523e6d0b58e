/*
 * Notification delegate that, for any notification id and account, marks the owning wallet
 * fragment's content view active, unless the fragment is ignoring notifications or has no view
 * yet.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.NotificationDelegate;
import org.telegram.ui.Components.FragmentView;

public final class WalletNotificationListener implements NotificationDelegate {
    public final WalletFragment owner;

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        WalletFragment fragment = owner;
        if (!fragment.ignoreNotifications) {
            FragmentView view = fragment.fragmentView;
            if (view != null) {
                view.contentView.setActive(true);
            }
        }
    }

    public WalletNotificationListener(WalletFragment owner) {
        this.owner = owner;
    }
}
