/*
 * Passes a task snapshot from a change notification to one of two page types, chosen by the kind
 * fixed at construction. The callback keeps the session it was created for and drops the update
 * once the page uses another session or is destroyed or closed. A stale subscription therefore
 * cannot overwrite newer state. Kind 0 stores the snapshot and reloads the page. Other kinds also
 * track whether the snapshot counts as loaded.
 */
package app.tasks;

import app.tasklist.TaskListPage;
import app.tasks4.ChangeListener;
import app.tasks4.TaskSnapshot;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.rr;

/**
 * Kind 0 expects owner to be a JoinFragmentBase; any other kind expects a TaskListPage.
 */
public final class ResultCallback2 implements ChangeListener {
    public final int kind;
    public final TasksCloudAccount session;
    public final rr owner;

    public ResultCallback2(rr owner, TasksCloudAccount connection, int i) {
        this.kind = i;
        this.owner = owner;
        this.session = connection;
    }

    @Override // app.tasks4.ChangeListener
    public final void onChange(TaskSnapshot snapshot) {
        switch (this.kind) {
            case 0:
                JoinFragmentBase page = (JoinFragmentBase) this.owner;
                if (!page.destroyed) {
                    TasksCloudAccount current = page.session;
                    // Ignore updates from a session the page no longer uses.
                    if (this.session == current) {
                        page.state = snapshot;
                        page.reloadState();
                    }
                }
                return;
            default:
                TaskListPage listPage = (TaskListPage) this.owner;
                if (this.session == listPage.session && !listPage.closed) {
                    listPage.snapshot = snapshot;
                    boolean loaded = snapshot != null && snapshot.isPublic;
                    // Catches only the false-to-true change, so onLoaded runs once per successful
                    // load rather than on every later public snapshot. A null or non-public
                    // snapshot sets loaded back to false, so a later public one fires the hook
                    // again.
                    boolean becameLoaded = loaded && !listPage.loaded;
                    listPage.loaded = loaded;
                    listPage.updateViews();
                    if (becameLoaded) {
                        listPage.onLoaded();
                    }
                }
                return;
        }
    }
}
