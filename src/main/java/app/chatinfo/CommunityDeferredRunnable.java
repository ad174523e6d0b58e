/*
 * A deferred action on a CommunityInfoFragment, chosen by the mode fixed in the constructor.
 */
package app.chatinfo;

import org.telegram.messenger.NotificationCenter;

/**
 * Mode 0 removes the chat photo. Any other mode posts updateInterfaces through k.
 */
public final class CommunityDeferredRunnable implements Runnable {
    /**
     * Only 0 is tested; every other value takes the second branch, so modes 1 and 7 behave the
     * same.
     */
    public final int mode;
    public final CommunityInfoFragment owner;

    public CommunityDeferredRunnable(CommunityInfoFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> p0();
            default -> p1();
        }
    }

    private void p0() {
        // Calls the static helper with the stored owner.
        CommunityInfoFragment.removeChatPhoto(owner);
    }

    private void p1() {
        owner.getNotificationCenter().k(NotificationCenter.updateInterfaces, 8192);
    }
}
