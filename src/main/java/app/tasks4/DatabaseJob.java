/*
 * Runs one of three database jobs against an OutboxStore when run is called, with the job chosen
 * by the kind given at construction. Kind 0 withdraws consent by removing outbox rows that are not
 * acked and clearing related metadata. Kind 1 lists held mutation ids, and every other kind lists
 * ids waiting in import_ack_pending.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.Iterator;

public final class DatabaseJob implements Computation {
	public final int kind;
	public final OutboxStore db;

	public DatabaseJob(OutboxStore db, int kind) {
		this.kind = kind;
		this.db = db;
	}

	@Override
	public final Object run() {
		switch (kind) {
			case 0: {
				// The counts are taken before the delete below, so the returned numbers describe
				// the outbox as it was before withdrawal.
				int[] countOutbox = OutboxStore.countPending(db);
				((OutboxStore) db.store).executeUpdate("DELETE FROM outbox WHERE state<>?", "acked");
				db.deleteMetaPrefix("assign_deferred.");
				db.deleteMetaPrefix("assign_resend.");
				db.deleteMetaPrefix("auto_accept.");
				db.setMeta("consent_withdrawn", "1");
				// Reads consent_epoch and writes it back one higher, so 4 becomes 5.
				db.setLongMeta(db.getLongMeta(0L, "consent_epoch") + 1L, "consent_epoch");
				return countOutbox;
			}
			case 1: {
				ArrayList ids = new ArrayList();
				Iterator iterator = ((OutboxStore) db.store)
					.query("SELECT mutation_id FROM outbox WHERE state=? ORDER BY seq", "held")
					.iterator();
				while (iterator.hasNext()) {
					// Each row is an Object array whose first column is the mutation id.
					ids.add((String) (Object) ((Object[]) iterator.next())[0]);
				}
				return ids;
			}
			default: {
				ArrayList ids = new ArrayList();
				Iterator iterator = ((OutboxStore) db.store)
					.query("SELECT mutation_id FROM import_ack_pending ORDER BY mutation_id")
					.iterator();
				while (iterator.hasNext()) {
					ids.add((String) (Object) ((Object[]) iterator.next())[0]);
				}
				return ids;
			}
		}
	}
}
