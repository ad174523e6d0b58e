/*
 * Reads users and chats from the account's database off the UI thread, then publishes them on the
 * UI thread. User rows are fetched with one parameterized IN query and deserialized one by one.
 * Chats are loaded by handing storage a comma-joined id string. Any read error is logged, and the
 * UI step still runs with whatever was collected. That step stores both lists in the controller,
 * then posts hiddenDialogsChanged.
 */
package app.dispatch3;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

/**
 * Kind 3 (storage queue): reads the stored users and chats of hidden dialogs that the account has
 * not loaded, hands them to the account's controller on the UI thread and asks the dialog lists to
 * reload. missingIds are the dialogs that asked for them.
 */
public final class StorageTask implements Runnable {
    /**
     * Each id is bound to one "?" placeholder of the user query, in list order.
     */
    public final ArrayList userIds;
    public final MessagesStorage storage;
    public final ArrayList chatIds;
    public final MessagesController controller;
    public final ArrayList missingIds;
    public final int account;
    public final int kind;

    public StorageTask(ArrayList userIds, MessagesStorage storage, ArrayList chatIds, MessagesController controller, ArrayList missingIds, int account, int kind) {
        this.userIds = userIds;
        this.storage = storage;
        this.chatIds = chatIds;
        this.controller = controller;
        this.missingIds = missingIds;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<TLRPC.User> users = new ArrayList<>();
        ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        try {
            if (!userIds.isEmpty()) {
                // Three ids give "?,?,?", with args holding the ids in the same order.
                StringBuilder marks = new StringBuilder();
                Object[] args = new Object[userIds.size()];
                for (int i = 0; i < args.length; i++) {
                    marks.append(i == 0 ? "?" : ",?");
                    args[i] = userIds.get(i);
                }
                SQLiteCursor cursor = storage.database.queryFinalized("SELECT data FROM users WHERE uid IN(" + marks + ")", args);
                try {
                    while (cursor.next()) {
                        NativeByteBuffer data = cursor.byteBufferValue(0);
                        if (data != null) {
                            // The row's first 32-bit int is the TL constructor handed to
                            // TLdeserialize; the buffer is reused right after parsing.
                            TLRPC.User user = TLRPC.User.TLdeserialize(data, data.readInt32(false), false);
                            data.reuse();
                            if (user != null) {
                                users.add(user);
                            }
                        }
                    }
                } finally {
                    // The cursor is disposed even when a row fails to parse.
                    cursor.dispose();
                }
            }
            if (!chatIds.isEmpty()) {
                StringBuilder ids = new StringBuilder();
                for (Object id : chatIds) {
                    // Chat ids [5, 9] give "5,9", the string form loadChatsByIds takes.
                    ids.append(ids.length() == 0 ? "" : ",").append(id);
                }
                storage.loadChatsByIds(ids.toString(), chats);
            }
        } catch (Throwable e) {
            // After a failure, the users and chats read so far, possibly none, still go to the UI
            // step.
            FileLog.e(e);
        }
        // Both lists are put before the notification, so listeners already find the new users and
        // chats.
        AndroidUtilities.runOnUIThread(() -> {
            controller.putUsers(users, true);
            controller.putChats(chats, true);
            NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.hiddenDialogsChanged);
        });
    }
}
