package app.tasks;

import app.chatinfo.HostFragment;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.BulletinFactory;

/**
 * A confirmed step of a screen (kind 15: the community host removes the peer from its community;
 * a refusal shows as a bulletin over the screen).
 */
public final class FragmentTask implements Runnable {
    public final HostFragment fragment;
    public final long peerId;
    public final int kind;

    public FragmentTask(HostFragment fragment, long peerId, int kind) {
        this.fragment = fragment;
        this.peerId = peerId;
        this.kind = kind;
    }

    @Override
    public void run() {
        MessagesController.getInstance(fragment.currentAccount).O2(peerId, fragment.communityId, true, false, (response, error) -> {
            if (error instanceof TLRPC.TL_error) {
                BulletinFactory.of(fragment).showForError((TLRPC.TL_error) error, false);
            }
        });
    }
}
