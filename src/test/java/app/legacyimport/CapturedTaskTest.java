/*
 * Builds CapturedTask in two ways. With a Catalog and a time, apply merges a MessageRecord's
 * consent state against a remote record; with a TaskStore, mutation ids and a generation, run
 * updates cloud_import_attempt rows. The first test checks which remote answers move a granted
 * consent and when the state object comes back untouched. The second checks that only the listed
 * attempts are stamped.
 */
package app.legacyimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.common.Catalog;
import app.consent.ConsentEntry;
import app.consent.ConsentHolder;
import app.consent.ConsentRecord2;
import app.consent.ConsentResult;
import app.consent.ConsentState;
import app.consent.ConsentStatus;
import app.consent.MessageRecord;
import app.migration.TaskStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CapturedTask's roles in the Cloud Tasks import and in the consent state. */
@RunWith(RobolectricTestRunner.class)
public class CapturedTaskTest {

    /**
     * A MessageRecord keyed 5L holding a GRANTED state for scope c1, decided at decidedAt, with
     * empty lists and maps.
     */
    private static MessageRecord granted(long decidedAt) {
        ConsentHolder scope = new ConsentHolder("c1", 1, null, null, null, decidedAt);
        ConsentState state = new ConsentState(5L, ConsentStatus.GRANTED, scope, decidedAt, 0, false);
        return new MessageRecord(5L, state, Collections.emptyList(), Collections.emptyMap(), Collections.emptyMap(), 0L, 0);
    }

    /**
     * One local c1 entry in entryState and the remote status with its time make up the catalog.
     * The 900 checks show that now is stamped on a state that changes.
     */
    private static ConsentResult merge(MessageRecord state, String entryState, String remoteStatus, long remoteTime, long now) {
        List entries = Arrays.asList(new ConsentEntry("c1", entryState));
        Catalog catalog = new Catalog(entries, new ConsentRecord2(remoteStatus, remoteTime));
        return new CapturedTask(null, catalog, now, 0).apply(state);
    }

    @Test
    public void remoteLedgerMovesAGrantOnlyWhenItSaysSo() {
        MessageRecord state = granted(100L);
        // recorded here but unknown to the server: consent is asked again, stamped now
        ConsentResult reconsent = merge(state, "recorded", "none", 0L, 900L);
        assertEquals(ConsentStatus.NEEDS_RECONSENT, reconsent.state.state.status);
        assertEquals(900L, reconsent.state.state.since);
        // a withdrawal on another device wins only when it is newer than the grant
        assertEquals(ConsentStatus.WITHDRAWN_REMOTE, merge(state, "superseded", "withdrawn", 200L, 900L).state.state.status);
        // A remote time of 100 equals the grant time, so the withdrawal is not newer and the same
        // state object is returned.
        assertSame(state, merge(state, "superseded", "withdrawn", 100L, 900L).state);
    }

    @Test
    public void verifiedImportAttemptsTakeTheGenerationInOneTransaction() throws Exception {
        TaskStore store = new TaskStore(78L);
        SQLiteDatabase db = store.database.getWritableDatabase();
        // Three attempts, each acknowledged (1) at generation 0.
        db.execSQL("INSERT INTO cloud_import_attempt(mutation_id, acknowledged, verified_generation) VALUES('m1',1,0),('m2',1,0),('m3',1,0)");
        // Only m1 and m3 are named. The expected rows show them cleared to acknowledged 0 with
        // verified_generation 7, while m2 keeps 1 and 0.
        new CapturedTask(store, Arrays.asList("m1", "m3"), 7L, 6).run();
        try (Cursor c = db.rawQuery("SELECT mutation_id, acknowledged, verified_generation FROM cloud_import_attempt ORDER BY mutation_id", null)) {
            c.moveToNext();
            assertEquals("m1 0 7", c.getString(0) + " " + c.getInt(1) + " " + c.getLong(2));
            c.moveToNext();
            assertEquals("m2 1 0", c.getString(0) + " " + c.getInt(1) + " " + c.getLong(2));
            c.moveToNext();
            assertEquals("m3 0 7", c.getString(0) + " " + c.getInt(1) + " " + c.getLong(2));
        }
    }
}
