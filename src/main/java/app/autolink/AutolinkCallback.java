package app.autolink;

import app.jobs.JobTask;

/**
 * The work of a deferred autolink job: loads the account into automatic linking again, for the
 * dialog and date the job was made for.
 */
public final class AutolinkCallback implements Runnable {
    public final JobTask parent;
    public final int account;
    public final long dialogId;
    public final long date;

    public AutolinkCallback(JobTask parent, int account, long dialogId, long date) {
        this.parent = parent;
        this.account = account;
        this.dialogId = dialogId;
        this.date = date;
    }

    @Override
    public void run() {
        AutolinkManager.load(account);
    }
}
