package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The chat's message input bar. */
public class ChatActivityEnterView extends FrameLayout {
    /** A shared counter that the task text filter reads before it strips line breaks. */
    public static int s5;

    public ChatActivityEnterView(Context context) {
        super(context);
    }

    /** The emoji panel below the bar: y0 the items of its list. */
    public static class Panel extends FrameLayout {
        public ix y0;

        public Panel(Context context) {
            super(context);
        }
    }

    /**
     * The emoji panel's expanding to full height: x3 the panel may expand, z3 it is expanded (the
     * typed text no longer blocks it), k3 expanding is locked, E3 expanding was asked for, y4 the
     * chat is dimmed while expanded; E0 the text field, U0 the panel, m1 the chat's container,
     * B3 the running panel animation, D3 the panel's height, R1 the panel's mode (2 caps the
     * height), x2 and y2 the extra height in portrait and landscape, h5 the panel's running resize
     * (null when none), Z2 the panel shown over the bar.
     */
    public boolean x3;
    public boolean z3;
    public boolean k3;
    public boolean E3;
    public boolean y4;
    public os E0;
    public Panel U0;
    public android.view.ViewGroup m1;
    public android.animation.Animator B3;
    public int D3;
    public int R1;
    public int x2;
    public int y2;
    public Object h5;
    public kf_2 Z2;
    /**
     * W3 the bar's resources provider, F1 its send button; R4 whether the caption of the message
     * being edited stands above its media.
     */
    public org.telegram.ui.ActionBar.ThemeResourceProvider W3;
    public android.view.View F1;
    public boolean R4;

    /**
     * The message being edited as it will look once saved (c0): a copy with the typed text as its
     * caption on the first message of an album (the others keep theirs), and the caption position.
     */
    public org.telegram.messenger.MessageObject c0(org.telegram.messenger.MessageObject message, boolean first) {
        org.telegram.tgnet.TLRPC.Message source = message.messageOwner;
        org.telegram.tgnet.TLRPC.Message copy = new org.telegram.tgnet.TLRPC.Message();
        copy.id = source.id;
        copy.date = source.date;
        copy.out = source.out;
        copy.dialog_id = source.dialog_id;
        copy.peer_id = source.peer_id;
        copy.from_id = source.from_id;
        copy.media = source.media;
        copy.flags = source.flags;
        copy.message = first && E0 != null ? E0.getTextToUse().toString() : source.message;
        copy.invert_media = R4;
        return new org.telegram.messenger.MessageObject(message.I1, copy, false);
    }

    /** The account, dialog, screen and reply target of what is sent from here. */
    public int currentAccount;
    public long dialogId;
    public org.telegram.ui.ChatActivity parentFragment;
    public org.telegram.messenger.MessageObject replyTarget;
    /** The message effect picked for the next message (0 none). */
    public long effectId;
    /** The button that sends; it shows the picked effect. */
    public SendButton sendButton;
    /** The helper under the field (mentions, commands), cleared after a send. */
    public InputHelper inputHelper = new InputHelper();

    public void setFieldText(CharSequence text) {
        if (E0 != null) {
            E0.setText(text);
            if (text != null) {
                E0.setSelection(E0.length());
            }
        }
    }

    /** The thread's top message that a message from here replies in, or null. */
    public static org.telegram.messenger.MessageObject getTopMessage(ChatActivityEnterView view) {
        return view.parentFragment != null ? view.parentFragment.topMessage : null;
    }

    public long getSendMonoForumPeerId() {
        return parentFragment != null ? parentFragment.getMonoForumPeerId() : 0;
    }

    /** The suggested post that goes with the next message, or null. */
    public Object getSendMessageSuggestionParams() {
        return parentFragment != null ? parentFragment.suggestedPost : null;
    }

    /** Closes the emoji and attach popups over the bar. */
    public void hidePopups() {
        if (U0 != null) {
            U0.setVisibility(GONE);
        }
    }

    /** Closes the panel under the bar (animated; byBackButton; keyboard may stay). */
    public void closePanel(boolean animated, boolean byBackButton, boolean keepKeyboard) {
        hidePopups();
        if (!keepKeyboard && E0 != null) {
            org.telegram.messenger.AndroidUtilities.hideKeyboard(E0);
        }
    }

    /** What the helper under the field shows: the text it was asked for; clear ends it. */
    public static class InputHelper {
        public CharSequence query;

        public void clear() {
            query = null;
        }
    }

}
