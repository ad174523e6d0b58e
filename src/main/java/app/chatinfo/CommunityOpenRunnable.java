/*
 * A deferred action on a CommunityInfoFragment for one peer id. Mode 0 passes the id to
 * setLinkedChat; any other mode presents the ChatActivity that ChatActivity.ya returns for the id.
 */
package app.chatinfo;

import org.telegram.ui.ChatActivity;

public final class CommunityOpenRunnable implements Runnable {
    /**
     * Only 0 is tested; every other value opens the chat.
     */
    public final int mode;
    public final CommunityInfoFragment owner;
    public final long peerId;

    public CommunityOpenRunnable(CommunityInfoFragment owner, long peerId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.peerId = peerId;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0 -> p0();
            default -> p1();
        }
    }

    private void p0() {
        CommunityInfoFragment.setLinkedChat(owner, peerId);
    }

    private void p1() {
        owner.presentFragment(ChatActivity.ya(peerId));
    }
}
