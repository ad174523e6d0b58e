/*
 * Runs one small maintenance step on a TasksCloudAccount, chosen by kind. Kinds 0, 3, 4 and 5
 * change nothing on a closed account, while kinds 1 and 2 and any kind outside 0 to 5 run without
 * that check. Kinds 4 and 5 behave identically.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.Iterator;

import org.telegram.messenger.AccountNotifier;

public final class SessionTask implements Runnable {
    public final int kind;
    public final TasksCloudAccount session;

    public SessionTask(int kind, TasksCloudAccount session) {
        this.kind = kind;
        this.session = session;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                TasksCloudAccount account = this.session;
                if (!account.closed) {
                    OutboxSync outboxSyncHolder = account.outboxSync;
                    if (outboxSyncHolder != null) {
                        // Detaches the accept listener from the account's outbox sync, if one
                        // exists.
                        outboxSyncHolder.acceptListener = null;
                    }
                }
                break;
            }
            case 1: {
                TasksCloudAccount account = this.session;
                ArrayList observers = account.observers;
                // The idle callback is scheduled 350 ms later only when observers are registered.
                if (!observers.isEmpty()) {
                    AccountNotifier.getInstance(account.accountIndex).postDelayed(account.idleCallback, 350);
                }
                // Replaces the state with an empty snapshot of code 9 and delivers it over a copy
                // of the observer list, so observers may add or remove themselves inside onChange.
                account.accountState = TaskSnapshot.empty(9, account.telegramId);
                Iterator it = new ArrayList(observers).iterator();
                while (it.hasNext()) {
                    ((ChangeListener) it.next()).onChange(account.accountState);
                }
                break;
            }
            case 2:
                this.session.releaseContext();
                break;
            case 3: {
                TasksCloudAccount account = this.session;
                // Kind 3 pushes an empty snapshot of code 2; kinds 4 and 5 re-push a copy of the
                // current state, and that copy is made even when the account is closed.
                TaskSnapshot emptySnapshot = TaskSnapshot.empty(2, account.telegramId);
                if (!account.closed) {
                    account.refreshAccountState(emptySnapshot);
                }
                break;
            }
            case 4: {
                TasksCloudAccount account = this.session;
                TaskSnapshot snapshotCopy = account.accountState.copy();
                if (!account.closed) {
                    account.refreshAccountState(snapshotCopy);
                }
                break;
            }
            case 5: {
                TasksCloudAccount account = this.session;
                TaskSnapshot snapshotCopy = account.accountState.copy();
                if (!account.closed) {
                    account.refreshAccountState(snapshotCopy);
                }
                break;
            }
            default: {
                TasksCloudAccount account = this.session;
                account.onRealtimeUpdate();
                break;
            }
        }
    }
}
