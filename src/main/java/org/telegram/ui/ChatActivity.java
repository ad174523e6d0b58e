package org.telegram.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.UndoView;

/**
 * The messenger's chat screen, as far as the app's parts use it: the dialog it shows. It is opened
 * with a "dialog_id" argument (positive for a user, negative for a chat), or a "user_id" or
 * "chat_id" argument, and an optional "topic_id".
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
            if (dialogId == 0) {
                dialogId = args.containsKey("user_id") ? args.getLong("user_id") : -args.getLong("chat_id");
            }
            topicId = args.getLong("topic_id");
            chatMode = args.getInt("chatMode");
        }
    }

    /** The album the menu's message belongs to, or null. */
    public org.telegram.messenger.mi_2 selectedObjectGroup;
    /** The items of the menu's More (9110), or null. */
    public app.chat.ActionMenu selectedObjectSubmenu;

    /**
     * The menu opened on a message (of the album group, or null): the screen's own options stand in
     * the three parallel lists, and the app's options join them.
     */
    public void createMenu(org.telegram.messenger.MessageObject message, org.telegram.messenger.mi_2 group, java.util.ArrayList<Integer> icons, java.util.ArrayList<CharSequence> items, java.util.ArrayList<Integer> options) {
        selectedObject = message;
        selectedObjectGroup = group;
        app.history.MessageMenuHelper.addMenuItems(this, message, group, icons, items, options);
        rallazo.GalleryUtils.insertSaveToGalleryItem(this, message, icons, items, options);
        app.tasks2.TaskMessageHelper.addCreateTaskOption(this, message, group, icons, items, options);
        // the screen has no selection, so it reckons no message selectable (a type below 2)
        selectedObjectSubmenu = app.chat.MessageMenus.createMessageMenu(this, message, group, 1, icons, items, options);
    }

    /** The screen's own option of the message menu: copy the message's text. */
    public static final int OPTION_COPY = 3;

    /** An option of the message menu was picked: the app's own options act on the menu's message. */
    public void processSelectedOption(int option) {
        app.chat.ActionMenu more = selectedObjectSubmenu;
        if (option == 9110 && more != null) {
            showDialog(new org.telegram.ui.ActionBar.AlertDialog.Builder(getParentActivity()).f((CharSequence[]) more.types.toArray(new CharSequence[0]),
                    (dialog, which) -> processSelectedOption((Integer) more.parts.get(which))).create());
            return;
        }
        if (app.chat.MessageMenus.performMenuAction(this, option, selectedObject, selectedObjectGroup)) {
            return;
        }
        if (rallazo.GalleryUtils.onPermissionResult(this, option, selectedObject)) {
            return;
        }
        if (app.tasks2.TaskMessageHelper.handleCreateTaskOption(this, option, selectedObject, selectedObjectGroup)) {
            return;
        }
        if (option == OPTION_COPY && selectedObject != null) {
            org.telegram.messenger.AndroidUtilities.addToClipboard(selectedObject.messageText);
            return;
        }
        app.history.MessageMenuHelper.handleMenuAction(this, option, selectedObject, selectedObjectGroup);
    }

    /** The screen takes its chat; a locked chat gets its gate, which covers the chat's view once it is made, until unlocked. */
    @Override
    public boolean onFragmentCreate() {
        Ba();
        long lockedDialogId = app.chatlock.ChatLockGate.getLockedDialogId(this);
        if (lockedDialogId != 0) {
            app.chatlock.ChatLockGate gate = new app.chatlock.ChatLockGate(lockedDialogId, this);
            app.chatlock.ChatLockGate.gates.put(this, gate);
        }
        return super.onFragmentCreate();
    }

    /** The dialog's messages, oldest first, as the list shows them. */
    public final java.util.ArrayList<org.telegram.messenger.MessageObject> messages = new java.util.ArrayList<>();

    @Override
    public boolean useSimpleActionBar() {
        return true;
    }

    /**
     * The chat's view: its messages in a list under a bar with the chat's name, loaded from the server;
     * a long press on a message opens its menu. A locked chat's gate covers it.
     */
    @Override
    public android.view.View createView(android.content.Context context) {
        actionBar = simpleActionBar;
        actionBar.setBackButtonImage(org.zenlygram.android.R.drawable.ic_ab_back);
        actionBar.setTitle(app.chatlock.ChatLockDialogs.getChatTitle(currentAccount, dialogId));
        actionBar.setActionBarMenuOnItemClick(new org.telegram.ui.ActionBar.ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        chatListView = new RecyclerListView(context);
        listView = chatListView;
        chatListView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        chatListView.setAdapter(new MessagesAdapter(this));
        chatListView.setOnItemLongClickListener((RecyclerListView.OnItemLongClickListener) (view, position) -> showMessageMenu(messages.get(position)));
        frame.addView(chatListView, new android.widget.FrameLayout.LayoutParams(-1, -1));
        fragmentView = frame;
        app.chatlock.ChatLockGate gate = app.chatlock.ChatLockGate.gates.get(this);
        if (gate != null) {
            gate.attach(frame);
        }
        loadMessages();
        return frame;
    }

    /**
     * Asks the server for the dialog's newest messages; they are stored and shown, and then what the
     * database holds for the dialog (kept deleted messages too), which is all it shows when the server
     * answers with an error.
     */
    public void loadMessages() {
        TLRPC.TL_messages_getHistory request = new TLRPC.TL_messages_getHistory();
        request.peer = getMessagesController().getInputPeer(dialogId);
        request.limit = 50;
        getConnectionsManager().sendRequest(request, (response, error) -> {
            if (response instanceof TLRPC.messages_Messages) {
                TLRPC.messages_Messages page = (TLRPC.messages_Messages) response;
                getMessagesStorage().putMessages(0, page.messages.size(), 0, dialogId, 0, page, false);
                showMessages(page);
            }
            getMessagesStorage().storageQueue.postRunnable(() -> showMessages(getMessagesStorage().loadDialogMessages(dialogId, request.limit)));
        });
    }

    /** Shows a page of the dialog's messages (newest first, as the server gives them). */
    private void showMessages(TLRPC.messages_Messages page) {
        org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
            getMessagesController().putUsers(page.users, false);
            getMessagesController().putChats(page.chats, false);
            messages.clear();
            for (int i = page.messages.size() - 1; i >= 0; i--) {
                messages.add(new org.telegram.messenger.MessageObject(currentAccount, page.messages.get(i), false));
            }
            Ic();
        });
    }

    /** The message's menu: the screen's own option (copy) and those that createMenu adds; a pick goes to processSelectedOption. */
    public boolean showMessageMenu(org.telegram.messenger.MessageObject message) {
        java.util.ArrayList<Integer> icons = new java.util.ArrayList<>();
        java.util.ArrayList<CharSequence> items = new java.util.ArrayList<>();
        java.util.ArrayList<Integer> options = new java.util.ArrayList<>();
        if (!android.text.TextUtils.isEmpty(message.messageText)) {
            options.add(OPTION_COPY);
            items.add(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.Copy));
            icons.add(org.zenlygram.android.R.drawable.msg_copy);
        }
        createMenu(message, null, icons, items, options);
        if (options.isEmpty()) {
            return false;
        }
        showDialog(new org.telegram.ui.ActionBar.AlertDialog.Builder(getParentActivity()).f(items.toArray(new CharSequence[0]),
                (dialog, which) -> processSelectedOption(options.get(which))).create());
        return true;
    }

    /** The chat's rows: a message cell each, showing its text. */
    public static class MessagesAdapter extends org.telegram.ui.Components.zi0 {
        private final ChatActivity fragment;

        public MessagesAdapter(ChatActivity fragment) {
            this.fragment = fragment;
        }

        @Override
        public int b() {
            return fragment.messages.size();
        }

        @Override
        public s4.d1_2 x(android.view.ViewGroup parent, int viewType) {
            org.telegram.ui.Cells.MessageCell cell = new org.telegram.ui.Cells.MessageCell(parent.getContext());
            cell.setLayoutParams(new s4.o0_2(-1, -2));
            return new org.telegram.ui.Components.ii0(cell);
        }

        @Override
        public void t(s4.d1_2 holder, int position) {
            ((org.telegram.ui.Cells.MessageCell) holder.a).setMessageObject(fragment.messages.get(position));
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

    /** Takes the chat from the account, when the screen is created and after it changed (its community link, say). */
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
    /** The id of the message a thread (comments or replies) opens from, 0 outside a thread. */
    public int r4;
    /** The kind of report the screen is opened for, -1 when it is no report. */
    public int reportType = -1;

    /** Whether the screen shows a thread of one message. */
    public boolean ka() {
        return r4 != 0;
    }

    /** Whether the screen is opened to pick messages for a report. */
    public boolean da() {
        return reportType >= 0;
    }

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

    /** The message bar under the list, once the view is made. */
    public org.telegram.ui.Components.ChatActivityEnterView chatActivityEnterView;
    /** The message replied to, and the thread's top message, for what is sent next (null for none). */
    public org.telegram.messenger.MessageObject replyTarget;
    public org.telegram.messenger.MessageObject topMessage;
    /** What the screen hands on with each send (the send helper here does not use it). */
    public Object sendExtras;
    /** In a channel's direct-messages forum, the peer whose thread is shown (0 otherwise). */
    public long monoForumPeerId;
    /** The suggested post being composed, sent with the next message. */
    public org.telegram.messenger.SuggestedPostInfo suggestedPost;
    /** The colours the chat's own theme gives, or null for the app's. */
    public org.telegram.ui.ActionBar.ThemeResourceProvider themeDelegate;
    /** Set once the user confirmed the pending action. */
    public boolean confirmed;
    /** The title of the quick-reply shortcut edited in this screen (chat mode 5). */
    public String quickReplyShortcut;
    /** The option last picked in the media pages' menu. */
    public org.telegram.ui.Components.PollOption currentOption;

    public Object getSendExtras() {
        return sendExtras;
    }

    public long getMonoForumPeerId() {
        return monoForumPeerId;
    }

    /** Ends a reply or a suggested post once its message is sent. */
    public void resetInputState(boolean animated) {
        replyTarget = null;
        suggestedPost = null;
    }

    /** Whether the account may write here: not for a chat it has left. */
    public boolean canSend() {
        return currentChat == null || !currentChat.left;
    }

    /** Sends a bot's inline result here (notify false: silently; a schedule date, 0 for now; the paid stars, or null). */
    public void sendInlineResult(TLRPC.BotInlineResult result, boolean notify, int scheduleDate, Long payload) {
        TLRPC.TL_messages_sendInlineBotResult request = new TLRPC.TL_messages_sendInlineBotResult();
        request.peer = getMessagesController().getInputPeer(dialogId);
        request.query_id = result.query_id;
        request.id = result.id;
        request.silent = !notify;
        request.schedule_date = scheduleDate;
        request.random_id = org.telegram.messenger.Utilities.random.nextLong();
        request.allow_paid_stars = payload != null ? payload : 0;
        getConnectionsManager().sendRequest(request, null);
        if (chatActivityEnterView != null) {
            chatActivityEnterView.setFieldText("");
        }
        resetInputState(false);
    }

    /** The option picked in the media pages' menu: kept, and the pages drawn again. */
    public static void onOptionResult(ChatActivity chat, MediaPage[] pages, org.telegram.ui.Components.PollOption option) {
        chat.currentOption = option;
        for (MediaPage page : pages) {
            if (page != null) {
                page.invalidate();
            }
        }
    }

}
