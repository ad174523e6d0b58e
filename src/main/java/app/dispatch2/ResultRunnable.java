/*
 * Finishes network or file work on the UI thread for four callers, chosen by kind: a handled chat
 * join request, an Event reply, a file opened in the photo viewer for sticker editing, and a
 * password update. The fields are untyped slots whose meaning depends on the constructor, and run
 * casts them back by kind before acting. RequestCallback builds kinds 0, 1 and 3. Kind 3, and any
 * other unlisted value, reaches the password branch.
 */
package app.dispatch2;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import callback.Event;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.PhotoEntry;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.ActionBarMenu;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.AlertsCreator;
import org.telegram.ui.Components.AvatarBulletinLayout;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.AvatarImageView;
import org.telegram.ui.Components.BulletinFactory;
import org.telegram.ui.Components.FontSpan;
import org.telegram.ui.Components.PhotoProvider;
import org.telegram.ui.PasswordSetupActivity;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.StickerSetEditor;

public final class ResultRunnable implements Runnable {
    /**
     * Slot names do not match their contents: energyRunnable holds the importer, ids, chat
     * activity or hash, and error and owner hold the entries and file for kind 2.
     */
    public final Object energyRunnable;
    public final Object error;
    public final int kind;
    public final Object owner;
    public final Object response;
    public final boolean flag;
    public final Object user;
    public final Object invite;

    public ResultRunnable(JoinRequestsList joinRequestsList, TLRPC.TL_error error, TLObject response, TLRPC.TL_chatInviteImporter importer, boolean notify, TLRPC.User user, TLRPC.TL_messages_hideChatJoinRequest request) {
        this.kind = 0;
        this.owner = joinRequestsList;
        this.error = error;
        this.response = response;
        this.energyRunnable = importer;
        this.flag = notify;
        this.user = user;
        this.invite = request;
    }

    public ResultRunnable(Event event, TLRPC.TL_error error, TLObject response, int[] ids, ArrayList users, boolean value, TLRPC.User user) {
        this.kind = 1;
        this.owner = event;
        this.error = error;
        this.response = response;
        this.energyRunnable = ids;
        this.invite = users;
        this.flag = value;
        this.user = user;
    }

    public ResultRunnable(PasswordSetupActivity activity, TLRPC.TL_error error, boolean value, TLObject response, byte[] hash, String text, TL_account.passwordInputSettings settings) {
        this.kind = 3;
        this.owner = activity;
        this.error = error;
        this.flag = value;
        this.response = response;
        this.energyRunnable = hash;
        this.user = text;
        this.invite = settings;
    }

    /**
     * Kind 2 stores the file in owner, the entries in error, the fragment in response and the chat
     * activity in energyRunnable; withSet decides whether the document and sticker set are
     * applied.
     */
    public ResultRunnable(File file, ArrayList entries, BaseFragment baseFragment, ChatActivity chatActivity, TLRPC.Document document, boolean withSet, TLRPC.TL_messages_stickerSet stickerSet) {
        this.kind = 2;
        this.owner = file;
        this.error = entries;
        this.response = baseFragment;
        this.energyRunnable = chatActivity;
        this.user = document;
        this.flag = withSet;
        this.invite = stickerSet;
    }

    @Override
    public final void run() {
        // stickerSet stays null unless kind 2 runs with flag set.
        TLRPC.TL_messages_stickerSet stickerSet = null;
        int kind = this.kind;
        boolean flag = this.flag;
        Object invite = this.invite;
        Object user = this.user;
        Object energyRunnable = this.energyRunnable;
        Object error = this.error;
        Object owner = this.owner;
        Object response = this.response;
        switch (kind) {
            case 0:
                JoinRequestsList joinRequestsList = (JoinRequestsList) owner;
                TLRPC.TL_error requestError = (TLRPC.TL_error) error;
                TLObject result = (TLObject) response;
                TLRPC.TL_chatInviteImporter importer = (TLRPC.TL_chatInviteImporter) energyRunnable;
                TLRPC.User importerUser = (TLRPC.User) user;
                TLRPC.TL_messages_hideChatJoinRequest request = (TLRPC.TL_messages_hideChatJoinRequest) invite;
                int account = joinRequestsList.currentAccount;
                ArrayList<TLRPC.TL_chatInviteImporter> importersList = joinRequestsList.importersList;
                BaseFragment baseFragment = joinRequestsList.fragment;
                // If the fragment or its activity is gone, the reply is dropped and neither list
                // is changed.
                if (baseFragment == null || baseFragment.getParentActivity() == null) {
                    return;
                }
                if (requestError == null) {
                    TLRPC.TL_updates updates = (TLRPC.TL_updates) result;
                    // Only the first chat in the updates is refreshed with loadFullChat.
                    if (!updates.chats.isEmpty()) {
                        TLRPC.Chat chat = updates.chats.get(0);
                        AccountHub.getInstance(account).loadFullChat(0, chat.id, true);
                    }
                    // Removes the first entry with the importer's user id; any later duplicates
                    // stay.
                    for (int i = 0; i < importersList.size(); i++) {
                        if (importersList.get(i).user_id == importer.user_id) {
                            importersList.remove(i);
                            break;
                        }
                    }
                    ImporterAdapter importerAdapter = joinRequestsList.adapter;
                    JoinRequestsList parentList = importerAdapter.parent;
                    ArrayList adapterImporters = parentList.importers;
                    // The adapter's list is searched separately so that its own index is known for
                    // the removal notice.
                    int position = 0;
                    int removedIndex = -1;
                    while (true) {
                        if (position >= adapterImporters.size()) {
                            break;
                        }
                        if (((TLRPC.TL_chatInviteImporter) adapterImporters.get(position)).user_id == importer.user_id) {
                            removedIndex = position;
                            break;
                        }
                        position++;
                    }
                    if (removedIndex >= 0) {
                        adapterImporters.remove(removedIndex);
                        // The adapter position is the list index plus one when useTheme is false.
                        // Example: removedIndex 2 with useTheme false notifies position 3; with
                        // useTheme true it notifies 2.
                        importerAdapter.notifyRemoved((!parentList.useTheme ? 1 : 0) + removedIndex);
                        // When the last row goes, position 1 is also reported as removed.
                        if (adapterImporters.isEmpty()) {
                            importerAdapter.notifyRemoved(1);
                        }
                    }
                    // Refreshes the empty state for the current query after the removal.
                    joinRequestsList.updateEmptyState(joinRequestsList.searchQuery, false, true);
                    // flag asks for a confirmation bulletin showing the user's avatar and name.
                    if (flag) {
                        AvatarBulletinLayout layout = new AvatarBulletinLayout(baseFragment.getParentActivity(), baseFragment.getResourceProvider());
                        layout.imageView.setRoundRadius(AndroidUtilities.dp(15.0f));
                        AvatarImageView avatarView = layout.imageView;
                        avatarView.setForUser(importerUser, new AvatarDrawable(0, importerUser));
                        String userName = UserObject.getUserName(importerUser, true);
                        // Channels and groups use different localized strings, each filled with
                        // the user name.
                        String text = joinRequestsList.isChannel ? LocaleController.formatString("HasBeenAddedToChannel", null, 2131749363, userName) : LocaleController.formatString("HasBeenAddedToGroup", null, 2131749362, userName);
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                        // The first occurrence of the name in the final text is made bold.
                        int nameIndex = text.indexOf(userName);
                        spannableStringBuilder.setSpan(new FontSpan(AndroidUtilities.boldTypeface()), nameIndex, userName.length() + nameIndex, 18);
                        layout.textView.setText(spannableStringBuilder);
                        // With no importers left, the bulletin goes on the fragment; otherwise it
                        // goes inside the list's parentLayout. Both use duration 2750.
                        if (importersList.isEmpty()) {
                            BulletinFactory.make(baseFragment, layout, 2750).show();
                        } else {
                            BulletinFactory.makeIn(joinRequestsList.parentLayout, layout, 2750).show();
                        }
                    }
                    // Menu item 0 is shown or hidden depending on whether importers remain, but
                    // only when there is no search query and hasActionBar is set.
                    ActionBarMenu menu = baseFragment.getActionBar().createMenu();
                    if (!TextUtils.isEmpty(joinRequestsList.searchQuery) || !joinRequestsList.hasActionBar) {
                        return;
                    }
                    menu.getItem(0).setVisibility(importersList.isEmpty() ? 8 : 0);
                    return;
                }
                // On failure, the importer stays in both lists and the error goes to AlertsCreator
                // together with the original request.
                AlertsCreator.processError(account, requestError, baseFragment, request);
                return;

            case 1:
                TLRPC.TL_error eventError = (TLRPC.TL_error) error;
                TLObject eventResponse = (TLObject) response;
                int[] ids = (int[]) energyRunnable;
                ArrayList users = (ArrayList) invite;
                TLRPC.User eventUser = (TLRPC.User) user;
                // Kind 1 only unpacks the slots and hands them to Event.processResponse.
                Event.processResponse((Event) owner, eventError, eventResponse, ids, users, flag, eventUser);
                return;
            case 2:
                File file = (File) owner;
                ArrayList entries = (ArrayList) error;
                BaseFragment parentFragment = (BaseFragment) response;
                ChatActivity chatActivity = (ChatActivity) energyRunnable;
                TLRPC.Document document = (TLRPC.Document) user;
                TLRPC.TL_messages_stickerSet loadedSet = (TLRPC.TL_messages_stickerSet) invite;
                // The file becomes a new photo entry at the end of entries, and openPhotoForSelect
                // is then called with index 0.
                entries.add(new PhotoEntry(0, file.getAbsolutePath(), 0, false, 0, 0));
                // The viewer's parent activity and resource provider are set before it opens.
                PhotoViewer.getInstance().setParentActivity(parentFragment.getParentActivity(), null, parentFragment.getResourceProvider());
                PhotoViewer.getInstance().openPhotoForSelect(entries, 0, 11, false, new PhotoProvider(), chatActivity);
                PhotoViewer photoViewer = PhotoViewer.getInstance();
                // The document is always passed as the first argument to setDocument. flag decides
                // whether it is also passed as the second argument, and whether the editor gets
                // the loaded sticker set or null.
                TLRPC.Document selectedDocument = flag ? document : null;
                photoViewer.setDocument(document, selectedDocument, false, null);
                StickerSetEditor editor = StickerSetEditor.getInstance();
                if (flag) {
                    stickerSet = loadedSet;
                }
                editor.stickerSet = stickerSet;
                return;
            default:
                PasswordSetupActivity activity = (PasswordSetupActivity) owner;
                TLRPC.TL_error passwordError = (TLRPC.TL_error) error;
                TLObject passwordResponse = (TLObject) response;
                byte[] hash = (byte[]) energyRunnable;
                String text2 = (String) user;
                TL_account.passwordInputSettings settings = (TL_account.passwordInputSettings) invite;
                // The password branch forwards every slot to onPasswordUpdated, with text and
                // settings unpacked from the user and invite slots.
                PasswordSetupActivity.onPasswordUpdated(activity, passwordError, this.flag, passwordResponse, hash, text2, settings);
                return;
        }
    }

}
