package app.tasks;

import app.tasks4.ProtocolException;
import app.tasks4.ResultCallback2;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.d10;

/**
 * Hands the result of a Cloud Tasks step back to the screen that asked for it, on the UI thread.
 * A result for a closed screen, or for a session the screen no longer shows, is dropped.
 */
public final class SessionCallback implements ResultCallback2 {
    public final int kind;
    public final JoinFragmentBase owner;
    public final TasksCloudAccount account;
    public final d10 onError;
    public final d10 onSuccess;

    public SessionCallback(JoinFragmentBase owner, TasksCloudAccount account, d10 onError, d10 onSuccess, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.account = account;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    /** Kind 7: the editor's delete, which closes the editor once done. */
    public SessionCallback(int kind, TaskEditFragment owner, TasksCloudAccount account) {
        this(owner, account, null, null, kind);
    }

    @Override
    public void onResult(Object result, ProtocolException error) {
        JoinFragmentBase fragment = owner;
        if (fragment.destroyed || fragment.session != account) {
            return;
        }
        if (kind == 7) {
            ((TaskEditFragment) fragment).pending = false;
            if (error == null) {
                fragment.finishFragment();
            }
            return;
        }
        if (error != null) {
            if (onError != null) {
                onError.a(error);
            }
        } else if (onSuccess != null) {
            onSuccess.a(result);
        }
    }
}
