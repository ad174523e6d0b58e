/*
 * Runs one of three outbox maintenance jobs, chosen by kind. Kind 0 collects the suffixes of
 * auto_accept. meta keys whose parsed value names an invitation-response mutation still present in
 * the outbox. Kind 1 requeues rows refused as invalid requests, but only once, and returns their
 * ids. Any other kind empties both staging tables and recreates the single staging row.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.HashSet;

import app.websocket.JsonScanner;

public final class OutboxMaintenance implements Computation {
  public final int kind;
  public final OutboxStore store;

  public OutboxMaintenance(OutboxStore store, int kind) {
    this.kind = kind;
    this.store = store;
  }

  @Override public final Object run() {
    switch (this.kind) {
      case 0:
        OutboxStore store = this.store;
        HashSet set = new HashSet();
        ArrayList metaWithPrefix = store.metaWithPrefix("auto_accept.");
        int size = metaWithPrefix.size();
        for (int i = 0; i < size; i++) {
          String[] strArr = (String[]) metaWithPrefix.get(i);
          JsonScanner parseSuffixed = JsonScanner.parseSuffixed(strArr[1]);
          // Values that JsonScanner cannot parse are skipped; the row must match both the parsed
          // text as mutation id and the INVITATION_RESPOND wire name, whatever its state.
          if (parseSuffixed != null && !((OutboxStore)store.store).query("SELECT 1 FROM outbox WHERE mutation_id=? AND kind=?", parseSuffixed.text, OperationKind.INVITATION_RESPOND.wireName).isEmpty()) {
            // strip the "auto_accept." prefix from the meta key
            set.add(strArr[0].substring(12));
          }
        }
        return set;
      case 1:
        OutboxStore store2 = this.store;
        ArrayList arrayList = new ArrayList();
        String meta = store2.getMeta("batch_refusals_repaired");
        OutboxStore outboxStore = (OutboxStore) store2.store;
        // one-time requeue of mutations refused as invalid requests
        if (meta == null) {
          // All matching ids are gathered in seq order before any row is changed; each update
          // repeats the invalid-state condition, so only rows still invalid change.
          ArrayList query = outboxStore.query("SELECT mutation_id FROM outbox WHERE state=? AND error=? ORDER BY seq", "invalid", "tasks_invalid_request");
          int size2 = query.size();
          for (int i2 = 0; i2 < size2; i2++) {
            arrayList.add((String) ((Object[])query.get(i2))[0]);
          }
          int size3 = arrayList.size();
          for (int i3 = 0; i3 < size3; i3++) {
            // Each requeue clears the error, reason and delay and gives back one attempt without
            // going below zero: attempts 3 becomes 2, while 0 stays 0.
            outboxStore.executeUpdate("UPDATE outbox SET state=?,error=NULL,reason=NULL,not_before=0,attempts=CASE WHEN attempts>0 THEN attempts-1 ELSE 0 END WHERE mutation_id=? AND state=?", "queued", (String) arrayList.get(i3), "invalid");
          }
          // Once this marker exists, later runs skip the query and return an empty list.
          store2.setMeta("batch_refusals_repaired", "1");
        }
        return arrayList;
      default:
        OutboxStore store3 = this.store;
        ((OutboxStore) store3.store).executeUpdate("DELETE FROM staged");
        OutboxStore outboxStore2 = (OutboxStore) store3.store;
        outboxStore2.executeUpdate("DELETE FROM staging");
        outboxStore2.execSql("INSERT INTO staging(singleton,phase,cursor,changes_cursor,page_limit) VALUES(1,'pages',NULL,NULL,?)", (long) 20);
        return null;
    }
  }
}
