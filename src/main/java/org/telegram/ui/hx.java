package org.telegram.ui;

import android.os.Bundle;

/**
 * The chat list: the account's chats, newest first (pinned ones on top, hidden ones left out), loaded
 * from the server. A tap opens the chat; a long press offers hide, lock, mute and pin. Opened with
 * "onlySelect" it is a picker that hands the tapped chat on. {@link DialogsActivity} is its readable name.
 */
public class hx extends org.telegram.ui.ActionBar.BaseFragment implements org.telegram.messenger.rr {
    /** Hears the chats picked when the list was opened with "onlySelect". */
    public bx H2;
    /** Hears the chats picked, under the readable delegate type (the gift transfer sets it). */
    public DialogsSelectedDelegate dialogsCallback;
    /** The chats shown, in order, and the list that shows them. */
    public final java.util.ArrayList<org.telegram.tgnet.TLRPC.Dialog> dialogsList = new java.util.ArrayList<>();
    public org.telegram.ui.Components.RecyclerListView listView;
    /** Keeps the extra pins (beyond the account's limit) in order when the chats load. */
    private final app.notify.NotificationObserver pinnedDialogs = new app.notify.NotificationObserver(10);
    /** The screen's search. */
    public org.telegram.ui.Components.rl0 F0;
    /** The search field (a0) and the action bar item that opens and closes it (b0). */
    public org.telegram.ui.Components.a00 a0;
    public org.telegram.ui.ActionBar.ActionBarMenuItem b0;
    /** The row of stories above the chats (h its view, where a story opens from). */
    public final StoriesRow H0 = new StoriesRow();

    public static final class StoriesRow {
        public android.view.View h;
    }

    /** Moves the floating button (button) out by value (state keeps it): 0 in place, 1 below the screen. */
    public static void z1(android.view.View button, gx state, Float value) {
        state.progress = value;
        if (button != null) {
            button.setTranslationY(value * (button.getHeight() + org.telegram.messenger.AndroidUtilities.dp(16)));
        }
    }

    public hx(Bundle args) {
        super(args);
    }

    @Override
    public boolean useSimpleActionBar() {
        return true;
    }

    public boolean isPicker() {
        return arguments != null && arguments.getBoolean("onlySelect");
    }

    @Override
    public boolean onFragmentCreate() {
        org.telegram.messenger.NotificationCenter center = getNotificationCenter();
        center.addObserver(pinnedDialogs, org.telegram.messenger.NotificationCenter.dialogsNeedReload);
        center.addObserver(pinnedDialogs, 113);
        center.addObserver(this, org.telegram.messenger.NotificationCenter.dialogsNeedReload);
        getMessagesController().loadDialogs(0, 100);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        org.telegram.messenger.NotificationCenter center = getNotificationCenter();
        center.removeObserver(pinnedDialogs, org.telegram.messenger.NotificationCenter.dialogsNeedReload);
        center.removeObserver(pinnedDialogs, 113);
        center.removeObserver(this, org.telegram.messenger.NotificationCenter.dialogsNeedReload);
        super.onFragmentDestroy();
    }

    /** The list's bar carries the app's name; while the secret vault is set up, a long press on that title opens it. */
    @Override
    public android.view.View createView(android.content.Context context) {
        actionBar = simpleActionBar;
        actionBar.setTitle(org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.AppName));
        app.vault.HiddenDialogs.attachTouchListeners(this, actionBar, app.vault.SecretVault.vaultActive);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(context);
        listView = new org.telegram.ui.Components.RecyclerListView(context);
        listView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context));
        listView.setAdapter(new DialogsAdapter(this));
        listView.setOnItemClickListener((view, position) -> onDialogClick(dialogsList.get(position).id));
        listView.setOnItemLongClickListener((org.telegram.ui.Components.RecyclerListView.OnItemLongClickListener) (view, position) -> !isPicker() && showDialogActions(dialogsList.get(position).id));
        frame.addView(listView, new android.widget.FrameLayout.LayoutParams(-1, -1));
        updateDialogs();
        return frame;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDialogs();
    }

    /** Takes the account's chats again: hidden ones out, pinned ones first (highest pin number on top), then newest first. */
    public void updateDialogs() {
        dialogsList.clear();
        for (org.telegram.tgnet.TLRPC.Dialog dialog : getMessagesController().allDialogs) {
            if (dialog.folder_id == 0 && !app.vault.SecretVault.isHidden(currentAccount, dialog.id)) {
                dialogsList.add(dialog);
            }
        }
        dialogsList.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1)
                : a.pinned ? Integer.compare(b.pinnedNum, a.pinnedNum) : Integer.compare(b.last_message_date, a.last_message_date));
        if (listView != null && listView.getAdapter() != null) {
            listView.getAdapter().notifyDataSetChanged();
        }
    }

    /** A tapped chat: a picker hands it to its delegate, the list opens it. */
    public void onDialogClick(long dialogId) {
        if (!isPicker()) {
            presentFragment(ChatActivity.newInstance(dialogId));
        } else if (H2 != null) {
            java.util.ArrayList<org.telegram.messenger.er> picked = new java.util.ArrayList<>();
            picked.add(new org.telegram.messenger.er(dialogId, 0));
            H2.z(this, picked, null, false, true, 0, 0, null);
        } else if (dialogsCallback != null) {
            java.util.ArrayList<org.telegram.messenger.DialogEntry> picked = new java.util.ArrayList<>();
            picked.add(new org.telegram.messenger.DialogEntry(dialogId));
            dialogsCallback.didSelectDialogs(this instanceof DialogsPickerFragment ? (DialogsPickerFragment) this : null, picked, null, true, false, 0, 0, null);
        }
    }

    /**
     * The chat's quick actions: hide it in the vault, lock it, mute or unmute it (vault.ClickHandler 0, 1, 2),
     * pin or unpin it (the messenger's pin step).
     */
    public boolean showDialogActions(long dialogId) {
        org.telegram.tgnet.TLRPC.Dialog chat = getMessagesController().dialogs.get(dialogId);
        boolean pinned = chat != null && chat.pinned;
        CharSequence[] items = {
                org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.HideChat),
                org.telegram.messenger.LocaleController.getString(org.zenlygram.android.R.string.LockChat),
                org.telegram.messenger.LocaleController.getString(getMessagesController().q2(dialogId, 0L, null) ? org.zenlygram.android.R.string.UnmuteChat : org.zenlygram.android.R.string.MuteChat),
                org.telegram.messenger.LocaleController.getString(pinned ? org.zenlygram.android.R.string.UnpinChat : org.zenlygram.android.R.string.PinChat)};
        showDialog(new org.telegram.ui.ActionBar.AlertDialog.Builder(getParentActivity()).f(items, (dialog, which) -> {
            if (which == 3) {
                getMessagesController().z3(dialogId, !pinned, null, 0L);
            } else {
                new app.vault.ClickHandler(this, dialogId, which).onClick(null);
            }
            updateDialogs();
        }).create());
        return true;
    }

    /** The chat list's rows: a dialog cell each. */
    public static class DialogsAdapter extends org.telegram.ui.Components.zi0 {
        private final hx fragment;

        public DialogsAdapter(hx fragment) {
            this.fragment = fragment;
        }

        @Override
        public int b() {
            return fragment.dialogsList.size();
        }

        @Override
        public s4.d1_2 x(android.view.ViewGroup parent, int viewType) {
            org.telegram.ui.Cells.t2_2 cell = new org.telegram.ui.Cells.t2_2(null, parent.getContext(), false, fragment.currentAccount, null);
            cell.setLayoutParams(new s4.o0_2(-1, -2));
            return new org.telegram.ui.Components.ii0(cell);
        }

        @Override
        public void t(s4.d1_2 holder, int position) {
            ((org.telegram.ui.Cells.t2_2) holder.a).h0(fragment.dialogsList.get(position), 0, 0);
        }
    }

    /**
     * A chat picked in the list was confirmed (success) for linking to the community: it is linked;
     * the list closes once it is, and shows a failure as a bulletin.
     */
    public static void E0(int account, long communityId, org.telegram.tgnet.TLRPC.Chat chat, hx fragment, boolean hidden, boolean success) {
        if (!success || chat == null) {
            return;
        }
        org.telegram.messenger.MessagesController.getInstance(account).O2(-chat.id, communityId, false, hidden, (response, error) -> {
            if (error == null) {
                fragment.finishFragment();
            } else {
                org.telegram.ui.Components.BulletinFactory.of(fragment).showForError((org.telegram.tgnet.TLRPC.TL_error) error, false);
            }
        });
    }

    /** The account's chats were loaded: the list shows them. */
    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        if (id == org.telegram.messenger.NotificationCenter.dialogsNeedReload) {
            updateDialogs();
        }
    }
}
