package org.telegram.ui.Components;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.SendMessagesHelper;

/**
 * A box that sends what was written or picked in it to one chat (short name). Short names: a the
 * account, c the container its menus show in, d2 the chat, x2 its send button, e2 set while a send
 * is under way, g2 the text written (l1 it as it is sent, null when blank), f2 the media picked
 * (m1 them, null when none); a long press on the send button offers a silent or a scheduled send.
 */
public class d0_2 extends FrameLayout {
    public int a;
    public ViewGroup c;
    public long d2;
    public View x2;
    public boolean e2;
    public CharSequence g2;
    public ArrayList<Object> f2;

    public d0_2(Context context, int account, long dialogId) {
        super(context);
        this.a = account;
        this.d2 = dialogId;
        this.c = this;
    }

    public String l1() {
        return g2 == null || TextUtils.isEmpty(g2.toString().trim()) ? null : g2.toString().trim();
    }

    public ArrayList<Object> m1() {
        return f2 == null || f2.isEmpty() ? null : f2;
    }

    /** Sends the text, with or without sound, now or at scheduleDate (unix s; 0 now). */
    public void send(boolean notify, int scheduleDate) {
        String text = l1();
        if (e2 || text == null) {
            return;
        }
        e2 = true;
        MessageBuilder params = MessageBuilder.of(text, d2);
        params.notify = notify;
        params.scheduleDate = scheduleDate;
        SendMessagesHelper.getInstance(a).sendMessage(params);
        g2 = null;
        e2 = false;
    }
}
