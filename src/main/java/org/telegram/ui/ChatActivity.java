package org.telegram.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.UndoView;

/**
 * The messenger's chat screen, as far as the app's parts use it: the dialog it shows. It is opened
 * with a "dialog_id" argument (positive for a user, negative for a chat) and an optional
 * "topic_id".
 */
public class ChatActivity extends BaseFragment {
    public long dialogId;
    public long topicId;
    public int chatMode;
    public TLRPC.Chat currentChat;
    public TLRPC.User currentUser;
    /** The message a menu was opened for. */
    public org.telegram.messenger.MessageObject selectedObject;
    /** The list of the chat's messages, once the view is made. */
    public RecyclerListView chatListView;
    public UndoView undoView;
    /** The link preview found for the text being typed. */
    public TLRPC.WebPage foundWebPage;
    /** The blurred wallpaper shown behind a message's menu, with its shader and matrix while it shows. */
    public android.graphics.Bitmap wallpaperBitmap;
    public android.graphics.Shader wallpaperShader;
    public android.graphics.Matrix wallpaperMatrix;
    /** The view the blur is drawn over, the blur still to be applied, and the message list that shows through. */
    public android.view.View blurView;
    public Object pendingBlur;
    public android.view.View listView;
    /** The alert that asks before a link preview is fetched, while it waits for the answer. */
    public Object pendingWebpageAlert;

    public ChatActivity() {
    }

    public ChatActivity(Bundle args) {
        super(args);
        if (args != null) {
            dialogId = args.getLong("dialog_id");
            topicId = args.getLong("topic_id");
            chatMode = args.getInt("chatMode");
        }
    }

    /** A chat screen for the dialog. */
    public static ChatActivity newInstance(long dialogId) {
        Bundle args = new Bundle();
        args.putLong("dialog_id", dialogId);
        return new gn(args);
    }

    public static ChatActivity ya(long dialogId) {
        return newInstance(dialogId);
    }

    public static ChatActivity forDialog(long dialogId) {
        return newInstance(dialogId);
    }

    public static ChatActivity create(int account, long dialogId) {
        ChatActivity fragment = newInstance(dialogId);
        fragment.currentAccount = account;
        return fragment;
    }

    /** Takes the chat again from the account, after it changed (its community link, say). */
    public void Ba() {
        if (dialogId < 0) {
            currentChat = getMessagesController().getChat(-dialogId);
        }
    }

    /** Shows the list again, for what changed in the chat. */
    public void Ic() {
        if (chatListView != null && chatListView.getAdapter() != null) {
            chatListView.getAdapter().notifyDataSetChanged();
        }
    }

    /** The chat's community link changed (reason, linked): the screen takes it in. */
    public void jd(int reason, boolean linked) {
        Ba();
        Ic();
    }

    public long getDialogId() {
        return dialogId;
    }

    public long a() {
        return getDialogId();
    }

    public static int getAccountOf(ChatActivity chat) {
        return chat.currentAccount;
    }

    /** Whether the chat forbids forwarding and saving its content. */
    public boolean isContentProtected() {
        return currentChat != null && currentChat.noforwards;
    }

    /** Makes the undo bar once, over the chat's view. */
    public UndoView createUndoView() {
        if (undoView == null && getParentActivity() != null) {
            undoView = new UndoView(getParentActivity());
            if (fragmentView instanceof android.widget.FrameLayout) {
                ((android.widget.FrameLayout) fragmentView).addView(undoView, org.telegram.ui.Components.LayoutHelper.createFrame(-1, -2, android.view.Gravity.BOTTOM, 8, 0, 8, 8));
            }
        }
        return undoView;
    }

    public TLRPC.User getCurrentUser() {
        return currentUser;
    }

    /** A second dialog the screen shows beside its own (a linked user's), 0 for none. */
    public long b7;
    /** Shown inside another screen rather than on its own. */
    public boolean mb;

    /** The topic shown, 0 for the whole chat. */
    public long d() {
        return topicId;
    }

    /** Hides the messages (hide) while the chat is locked, or shows them again. */
    public void U7(boolean hide) {
        if (chatListView != null) {
            chatListView.setVisibility(hide ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
        }
    }

    /** The chat was unlocked: its messages show again. */
    public void fd() {
        U7(false);
    }

    public void setBlurView(android.view.View view) {
        blurView = view;
    }

    /** Sends the typed text to the chat's dialog; notify false sends it silently. */
    public void processSend(CharSequence text, boolean notify) {
        if (text == null || text.toString().trim().isEmpty()) {
            return;
        }
        org.telegram.messenger.MessageBuilder params = org.telegram.messenger.MessageBuilder.of(text.toString(), dialogId);
        params.notify = notify;
        org.telegram.messenger.SendMessagesHelper.getInstance(currentAccount).sendMessage(params);
    }
}
