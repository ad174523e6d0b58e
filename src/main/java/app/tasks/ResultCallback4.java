/*
 * Follows up a finished task submission from a ConflictPage by asking the page's session to report
 * an error on the stored key, through wrapCallback with no further callback.
 */
package app.tasks;

import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.BooleanCallback;

public final class ResultCallback4 implements BooleanCallback {

    public final int action;
    public final ConflictPage owner;
    public final String key;

    public ResultCallback4(ConflictPage conflictPage, String key, int action) {
        this.action = action;
        this.owner = conflictPage;
        this.key = key;
    }

    @Override
    public final void onResult(Object result) {
        int action = this.action;
        // result must be a String or null, or the cast throws; the value itself is never used.
        String value = (String) result;
        // Both action values take identical paths, and without a session the result is dropped.
        switch (action){
            case 0:
                JoinFragmentBase fragment = this.owner;
                if (fragment.session != null) {
                    TasksCloudAccount taskCloudManager = fragment.session;
                    SessionCallback sessionCallback = fragment.wrapCallback(null);
                    taskCloudManager.reportError(key, sessionCallback);
                    return;
                }
                return;
            default:
                fragment = this.owner;
                if (fragment.session != null) {
                    TasksCloudAccount taskCloudManager = fragment.session;
                    SessionCallback sessionCallback = fragment.wrapCallback(null);
                    taskCloudManager.reportError(key, sessionCallback);
                    return;
                }
                return;
        }
    }

}
