package taskjobs;

import app.delegate.Delegate;
import app.migration.MigrationRegistry;
import app.tasks4.ProtocolException;
import app.tasks4.ProtocolStrings;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.q00;

/**
 * One local-to-cloud migration pass for an account, queued by MigrationRegistry.requestResync on
 * its executor. It runs only while the account still holds the user it was queued for; a failure
 * is tracked as "failed". Afterwards the account may be queued again, and its state is
 * recomputed.
 */
public final class ResyncJob implements Runnable {
    public final int account;
    public final long userId;
    public final TasksCloudAccount session;
    public final String locale;

    public ResyncJob(int account, long userId, TasksCloudAccount session, String locale) {
        this.account = account;
        this.userId = userId;
        this.session = session;
        this.locale = locale;
    }

    @Override
    public void run() {
        try {
            if (userId != 0 && q00.i(account).e() == userId) {
                final Delegate delegate = new Delegate(0);
                delegate.target = session;
                TaskSyncHelper.migrateAccount(account, new com.google.android.gms.internal.cast.a_2(account), delegate, MigrationRegistry.observerRegistry, locale, System.currentTimeMillis());
            }
        } catch (ProtocolException e) {
            TaskSyncHelper.markMigrationFailed(account, ProtocolStrings.errorCodeName(e.code));
        } catch (RuntimeException e) {
            TaskSyncHelper.markMigrationFailed(account, e.getClass().getSimpleName());
        } finally {
            MigrationRegistry.requested[account].set(false);
            MigrationRegistry.updateState(account);
        }
    }
}
