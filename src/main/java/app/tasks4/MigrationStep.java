/*
 * A sync step whose work is chosen by kind. Kind 0 records in the outbox store's metadata that the
 * migration check ran. Any other kind assembles a TaskQuery for importing tasks, and returns null
 * unless there is a principal, the shadow is marked complete, staging is empty and a changes
 * cursor is stored. Both paths reach the store through the owner delegate's target, cast to
 * TasksCloudAccount. The "1" that kind 0 writes is read back by the query path as the query's last
 * argument.
 */
package app.tasks4;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;

import app.autolink.ProAccount;
import app.autolink.ProApi;
import app.delegate.Delegate;

public final class MigrationStep implements SyncStep2 {

    public final int kind;

    public final Delegate owner;

    public MigrationStep(Delegate owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object buildResult(OutboxSync state) {
        switch (this.kind) {
            case 0: {
                OutboxStore store = ((TasksCloudAccount) this.owner.target).store;
                // Without a store nothing can be recorded, so the step fails with a
                // ProtocolException instead of returning.
                if (store == null) {
                    throw new ProtocolException(2, null);
                }
                store.setMetaInTransaction("migration_checked", "1");
                return null;
            }
            default: {
                TasksCloudAccount cloudAccount = (TasksCloudAccount) this.owner.target;
                TaskQuery query = null;
                String principal;
                try {
                    // A missing principal is not treated as an error here: the caught exception
                    // makes the step return the still-null query.
                    principal = state.requirePrincipal();
                } catch (ProtocolException unused) {
                    return query;
                }
                if ("1".equals(state.store.getMetaTransactional("shadow_complete"))) {
                    OutboxStore store = cloudAccount.store;
                    if (store != null) {
                        OutboxStore inner = (OutboxStore) store.store;
                        // Staging is read inside its own database transaction, and cancellation is
                        // checked before the read and again before the commit. If loadStaging or
                        // either check throws, endTransaction in the finally block runs without
                        // the success mark, so nothing is committed.
                        inner.checkNotCancelled();
                        SQLiteDatabase writableDatabase = (SQLiteDatabase) inner.store;
                        writableDatabase.beginTransaction();
                        com.google.android.gms.common.api.internal.s_2 loadStaging;
                        try {
                            loadStaging = OutboxStore.loadStaging(store);
                            inner.checkNotCancelled();
                            writableDatabase.setTransactionSuccessful();
                        } finally {
                            writableDatabase.endTransaction();
                        }
                        // only build a query once staging is empty and a changes cursor exists
                        if (loadStaging == null && cloudAccount.store.getMetaTransactional("changes_cursor") != null) {
                            String generation;
                            OutboxStore current;
                            // The generation defaults to 0 when resync_generation is absent.
                            // Pending descriptions, mutation ids and the rows from DatabaseJob
                            // kind 2 are each copied into a new HashSet. Server seconds are turned
                            // into milliseconds, so 1,000 becomes 1,000,000.
                            query = new TaskQuery(principal, ProApi.buildImportScope(cloudAccount.storageToken, principal),
                                    (generation = cloudAccount.store.getMetaTransactional("resync_generation")) == null ? 0L : Long.parseLong(generation),
                                    new HashSet<>(state.describePending()), new HashSet<>(state.listMutationIds()),
                                    new HashSet<>((List) ((OutboxStore) (current = cloudAccount.store).store).runInTransaction(new DatabaseJob(current, 2))),
                                    ProAccount.serverNowSeconds() * 1000L, "1".equals(cloudAccount.store.getMetaTransactional("migration_checked")));
                        }
                    }
                }
                return query;
            }
        }
    }
}
