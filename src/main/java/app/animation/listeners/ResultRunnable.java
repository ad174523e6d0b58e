package app.animation.listeners;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.LaunchActivity;

/**
 * A request's outcome, handled on the main thread; a, b, c, d and e are typed by kind. Kind 16,
 * a link preview that a chat screen asked for: a the chat screen, c whether a page was found, d
 * the page, which the screen keeps. Kind 26, joining a chat by invite link: a the launch activity,
 * b the step to run once the join is handled, c the error or null, d the updates; an error is
 * shown, else the joined chat opens.
 */
public final class ResultRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final int kind;

    public ResultRunnable(Object a, Object b, Object c, Object d, Object e, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                ChatActivity chat = (ChatActivity) a;
                if (Boolean.TRUE.equals(c)) {
                    chat.foundWebPage = (TLRPC.WebPage) d;
                }
                return;
            }
            case 26: {
                if (b != null) {
                    ((Runnable) b).run();
                }
                TLRPC.TL_error error = (TLRPC.TL_error) c;
                TLRPC.Updates updates = (TLRPC.Updates) d;
                if (error != null) {
                    BulletinFactory.showError(error.text);
                    return;
                }
                BaseFragment last = LaunchActivity.getSafeLastFragment();
                if (updates == null || updates.chats.isEmpty() || last == null) {
                    return;
                }
                TLRPC.Chat chat = updates.chats.get(0);
                last.presentFragment(ChatActivity.newInstance(-chat.id));
                return;
            }
            default:
                throw new UnsupportedOperationException("ResultRunnable kind " + kind);
        }
    }
}
