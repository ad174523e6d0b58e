/*
 * Carries one kind code and a session, and buildResult does different work for each kind against
 * the sync engine. The kinds reset local data, adopt a new principal, resume after a pause, report
 * MigrationStatus, clear consent fences, turn realtime off, or wipe after consent is withdrawn.
 * MigrationRegistry creates these in refresh, refreshAll and updateState and posts, schedules or
 * queries them on the session. isReady, applyUpdate, onResult and scheduleDelayed serve the
 * session's other callbacks.
 */
package app.migration;

import android.database.sqlite.SQLiteDatabase;

import app.autolink.MultiAdapter;
import app.autolink.ProAccount;
import app.autolink.ProApi;

import java.util.IdentityHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import tasksync.MigrationStatus;
import app.tasks4.OutboxStore;
import app.tasks4.OutboxSync;
import app.tasks4.PositionCursor;
import app.tasks4.Readiness;
import app.tasks4.RealtimeSyncer;
import app.tasks4.ResultCallback2;
import app.tasks4.ProtocolException;
import app.tasks4.SyncStep2;
import app.tasks4.TaskSnapshot;
import app.tasks4.TaskSyncHelper;
import app.tasks4.TasksCloudAccount;

import app.jobs.DispatchTask;

import app.actions.SendTask;

import org.telegram.messenger.e0_2;

public final class MigrationTask implements ResultCallback2, Readiness, SyncStep2 {

    public final int kind;
    public final TasksCloudAccount session;

    public MigrationTask(int kind, TasksCloudAccount session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public boolean isReady() {
        final TasksCloudAccount s = session;
        try {
            return ProAccount.forAccount(s.accountIndex).hasFeatureAccess(3);
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void applyUpdate(TaskSnapshot update) {
        {
            final TasksCloudAccount target = session;
            // State 8 clears the pair. Otherwise it holds the pending user and migration mutation
            // counts, e.g. {3, 10}.
            target.ackCounts = update.version == 8 ? null : new int[]{update.order, update.count};
            e0_2.e3(new DispatchTask(7, target, update));
            final OutboxSync engine = target.outboxSync;
            // release is called only when the engine's busy state and hasPendingWork disagree.
            // With no engine, nothing is released.
            if (engine != null && engine.isBusy() != target.hasPendingWork) target.release();
        }
    }

    @Override
    public Object buildResult(OutboxSync sync) {
        switch (kind) {
            // Kind 1 wipes the outbox and session state unconditionally, whereas the default
            // branch wipes only after consent is withdrawn.
            case 1: {
                final TasksCloudAccount s = session;
                sync.clearAll();
                s.resetState();
                s.release();
                return null;
            }
            case 2: {
                // Kinds 2, 6 and 8 leave the sync alone while it is halted, but still release the
                // session.
                if (!sync.halted) {
                    final PositionCursor anchor = sync.sessionProvider.getSnapshot();
                    final String id = (String) anchor.source;
                    // A session of another user, or one without a principal, is ignored.
                    if (anchor.position == sync.selfUserId && anchor.hasPayload()) {
                        final String pending = sync.principal;
                        // On a principal change, the backoff and request id reset, and rows stuck
                        // in sending return to queued before the new principal is stored, so they
                        // are retried under it.
                        if (pending != null && !id.equals(pending)) {
                            sync.backoffUntil = 0L;
                            sync.currentRequestId = 0L;
                            final OutboxStore outbox = sync.store;
                            final OutboxStore db = (OutboxStore) outbox.store;
                            db.checkNotCancelled();
                            final SQLiteDatabase sqlite = (SQLiteDatabase) db.store;
                            sqlite.beginTransaction();
                            // If anything throws before setTransactionSuccessful, endTransaction
                            // in the finally block rolls the whole batch back.
                            try {
                                db.execSql("UPDATE outbox SET state=? WHERE state=?", "queued", "sending");
                                OutboxStore.dropOrphans(outbox);
                                db.checkNotCancelled();
                                sqlite.setTransactionSuccessful();
                            } finally {
                                sqlite.endTransaction();
                            }
                            sync.setPrincipal(id);
                        }
                    }
                    // advance and then runOrDefer restart the sync loop whether or not the
                    // principal changed.
                    sync.advance();
                    sync.runOrDefer();
                }
                session.release();
            }
            return null;
            case 6: {
                if (!sync.halted) {
                    // releaseAll runs only while the sync is started. Failures and backoff are
                    // reset, so a later resume starts without a stale delay.
                    if (sync.synced) sync.releaseAll();
                    // Clears both the stored pause marker and the in-memory pause owner, so the
                    // resumed sync does not come back paused.
                    sync.store.setMetaInTransaction("pause", null);
                    sync.pauseOwner = -1;
                    sync.sessionPaused = false;
                    sync.retryCount = 0;
                    sync.backoffUntil = 0L;
                    sync.needsFullSync = true;
                    sync.advance();
                    sync.runOrDefer();
                }
                session.release();
            }
            return null;
            case 7: {
                // Kind 7 is the read-only status query behind updateState's retirement check.
                final OutboxStore server = sync.store;
                final OutboxStore outbox = sync.store;
                final String principal = server.getMeta("principal");
                // Without a stored principal the scope is null, so updateState's scope comparison
                // fails and the slot cannot retire.
                final String account = principal == null ? null : ProApi.scopeKey(session.namespace, principal);
                final boolean shadowComplete = "1".equals(outbox.getMeta("shadow_complete"));
                final OutboxStore db = (OutboxStore) outbox.store;
                db.checkNotCancelled();
                final SQLiteDatabase sqlite = (SQLiteDatabase) db.store;
                sqlite.beginTransaction();
                final int[] counts;
                try {
                    counts = OutboxStore.countPending(outbox);
                    db.checkNotCancelled();
                    sqlite.setTransactionSuccessful();
                } finally {
                    sqlite.endTransaction();
                }
                // Only the second count from countPending is reported as queued.
                final int queued = counts[1];
                final boolean migrationChecked = "1".equals(server.getMeta("migration_checked"));
                final String resync = server.getMeta("resync_generation");
                // A missing resync_generation reads as 0. A malformed value throws
                // NumberFormatException, which updateState's catch turns into a null status.
                return new MigrationStatus(account, shadowComplete, queued, migrationChecked, resync == null ? 0 : Long.parseLong(resync));
            }
            case 8: {
                if (!sync.halted) {
                    final OutboxStore store = sync.store;
                    final OutboxStore db = (OutboxStore) store.store;
                    db.checkNotCancelled();
                    final SQLiteDatabase sqlite = (SQLiteDatabase) db.store;
                    sqlite.beginTransaction();
                    try {
                        // All three consent fence values are cleared in one transaction, so none
                        // of them survives alone.
                        store.setMeta("consent_fenced_until", null);
                        store.setMeta("consent_fence_ms", null);
                        store.setMeta("consent_effective_at", null);
                        db.checkNotCancelled();
                        sqlite.setTransactionSuccessful();
                    } finally {
                        sqlite.endTransaction();
                    }
                    sync.needsFullSync = true;
                    sync.retryCount = 0;
                    sync.backoffUntil = 0L;
                    sync.advance();
                    sync.runOrDefer();
                }
                session.release();
            }
            return null;
            case 9: {
                // Kind 9 turns realtime off. refresh and onResult post it only when the boards map
                // becomes empty.
                final TasksCloudAccount s = session;
                s.realtimeEnabled = false;
                s.onRealtimeUpdate();
                s.release();
                return null;
            }
            default: {
                // The default branch serves kinds 0 and 10: it wipes only when the account state
                // is 1 and consent_withdrawn is "1".
                final TasksCloudAccount s = session;
                final int access = TaskSyncHelper.checkAccountState(s.accountIndex);
                final boolean requested = "1".equals(sync.store.getMetaTransactional("consent_withdrawn"));
                if (access == 1 && requested) {
                    sync.clearAll();
                    s.resetState();
                    s.release();
                }
            }
            return null;
        }
    }

    @Override
    public void onResult(Object result, ProtocolException state) {
        final int[] delta = (int[]) result;
        // Unless verbose is set, removing this registry's boards entry and finding the map empty
        // turns realtime off through kind 9, the same as refresh's release path.
        if (!MigrationRegistry.verbose) {
            final TasksCloudAccount target = session;
            final MultiAdapter boards = target.boards;
            final Object key = TasksCloudAccount.staticLock;
            if (((IdentityHashMap) boards.target).remove(key) != null && ((IdentityHashMap) boards.target).isEmpty()) {
                target.post(new MigrationTask(9, target));
            }
        }
    }

    public CallbackDispatcher scheduleDelayed(Runnable action, long delayMillis) {
        final TasksCloudAccount s = session;
        final RealtimeSyncer r = s.updater;
        final AtomicBoolean cancelled = new AtomicBoolean();
        // A negative delay is clamped to 0. The same cancelled flag goes to the SendTask and to
        // the returned CallbackDispatcher, along with the future.
        final ScheduledFuture<?> future = TasksCloudAccount.scheduler.schedule(new SendTask(s, r, cancelled, action, 26), Math.max(0, delayMillis), TimeUnit.MILLISECONDS);
        return new CallbackDispatcher(19, cancelled, future);
    }
}
