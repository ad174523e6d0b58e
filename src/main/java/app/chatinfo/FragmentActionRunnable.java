/*
 * Runs one of two actions on a ChatActivity. The action is fixed by which constructor built the
 * object: the (int, ChatActivity, boolean) form sets mode 0, and the (ChatActivity, boolean, int)
 * form sets mode 1.
 */
package app.chatinfo;

import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.BulletinFactory;

public final class FragmentActionRunnable implements Runnable {
    public final int mode;
    public final int value;
    public final ChatActivity fragment;
    public final boolean flag;

    public FragmentActionRunnable(int value, ChatActivity fragment, boolean flag) {
        this.mode = 0;
        this.value = value;
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> p0();
            default -> p1();
        }
    }

    private void p0() {
        int mode = value;
        ChatActivity fragment = this.fragment;

        // With value 2, Ba and Ic are skipped, but the toast below is still shown.
        if (mode != 2) {
            fragment.Ba();
            fragment.Ic();
        }

        // The toast is told value and flag unchanged.
        CommunityHelper.showCommunityToast(BulletinFactory.b0(fragment), value, flag);
    }

    private void p1() {
        boolean value = flag;
        int peer = this.value;

        // Mode 1 hands the stored int and flag to jd.
        fragment.jd(peer, value);
    }

    public FragmentActionRunnable(ChatActivity fragment, boolean value, int mode) {
        this.mode = 1;
        this.fragment = fragment;
        this.flag = value;
        this.value = mode;
    }
}
