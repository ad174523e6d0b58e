/*
 * Used as two different callbacks, depending on the constructor. Both constructors fill the shared
 * Object fields owner and target with different types. The (t1_2, BaseFragment) form serves
 * run(long), and the (hx, Chat) form serves d(boolean). Each method casts the fields for its own
 * constructor, so calling the other method throws ClassCastException.
 */
package app.chatinfo;

import app.animation.listeners.ActionCallback;

import org.telegram.messenger.ar;
import org.telegram.messenger.rr;
import org.telegram.messenger.vo;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.xq;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.hx;

public final class LinkCommunityCallback implements ar, xq {
    public final int accountId;

    /**
     * A progress dialog or an {@link hx}, depending on the constructor used.
     */
    public final Object owner;

    /**
     * Passed to O2 on the run path and to hx.E0 on the d path.
     */
    public final long peerId;

    public final boolean hidden;

    /**
     * A fragment or a {@link TLRPC.Chat}, depending on the constructor used.
     */
    public final Object target;

    public LinkCommunityCallback(t1_2 owner, BaseFragment target, int accountId, long peerId, boolean b) {
        this.owner = owner;
        this.target = target;
        this.accountId = accountId;
        this.peerId = peerId;
        this.hidden = b;
    }

    @Override
    public void d(boolean success) {
        hx fragment = (hx) this.owner;
        TLRPC.Chat chat = (TLRPC.Chat) this.target;
        // Forwards every stored value and the decision to the static hx.E0.
        hx.E0(accountId, peerId, chat, fragment, hidden, success);
    }

    @Override
    public void run(long dialogId) {
        var dialog = (t1_2) this.owner;
        var fragment = (BaseFragment) this.target;

        // The dialog is dismissed first, so it closes even when dialogId is 0 and nothing is
        // linked.
        dialog.dismiss();

        if (dialogId == 0)
            return;

        MessagesController controller = vo.r1(accountId);
        ActionCallback callback = new ActionCallback(fragment, dialogId, 1);
        // O2 gets the negated dialogId, while the ActionCallback gets it unchanged; hidden becomes
        // O2's fourth argument.
        controller.O2(-dialogId, peerId, false, hidden, callback);
    }

    public LinkCommunityCallback(hx owner, int accountId, TLRPC.Chat target, long peerId, boolean b) {
        this.owner = owner;
        this.accountId = accountId;
        this.target = target;
        this.peerId = peerId;
        this.hidden = b;
    }
}
