package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.migration.MigrationRecord;
import app.migration.ProbeAction;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.gms.internal.cast.a_2;

/** The migration record of the local board is replaced only while it is still the one that the writer read. */
@RunWith(RobolectricTestRunner.class)
public class MigrationRecordCommitTest {
    /** The task runner waits for the store's answer, which comes on the UI thread: it runs on a worker, as in the migration. */
    private static <T> T onWorker(Callable<T> work) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<T> result = worker.submit(work);
            while (!result.isDone()) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            return result.get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void onlyTheWriterThatSawTheStoredRecordWins() throws Exception {
        a_2 runner = new a_2(0);
        MigrationRecord stored = onWorker(() -> (MigrationRecord) runner.i(new ProbeAction(runner, 2)));
        MigrationRecord first = new MigrationRecord("claimed", null, "personal", "en", 10L, null, null, 1L, 0, 0, 0);
        MigrationRecord second = first.withState("skipped", "scope_changed");
        try {
            assertSame(first, onWorker(() -> TaskSyncHelper.commitMigrationRecord(runner, stored, first)));
            // a writer that read the record before the first one wrote loses, and gets what is stored now
            MigrationRecord lost = onWorker(() -> TaskSyncHelper.commitMigrationRecord(runner, stored, second));
            assertEquals("claimed", lost.state);
            assertSame(second, onWorker(() -> TaskSyncHelper.commitMigrationRecord(runner, lost, second)));
        } finally {
            onWorker(() -> TaskSyncHelper.commitMigrationRecord(runner, (MigrationRecord) runner.i(new ProbeAction(runner, 2)), stored));
        }
    }
}
