package stats;

import app.migration.MigrationRegistry;

/**
 * A plain shared object (lock or registry marker for its holders). clear ends a migration run:
 * the account's MigrationRegistry busy flag, set by TaskSyncHelper.migrateAccount, drops again.
 */
public class StatsReporter {
    public static void clear(int account) {
        if (MigrationRegistry.isValidAccount(account)) {
            MigrationRegistry.busy[account].set(false);
        }
    }
}
