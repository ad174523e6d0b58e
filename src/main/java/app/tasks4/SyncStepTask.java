/*
 * Applies one server sync response to the local OutboxStore as a single Computation step. The mode
 * decides how the batch's entries, cursor, server time and partial flag move through the staged,
 * shadow and staging tables and the meta keys. Steps must arrive in cursor order: each page stores
 * its cursor where the next step's check reads it, so a repeated or out-of-order page is refused.
 * The result is TRUE only when a step finishes its phase: a committed snapshot, the last snapshot
 * page, or a non-partial page of changes.
 */
package app.tasks4;

import app.autolink.MultiAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Mode 0 commits a staged full snapshot into shadow, mode 2 stages one snapshot page, and any
 * other mode applies one page of incremental changes. Each returns FALSE without writing when
 * the cursors don't match.
 */
public final class SyncStepTask implements Computation {
    public final OutboxStore database;
    public final String expectedCursor;
    public final int mode;
    public final MultiAdapter payload;

    public SyncStepTask(OutboxStore outboxStore, String cursor, MultiAdapter batch, int mode) {
        this.mode = mode;
        this.database = outboxStore;
        this.expectedCursor = cursor;
        this.payload = batch;
    }

    @Override
    public final Object run() {
        boolean result;
        switch (this.mode) {
            // Commit path: the staging record must exist, have its a flag set and carry
            // expectedCursor. The short-circuit in the check keeps a null record from being
            // dereferenced.
            case 0:
                OutboxStore outboxStore = this.database;
                com.google.android.gms.common.api.internal.s_2 staging = OutboxStore.loadStaging(outboxStore);
                OutboxStore database = (OutboxStore) outboxStore.store;
                if (staging == null || !staging.a || !((String) staging.c).equals(this.expectedCursor)) {
                    return Boolean.FALSE;
                }
                MultiAdapter batch = this.payload;
                List stagedEntries = batch.entries;
                String cursor = batch.cursor;
                Iterator entryIterator = stagedEntries.iterator();
                while (entryIterator.hasNext()) {
                    OutboxStore.applyChange(outboxStore, "staged", (ChangeRecord) entryIterator.next(), false);
                }
                // server_time is updated for every accepted page, partial or not.
                outboxStore.setMeta("server_time", batch.serverTime);
                if (batch.partial) {
                    // A partial page only advances the staging cursor, so the next page is
                    // accepted only when it is requested with this cursor.
                    database.executeUpdate("UPDATE staging SET cursor=?", cursor);
                    result = false;
                } else {
                    // Tasks shared with role 2 that vanish from the new snapshot lose their outbox chain.
                    HashSet sharedTaskIds = new HashSet();
                    // The shared-task scan must read shadow before the DELETE FROM shadow below
                    // replaces it; done afterwards, it would see only the new snapshot.
                    ArrayList shadows = outboxStore.loadShadows();
                    int size = shadows.size();
                    for (int i = 0; i < size; i++) {
                        SyncItem syncItem = (SyncItem) shadows.get(i);
                        if (syncItem instanceof Assignment) {
                            Assignment assignment = (Assignment) syncItem;
                            if (assignment.viewerRole == 2) {
                                sharedTaskIds.add(syncItem.id);
                            }
                        }
                    }
                    Iterator taskIterator = sharedTaskIds.iterator();
                    while (taskIterator.hasNext()) {
                        String taskId = (String) taskIterator.next();
                        SyncItem stagedItem = outboxStore.loadItem("staged", "task", taskId);
                        if (!(stagedItem instanceof Assignment) || ((Assignment) stagedItem).viewerRole != 2) {
                            // The task's outbox chain is dropped either way, but an access_lost
                            // notice is added only when no invitation response exists for the
                            // task.
                            boolean responded = outboxStore.hasInvitationResponse(taskId);
                            database.executeUpdate("DELETE FROM outbox WHERE chain=?", OutboxStore.taskChain(taskId));
                            if (!responded) {
                                outboxStore.insertNotice("access_lost", taskId);
                            }
                        }
                    }
                    // Swap order: clear shadow, copy every staged row into it, then empty staged
                    // and staging. With no staging record left, the incremental mode's check can
                    // pass.
                    database.executeUpdate("DELETE FROM shadow");
                    database.execSql("INSERT INTO shadow(kind,id,json) SELECT kind,id,json FROM staged");
                    database.executeUpdate("DELETE FROM staged");
                    database.executeUpdate("DELETE FROM staging");
                    // Incremental sync resumes from the cursor where the snapshot ended.
                    outboxStore.setMeta("changes_cursor", cursor);
                    outboxStore.setMeta("shadow_complete", "1");
                    // The counter defaults to 0, so the first completed cycle stores 1.
                    outboxStore.setLongMeta(outboxStore.getLongMeta(0L, "sync_cycle") + 1, "sync_cycle");
                    outboxStore.pruneAcked(true, null);
                    return Boolean.TRUE;
                }
                return result;
            case 2:
                // One page of the snapshot itself, while staging is in its 'pages' phase: its rows
                // go to staged under the cursor that asked for it (null for the first page). The
                // last page moves staging to catch-up from the cursor it names.
                OutboxStore pagesStore = this.database;
                com.google.android.gms.common.api.internal.s_2 pages = OutboxStore.loadStaging(pagesStore);
                // Objects.equals lets a null expectedCursor match a null stored cursor, where
                // calling equals on expectedCursor would throw.
                if (pages == null || pages.a || !java.util.Objects.equals(pages.c, this.expectedCursor)) {
                    return Boolean.FALSE;
                }
                for (Object change : this.payload.entries) {
                    OutboxStore.applyChange(pagesStore, "staged", (ChangeRecord) change, false);
                }
                pagesStore.setMeta("server_time", this.payload.serverTime);
                OutboxStore pagesDatabase = (OutboxStore) pagesStore.store;
                if (this.payload.partial) {
                    pagesDatabase.executeUpdate("UPDATE staging SET cursor=?", this.payload.cursor);
                    return Boolean.FALSE;
                }
                // TRUE here means paging is finished; nothing has been copied into shadow yet.
                pagesDatabase.executeUpdate("UPDATE staging SET phase=?,cursor=?", "catchup", this.payload.cursor);
                return Boolean.TRUE;
            // Incremental path: allowed only when there is no staging record and changes_cursor
            // equals expectedCursor. expectedCursor must be non-null, because equals is called on
            // it.
            default:
                OutboxStore store = this.database;
                if (OutboxStore.loadStaging(store) != null || !this.expectedCursor.equals(store.getMeta("changes_cursor"))) {
                    return Boolean.FALSE;
                }
                HashSet changedKeys = new HashSet();
                MultiAdapter changes = this.payload;
                List changedEntries = changes.entries;
                boolean partial = changes.partial;
                Iterator changeIterator = changedEntries.iterator();
                while (changeIterator.hasNext()) {
                    ChangeRecord staged = (ChangeRecord) changeIterator.next();
                    OutboxStore.applyChange(store, "shadow", staged, true);
                    // Keys join the list kind name and id with ':', e.g. id "t1" gives "<kind
                    // name>:t1".
                    changedKeys.add(ProtocolStrings.listKindName(staged.kind) + ":" + staged.id);
                }
                store.setMeta("changes_cursor", changes.cursor);
                store.setMeta("server_time", changes.serverTime);
                if (!partial) {
                    // A cycle is counted only on the last page, so a run of partial pages followed
                    // by a final one adds exactly 1.
                    store.setLongMeta(store.getLongMeta(0L, "sync_cycle") + 1, "sync_cycle");
                }
                // A final page prunes with a null key set. A partial page restricts pruning to the
                // keys touched by this page, e.g. two changes give a set of two keys.
                store.pruneAcked(false, !partial ? null : changedKeys);
                return Boolean.valueOf(!partial);
        }
    }
}
