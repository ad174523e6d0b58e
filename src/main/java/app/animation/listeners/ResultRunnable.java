package app.animation.listeners;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.gn;
import org.telegram.ui.ly;

/**
 * A result handed to the UI thread; kind picks whose. Kind 16: the link preview for the chat's
 * input (kept only when found). Kind 26: the end of joining by an invite link from the main
 * screen: the joined chat opens and the given step runs, or the error shows.
 */
public final class ResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int account;

    public ResultRunnable(gn fragment, int account, Boolean success, TLRPC.WebPage webPage, TL_account.getWebPagePreview request, int kind) {
        this.kind = kind;
        this.target = fragment;
        this.account = account;
        this.first = success;
        this.second = webPage;
        this.third = request;
    }

    public ResultRunnable(LaunchActivity activity, ly onJoined, TLRPC.TL_error error, TLRPC.Updates updates, int account, int kind) {
        this.kind = kind;
        this.target = activity;
        this.account = account;
        this.first = onJoined;
        this.second = error;
        this.third = updates;
    }

    @Override
    public void run() {
        if (kind == 16) {
            gn fragment = (gn) target;
            if (Boolean.TRUE.equals(first) && second != null) {
                fragment.foundWebPage = (TLRPC.WebPage) second;
            }
        } else if (kind == 26) {
            LaunchActivity activity = (LaunchActivity) target;
            TLRPC.TL_error error = (TLRPC.TL_error) second;
            TLRPC.Updates updates = (TLRPC.Updates) third;
            if (error != null) {
                BulletinFactory.showError(error);
                return;
            }
            if (updates != null && !updates.chats.isEmpty()) {
                activity.actionBarLayout.presentFragment(ChatActivity.newInstance(-updates.chats.get(0).id));
            }
            if (first != null) {
                ((ly) first).run();
            }
        }
    }
}
