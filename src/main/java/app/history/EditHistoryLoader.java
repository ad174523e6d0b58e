/*
 * Loads the recent saved versions of one message on whatever thread runs it, then hands the list
 * to n8_2(26, callback, list) through AndroidUtilities.e3. The list is empty when edit history is
 * disabled, the history database cannot be opened or the query throws, so the callback always gets
 * a non-null list.
 */
package app.history;

import app.settings.Settings2;
import app.tasks3.MutationInfo;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.q00;
import org.telegram.ui.Wallet.n8_2;

public final class EditHistoryLoader implements Runnable {

    public final int accountId;
    public final MessagesStorage account;
    public final long dialogId;
    public final int messageId;
    public final MutationInfo callback;

    public EditHistoryLoader(int i, MessagesStorage messagesStorage, long dialogId, int messageId, MutationInfo mutationInfo) {
        this.accountId = i;
        this.account = messagesStorage;
        this.dialogId = dialogId;
        this.messageId = messageId;
        this.callback = mutationInfo;
    }

    @Override
    public final void run() {
        int i = this.accountId;
        MessagesStorage messagesStorage = this.account;
        long j = this.dialogId;
        int i2 = this.messageId;
        ArrayList<AccountMessage> arrayList = new ArrayList<>();
        try {
            if (Settings2.editHistoryEnabled.isEnabled()) {
                SQLiteDatabase openDatabase = MessageHistoryStore.openDatabase(i, messagesStorage, true);
                if (openDatabase != null) {
                    long userId = q00.i(i).e();
                    // Loads only versions newer than the same recent threshold the counts use,
                    // passing userId taken from q00.i(i).e().
                    arrayList = MessageHistoryStore.loadEditVersions(
                        openDatabase, j, i2,
                        MessageMenuHelper.getRecentThreshold(MessageMenuHelper.currentTimeSeconds()),
                        userId);
                }
            }
        } catch (Throwable th) {
            FileLog.g(th);
        }
        AndroidUtilities.e3(new n8_2(26, this.callback, arrayList));
    }
}
