/*
 * Checks SnackbarHelper and TaskRunnable against a SyncTask that only records its callbacks, so
 * each test reads which of them fired and in what order.
 */
package app.support;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import app.tasks.TaskRunnable;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.d10;

import sync.SyncTask;

/** A held change runs at once when too little time is left for an undo bar; undo and timeout reach it. */
@RunWith(RobolectricTestRunner.class)
public class SnackbarHelperTest {

    /**
     * Records each callback by name in call order, so a test can check which of run, execute or
     * cancel fired and in what sequence.
     */
    private static final class Recorder implements SyncTask {
        final ArrayList<String> calls = new ArrayList<>();

        @Override
        public void run() {
            calls.add("run");
        }

        @Override
        public void execute(d10 callback) {
            calls.add("execute");
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }
    }

    @Test
    public void changeDueSoonRunsWithoutUndo() {
        Recorder task = new Recorder();
        // The change is due one second after now on the elapsed-realtime clock, so exactly one
        // call, run, must be recorded.
        SnackbarHelper.showUndoSnackbar(task, SystemClock.elapsedRealtime() + 1000);
        assertEquals(1, task.calls.size());
        assertEquals("run", task.calls.get(0));
    }

    @Test
    public void undoExecutesAndTimeoutCancels() {
        Recorder task = new Recorder();
        // The same recorder gets mode 0 and then mode 1, so the two asserts below show that 0
        // leads to execute and 1 to cancel, in that order.
        new TaskRunnable(task, 0).run();
        new TaskRunnable(task, 1).run();
        assertEquals("execute", task.calls.get(0));
        assertEquals("cancel", task.calls.get(1));
    }
}
