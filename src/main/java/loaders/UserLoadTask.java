/*
 * Reads the stored users for a list of ids in one query and hands them over on the UI thread. One
 * placeholder is built per id so the ids go in as bound arguments. Each stored blob is then
 * deserialized, and rows with no data or no parsed user are skipped. A failure is logged, and the
 * users read so far still go to the controller before onLoaded runs.
 */
package loaders;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

/**
 * Kind 3 (storage queue): reads the stored users with the given ids, hands them to the account's
 * controller on the UI thread and then runs onLoaded there.
 */
public final class UserLoadTask implements Runnable {
    public final MessagesStorage storage;
    public final ArrayList userIds;
    public final MessagesController controller;
    public final Runnable onLoaded;
    public final int kind;

    public UserLoadTask(MessagesStorage storage, ArrayList userIds, MessagesController controller, Runnable onLoaded, int kind) {
        this.storage = storage;
        this.userIds = userIds;
        this.controller = controller;
        this.onLoaded = onLoaded;
        this.kind = kind;
    }

    @Override
    public void run() {
        ArrayList<TLRPC.User> users = new ArrayList<>();
        try {
            StringBuilder marks = new StringBuilder();
            Object[] args = new Object[userIds.size()];
            // For ids 5, 7 and 9 this builds the marks "?,?,?" and the args [5, 7, 9].
            for (int i = 0; i < args.length; i++) {
                marks.append(i == 0 ? "?" : ",?");
                args[i] = userIds.get(i);
            }
            SQLiteCursor cursor = storage.database.queryFinalized("SELECT data FROM users WHERE uid IN(" + marks + ")", args);
            try {
                while (cursor.next()) {
                    NativeByteBuffer data = cursor.byteBufferValue(0);
                    if (data != null) {
                        // The first int read is the constructor id that TLdeserialize uses to pick
                        // the user type, and reuse then gives the buffer back.
                        TLRPC.User user = TLRPC.User.TLdeserialize(data, data.readInt32(false), false);
                        data.reuse();
                        if (user != null) {
                            users.add(user);
                        }
                    }
                }
            } finally {
                // Disposed in finally, so the cursor is released even when reading a row throws.
                cursor.dispose();
            }
        } catch (Throwable e) {
            FileLog.e(e);
        }
        // putUsers runs before onLoaded on the UI thread, so onLoaded finds the loaded users
        // already in the controller.
        AndroidUtilities.runOnUIThread(() -> {
            controller.putUsers(users, true);
            onLoaded.run();
        });
    }
}
