/*
 * A Computation over a shared OutboxStore whose step value picks one of two jobs. Step 0 reads all
 * rows of the notices table in id order and returns a list of TimestampedCount, each pairing a
 * notice id with a numeric code for its kind string. Any other step records one more batch success
 * in the store's meta values, may raise the batch byte budget, and returns null.
 */
package app.tasks4;

import java.util.ArrayList;

public final class NoticeTask implements Computation {

    public final OutboxStore store;

    public final int step;

    public NoticeTask(OutboxStore store, int step) {
        this.step = step;
        this.store = store;
    }

    @Override
    public final Object run() {
        OutboxStore store = this.store;
        switch (step) {
            case 0:
                ArrayList<TimestampedCount> items = new ArrayList<>();
                // Each row is an Object array in the SELECT's column order, so row[0] is the id as
                // a Long and row[1] is the kind string.
                ArrayList<Object[]> rows = ((OutboxStore) store.store).query("SELECT id,kind,resource_id FROM notices ORDER BY id");
                int size = rows.size();
                int i = 0;
                while (i < size) {
                    Object[] row = rows.get(i);
                    i++;
                    long id = (Long) row[0];
                    int noticeKind = 1;
                    String kind = (String) row[1];
                    // Mapping: removed_in_cloud gives 4, delete_kept gives 5, not_found gives 2
                    // and access_lost gives 1. Any other string, including one added later, falls
                    // to default and gives 3 rather than failing the scan. Placing the default
                    // label before access_lost does not change which case matches.
                    switch (kind) {
                        case "removed_in_cloud":
                            noticeKind = 4;
                            break;
                        case "delete_kept":
                            noticeKind = 5;
                            break;
                        case "not_found":
                            noticeKind = 2;
                            break;
                        default:
                            noticeKind = 3;
                            break;
                        case "access_lost":
                            noticeKind = 1;
                            break;
                    }
                    String resourceId = (String) row[2];
                    items.add(new TimestampedCount(id, noticeKind));
                }
                return items;
        }
        // Every third consecutive success doubles the batch byte budget, capped at 524288.
        long nextStreak = store.getLongMeta(0L, "batch_success_streak") + 1L;
        // Example: a stored streak of 2 makes nextStreak 3. A budget of 300000 then becomes
        // min(524288, 600000) = 524288, and the streak key is set to null so counting starts
        // again.
        if (nextStreak >= 3L) {
            store.setLongMeta((int) Math.min(524288L, OutboxStore.batchByteBudget(store) * 2L), "batch_byte_budget");
            store.setMeta("batch_success_streak", null);
        } else {
            store.setLongMeta(nextStreak, "batch_success_streak");
        }
        return null;
    }
}
