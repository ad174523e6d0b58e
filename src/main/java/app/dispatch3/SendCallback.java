package app.dispatch3;

import app.migration.ErrorCode;
import app.migration.KeptDeletedEvent;
import app.migration.MigrationRecord;
import app.migration.ProbeAction;
import app.migration.SyncSnapshot;
import app.tasks4.OutboxStore;
import app.tasks4.ProtocolException;
import app.tasks4.ResultCallback2;
import app.tasks4.SyncAction;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.qc_2;

/**
 * The answer of a local Tasks database action, handed on. Kind 2: the import snapshot of a
 * principal's scope (ImportQuery 0) becomes the import preview (SyncAction 0, on the account's engine,
 * with the account's migration record and the app's language), which goes to the ResultCallback2; a
 * refusal becomes the matching ProtocolException.
 */
public final class SendCallback implements KeptDeletedEvent {
    public final Object owner;
    public final Object callback;
    public final Object store;
    public final Object principal;
    public final Object scope;
    public final int kind;

    public SendCallback(Object owner, Object callback, Object store, Object principal, Object scope, int kind) {
        this.owner = owner;
        this.callback = callback;
        this.store = store;
        this.principal = principal;
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result, ErrorCode error) {
        ResultCallback2 resultCallback = (ResultCallback2) callback;
        if (error != null) {
            resultCallback.onResult(null, new ProtocolException(protocolCode(error), (String) scope));
        } else {
            OutboxStore outbox = (OutboxStore) owner;
            TasksCloudAccount account = (TasksCloudAccount) outbox.cache;
            com.google.android.gms.internal.cast.a_2 runner = new com.google.android.gms.internal.cast.a_2(account.accountIndex);
            String language = qc_2.F0().y.getLanguage();
            account.submitAsync(resultCallback, sync -> new SyncAction(outbox, (String) principal, (MigrationRecord) runner.i(new ProbeAction(runner, 2)),
                    (String) scope, language, (SyncSnapshot) result).buildResult(sync));
        }
    }

    /** The protocol error that stands for a database refusal. */
    public static int protocolCode(ErrorCode error) {
        switch (error) {
            case INVALID:
                return 5;
            case ACCOUNT_CHANGED:
                return 7;
            case PRO_REQUIRED:
                return 15;
            case NOT_FOUND:
                return 3;
            case MIGRATING:
                return 6;
            case ARCHIVED:
                return 10;
            default:
                return 9;
        }
    }
}
