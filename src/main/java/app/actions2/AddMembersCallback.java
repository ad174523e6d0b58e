/*
 * Callback holder with untyped slots, reused by three entry points: a name-entry dialog's confirm
 * click, the completion of one folder step over a list of folders, and a dialog picker that adds a
 * user to the chosen chat. Each method casts the fields to the types given by one constructor, so
 * an instance works only for the entry point that matches how it was built. The completion path
 * hands the folder list back to FolderCache.fetchFolders with index + 1.
 */
package app.actions2;

import android.widget.EditText;
import android.widget.TextView;

import app.animation.listeners.IndexCallback;
import app.callback.CountItem;
import app.callback.CountItemStore;
import app.callback.NameEditText;
import app.migration.CompletionListener;
import app.migration.ErrorCode;
import app.migration.TaskStore;
import app.ui.callbacks.CallbackDispatcher;

import java.util.ArrayList;

import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BooleanCallback;
import org.telegram.messenger.DialogEntry;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserNameFormatter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog2;
import org.telegram.ui.ActionBar.EventSource;
import org.telegram.ui.AddAdminResultCallback;
import org.telegram.ui.AddMembersConfirmListener;
import org.telegram.ui.DialogsPickerFragment;
import org.telegram.ui.DialogsSelectedDelegate;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.TopicSelection;

public final class AddMembersCallback implements CompletionListener, EventSource, DialogsSelectedDelegate {
    /**
     * Slots whose meaning depends on the constructor. index is an item-store instance for the
     * click, a position for the folder step, or an account for the picker.
     */
    public final Object owner;
    public final Object target;
    public final Object key;
    public final Object extra;
    public final Object items;
    public final int index;

    /**
     * Used by onComplete, which passes the list back with index + 1.
     */
    public AddMembersCallback(FolderCache owner, CallbackDispatcher target, String key, TaskStore extra, ArrayList items,
            int index) {
        this.owner = owner;
        this.target = target;
        this.key = key;
        this.extra = extra;
        this.items = items;
        this.index = index;
    }

    @Override
    public void onClick(AlertDialog2 dialog, int which) {
        EditText input = (NameEditText) owner;
        IndexCallback callback = (IndexCallback) target;
        CountItem current = (CountItem) key;
        TextView errorView = (TextView) extra;
        BooleanCallback onDone = (BooleanCallback) items;
        String text = input.getText().toString();
        // Accepts names of 1 to 32 characters, counted as UTF-16 units. An empty field or 33
        // characters shakes the input and reports FALSE.
        if (text.length() > 0 && text.length() <= 32) {
            CountItemStore store = CountItemStore.getInstance(index);
            // An item may keep its own name. With no current item the id is -1, so any existing
            // item with that name counts as a clash.
            int currentId = current == null ? -1 : current.id;
            CountItem existing = store.findByName(text);
            // The name is taken by another item
            if (existing != null && existing.id != currentId) {
                AndroidUtilities.shakeError(input);
                errorView.setText(LocaleController.getString(2131752662, null));
                // A clash reports TRUE to the callback, which tells it apart from the length
                // failure's FALSE. The dialog stays open.
                callback.accept(Boolean.TRUE);
                return;
            }
            // The accepted name is handed on before the dialog is dismissed.
            onDone.accept(text);
            dialog.dismiss();
            return;
        }
        AndroidUtilities.shakeError(input);
        callback.accept(Boolean.FALSE);
    }

    @Override
    public void onComplete(Object result, ErrorCode error) {
        FolderCache cache = (FolderCache) owner;
        CallbackDispatcher dispatcher = (CallbackDispatcher) target;
        String folderKey = (String) key;
        TaskStore store = (TaskStore) extra;
        ArrayList folders = (ArrayList) items;
        // NOT_FOUND counts as success. Any other error syncs the cache and reports the status, and
        // no further fetch is started.
        if (error != null && error != ErrorCode.NOT_FOUND) {
            cache.sync(null);
            cache.onStatusResult(error, dispatcher);
            return;
        }
        // The folder's key leaves closedFolders and loses its label before the next fetch starts.
        cache.closedFolders.remove(folderKey);
        cache.setLabel(folderKey, null);
        cache.fetchFolders(store, folders, index + 1, dispatcher);
    }

    @Override
    public boolean didSelectDialogs(DialogsPickerFragment fragment, ArrayList list, CharSequence message, boolean notify,
            boolean scheduled, int scheduleDate, int repeat, TopicSelection topics) {
        LaunchActivity activity = (LaunchActivity) owner;
        TLRPC.User user = (TLRPC.User) target;
        String botStart = (String) key;
        String adminRightsText = (String) extra;
        DialogsPickerFragment picker = (DialogsPickerFragment) items;
        String launchTag = LaunchActivity.launchTag;
        // Only the first selected dialog is used, and its negated id is used to look up the chat.
        // The chat is looked up on the activity's current account, while the add is made on the
        // account held in index.
        long dialogId = ((DialogEntry) list.get(0)).dialogId;
        TLRPC.Chat chat = AccountHub.getInstance(activity.currentAccount).getChat(-dialogId);
        int account = this.index;
        // The user is added directly when the account created the chat or holds add_admins.
        // Otherwise, including when the chat is unknown, a confirmation alert is shown. Both paths
        // return true.
        canAddAdmins: {
            if (chat != null) {
                if (!chat.creator) {
                    TLRPC.TL_chatAdminRights adminRights = chat.admin_rights;
                    if (adminRights == null || !adminRights.add_admins) {
                        break canAddAdmins;
                    }
                }
                AccountHub.getInstance(account).addUserToChat(chat, user,
                        new AddAdminResultCallback(activity, botStart, adminRightsText, account, chat, picker, user, dialogId));
                return true;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = LocaleController.getString(2131754463, null);
        AlertDialog2 dialog = builder.dialog;
        dialog.title = title;
        // An unknown chat shows an empty title in the alert message.
        String chatTitle = chat == null ? "" : chat.title;
        dialog.message = AndroidUtilities.replaceTags(LocaleController.formatString("AddMembersAlertNamesText", null, 2131754399,
                UserNameFormatter.getUserName(user), chatTitle));
        builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
        // The positive button passes the dialog id, account, user and admin-rights text to
        // AddMembersConfirmListener.
        builder.setPositiveButton(LocaleController.getString(2131754463, null),
                new AddMembersConfirmListener(activity, dialogId, account, user, adminRightsText));
        builder.show();
        return true;
    }

    public AddMembersCallback(NameEditText owner, IndexCallback target, int index, CountItem key, TextView extra,
            BooleanCallback items) {
        this.owner = owner;
        this.target = target;
        this.index = index;
        this.key = key;
        this.extra = extra;
        this.items = items;
    }

    public AddMembersCallback(LaunchActivity owner, int index, TLRPC.User target, String key, String extra,
            DialogsPickerFragment items) {
        this.owner = owner;
        this.index = index;
        this.target = target;
        this.key = key;
        this.extra = extra;
        this.items = items;
    }
}
