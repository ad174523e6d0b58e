/*
 * Creates three databases and checks that TaskRunner(28).run() deletes the one with digits after
 * zenly_tasks_, while keeping the one with nothing there and an unrelated one.
 */
package app.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {
    @Test
    public void deviceTaskStoresAreDeletedAndOtherDatabasesKept() {
        Context context = RuntimeEnvironment.getApplication();
        // Opening and closing at once just leaves a database file for the task to find.
        context.openOrCreateDatabase("zenly_tasks_2.db", 0, null).close();
        context.openOrCreateDatabase("zenly_tasks_.db", 0, null).close();
        context.openOrCreateDatabase("cache4.db", 0, null).close();

        new TaskRunner(28).run();

        List<String> left = Arrays.asList(context.databaseList());
        assertFalse(left.contains("zenly_tasks_2.db"));
        // Only "zenly_tasks_<digits>.db" names are the device stores.
        assertTrue(left.contains("zenly_tasks_.db"));
        assertTrue(left.contains("cache4.db"));
    }
}
