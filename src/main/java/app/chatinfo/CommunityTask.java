/*
 * A Runnable that carries a kind code, a target whose type depends on the kind, a peer id and the
 * flags isLinked and isAdding. Kinds 0 and 1 show a confirmation dialog, whose message follows the
 * flags, on a CommunityInfoFragment or a HostFragment. Kind 2 adds the peer id to, or removes it
 * from, one of two MessagesController lists. Kind 3 and any other value forward to gn.y1. A target
 * that does not match its kind makes run() throw ClassCastException.
 */
package app.chatinfo;

import android.widget.TextView;

import app.tasks.FragmentTask;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.rr;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.s6_2;
import org.telegram.ui.Components.o4_2;
import org.telegram.ui.gn;

public final class CommunityTask implements Runnable {
    /**
     * Chooses the branch in run(). The second constructor fixes it at 3.
     */
    public final int kind;
    public final boolean isAdding;
    public final boolean isLinked;
    public final long peerId;
    /**
     * Held as rr, and each kind casts it to the type that branch needs.
     */
    public final rr target;

    public CommunityTask(rr target, boolean isLinked, boolean isAdding, long peerId, int i) {
        this.kind = i;
        this.target = target;
        this.isLinked = isLinked;
        this.isAdding = isAdding;
        this.peerId = peerId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String title;
        int kind = this.kind;
        boolean isAdding = this.isAdding;
        boolean isLinked = this.isLinked;
        long peerId = this.peerId;
        rr taskTarget = this.target;
        switch (kind) {
            case 0:
                CommunityInfoFragment infoFragment = (CommunityInfoFragment) taskTarget;
                title = LocaleController.N0(2131751915, null);
                int messageRes = 2131751914;
                // isLinked outranks isAdding. Linked gives 2131751917 even when adding, adding
                // alone gives 2131751916, and neither gives the default 2131751914.
                if (isLinked) {
                    messageRes = 2131751917;
                } else if (isAdding) {
                    messageRes = 2131751916;
                }
                o4_2.s0(
                        infoFragment,
                        title,
                        LocaleController.N0(messageRes, null),
                        LocaleController.N0(2131746320, null),
                        true,
                        new CommunityOpenRunnable(infoFragment, peerId, 0));
                return;
            case 1:
                HostFragment hostFragment = (HostFragment) taskTarget;
                // Uses the same title and message rule as kind 0, but this branch builds the
                // dialog itself, with FragmentTask kind 15 as its action, and shows it here.
                AlertDialog alertDialog =
                        o4_2.L(
                                hostFragment.getContext(),
                                hostFragment.resourcesProvider,
                                LocaleController.N0(2131751915, null),
                                LocaleController.N0(
                                        isLinked
                                                ? 2131751917
                                                : isAdding
                                                        ? 2131751916
                                                        : 2131751914,
                                        null),
                                LocaleController.N0(2131746320, null),
                                new FragmentTask(hostFragment, peerId, 15));
                alertDialog.show();
                // -1 is the value of DialogInterface.BUTTON_POSITIVE. The lookup comes after
                // show(), and a null result skips the s6_2.U styling call.
                TextView textView = (TextView) alertDialog.d(-1);
                if (textView != null) {
                    s6_2.U(textView, Theme.q7, null);
                    return;
                }
                return;
            case 2:
                MessagesController messagesController = (MessagesController) taskTarget;
                // isLinked picks v0, otherwise u0. Adding skips an id already present, so this
                // path adds no duplicates. The boxed Long selects remove(Object), which drops the
                // first equal value rather than an index.
                ArrayList arrayList = isLinked ? messagesController.v0 : messagesController.u0;
                if (isAdding) {
                    if (!arrayList.contains(Long.valueOf(peerId))) {
                        arrayList.add(Long.valueOf(peerId));
                    }
                } else {
                    arrayList.remove(Long.valueOf(peerId));
                }
                return;
            default:
                // Kind 3 and any unknown kind arrive here.
                gn.y1((gn) taskTarget, peerId, isLinked, isAdding);
                return;
        }
    }

    /**
     * Fixes kind at 3, which run() routes to the default branch.
     */
    public CommunityTask(gn target, long peerId, boolean isLinked, boolean isAdding) {
        this.kind = 3;
        this.target = target;
        this.peerId = peerId;
        this.isLinked = isLinked;
        this.isAdding = isAdding;
    }
}
