/*
 * Drives a deletion through the real board: it opens the row's long-press menu, clicks the menu's
 * last entry, and checks both the board's rows and the tasks table. The row count must drop before
 * any wait. The table is queried only after the main looper has moved past the undo time and
 * settle has run.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.FrameLayout;

import app.migration.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Deleting a task from its row's long-press menu: the row leaves the board at once, and the task
 * is deleted from the store when the undo bulletin has gone.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskDeleteTest {

    @Test
    public void theMenusDeleteHidesTheRowAndDeletesTheTaskAfterTheUndoTime() throws Exception {
        TasksFragment board = TasksScreenTest.boardWithTask("Water plants", false);
        board.onResume();
        // The task's store key is read from the row before deleting, because the row is gone
        // afterwards and the query below needs the key.
        String key = ContactRowRenderer.contactOf(TasksScreenTest.taskRows(board).get(0)).key;
        View rowView = new FrameLayout(board.getParentActivity());
        // The menu needs an anchor view attached to the board's layout, so a plain FrameLayout is
        // added to serve as the row's view.
        board.rootLayout.addView(rowView);
        assertTrue(new MessageMenuDelegate(board).a(TasksScreenTest.taskRows(board).get(0), rowView, 0, 0f, 0f));
        ShadowLooper.idleMainLooper();
        // the menu's last item is delete
        android.view.ViewGroup menu = (android.view.ViewGroup) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, TasksScreenTest.taskRows(board).size());

        // Six seconds of main-looper time lets the undo bulletin run out, and settle is called
        // before the query so the deletion has reached the table.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        TasksScreenTest.settle();
        // Finding no row with the key shows the task was removed from the store, not just hidden
        // from the board.
        try (Cursor c = TaskStore.forCurrentAccount(0).database.getReadableDatabase().rawQuery("SELECT id FROM tasks WHERE id=?", new String[]{key})) {
            assertFalse(c.moveToFirst());
        }
    }
}
