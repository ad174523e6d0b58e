/*
 * Asks MigrationRegistry for a resync for one account slot when a version 3 snapshot arrives, at
 * least 10 seconds have passed since the last request, and the account state is 1.
 */
package app.migration;

import app.tasks4.ChangeListener;
import app.tasks4.TaskSnapshot;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;

public final class MigrationListener implements ChangeListener {

    public final int account;
    public final TasksCloudAccount session;

    public MigrationListener(int account, TasksCloudAccount session) {
        this.account = account;
        this.session = session;
    }

    @Override
    public final void onChange(TaskSnapshot t) {
        // The 10000 ms window is measured from lastChecked, which requestResync stamps before its
        // duplicate guard, so a burst of snapshots produces at most one request every ten seconds.
        if (t != null && t.version == 3 && System.currentTimeMillis() - MigrationRegistry.lastChecked[account] >= 10000 && TaskSyncHelper.checkAccountState(account) == 1) MigrationRegistry.requestResync(account, session);
    }
}
