package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.folders.DialogEntry;
import app.legacyimport.AssigneeStore;
import app.migration.TaskStore;
import app.settings2.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

/**
 * The Tasks screen as the settings root's Tasks row opens it: a task typed into the bar comes onto
 * the board with the due day picked in the bar's picker, a completed one moves under the done
 * tasks' header, and a task opens in the editor, where a contact is picked as its assignee and the
 * done item saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksScreenTest {

    public static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            TaskStore.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            CountDownLatch staged = new CountDownLatch(1);
            org.telegram.messenger.Utilities.stageQueue.postRunnable(staged::countDown);
            assertTrue(staged.await(5, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper();
            CountDownLatch assignees = new CountDownLatch(1);
            AssigneeStore.INSTANCE.store.postRunnable(assignees::countDown);
            assertTrue(assignees.await(5, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper();
        }
    }

    public static d31 row(ArrayList<d31> rows, int id) {
        for (d31 item : rows) {
            if (item.d == id) {
                return item;
            }
        }
        return null;
    }

    /** Opens the board from the settings root and adds a task through its bar, due tomorrow when asked (its picker's shortcut). */
    public static TasksFragment boardWithTask(String title, boolean dueTomorrow) throws Exception {
        // the account's board is kept by the process: each test starts from an empty one
        TaskStore.executor.submit(() -> TaskStore.forCurrentAccount(0).database.getWritableDatabase().delete("tasks", null, null)).get();
        Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        SettingsFragment root = (SettingsFragment) LaunchActivity.getLastFragment();
        root.c0(row(root.a.f3.items, 8205), null);
        ShadowLooper.idleMainLooper();
        TasksFragment board = (TasksFragment) LaunchActivity.getLastFragment();
        settle();
        if (dueTomorrow) {
            ((android.view.View) board.inputBar.dueRow.container).performClick();
            SchedulePickerDialog picker = (SchedulePickerDialog) board.getVisibleDialog();
            picker.dayButtons[1].performClick();
            picker.doneButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        board.inputBar.inputField.setText(title);
        board.inputBar.addButton.performClick();
        settle();
        return board;
    }

    @Test
    public void aTaskIsAddedCompletedAndShownUnderTheDoneHeader() throws Exception {
        TasksFragment board = boardWithTask("Buy milk", true);
        ArrayList<d31> rows = board.listView.f3.items;
        assertEquals(1, rows.size());
        DialogEntry task = ContactRowRenderer.contactOf(rows.get(0));
        assertEquals("Buy milk", task.subtitle);
        assertEquals(TasksFragment.getToday().plusDays(1), java.time.Instant.ofEpochSecond(task.date).atZone(TaskDateUtils.getSystemZone()).toLocalDate());
        assertEquals("", board.inputBar.getText().toString());

        board.toggleTask(task.key, true);
        settle();
        rows = board.listView.f3.items;
        // only the done tasks' header is left, counting one, until it is tapped
        assertEquals(1, rows.size());
        assertEquals(1, row(rows, 6).z);
        TasksFragment.onRowClicked(board, row(rows, 6));
        rows = board.listView.f3.items;
        assertEquals(2, rows.size());
        assertEquals(task.key, ContactRowRenderer.contactOf(rows.get(1)).key);
    }

    @Test
    public void aTaskOpensInTheEditorWhoseDoneItemSavesIt() throws Exception {
        TasksFragment board = boardWithTask("Call mum", false);
        TasksFragment.onRowClicked(board, board.listView.f3.items.get(0));
        ShadowLooper.idleMainLooper();
        TaskEditFragment editor = (TaskEditFragment) LaunchActivity.getLastFragment();
        editor.titleField.setText("Call dad");
        // the assignee row opens the contacts, and the picked one becomes the assignee
        editor.c0(row(editor.a.f3.items, 1), null);
        org.telegram.ui.ContactsActivity contacts = (org.telegram.ui.ContactsActivity) LaunchActivity.getLastFragment();
        org.telegram.tgnet.TLRPC.User ann = new org.telegram.tgnet.TLRPC.User();
        ann.id = 42;
        ann.first_name = "Ann";
        // as the contacts screen does with destroyAfterSelect: it hands the pick on and closes
        contacts.U.didSelectContact(ann, null, contacts);
        contacts.finishFragment();
        ShadowLooper.idleMainLooper();
        editor.simpleActionBar.getActionBarMenuOnItemClick().onItemClick(1);
        settle();

        assertSame(board, LaunchActivity.getLastFragment());
        DialogEntry task = ContactRowRenderer.contactOf(board.listView.f3.items.get(0));
        assertEquals("Call dad", task.subtitle);
        assertEquals(new app.legacyimport.Assignee(42, "Ann"), task.assignee);
    }

    @Test
    public void theCalendarListsTheTasksOfThePickedDayAndTheCloudTabStaysShut() throws Exception {
        java.time.LocalDate tomorrow = TasksFragment.getToday().plusDays(1);
        TasksFragment board = boardWithTask("Pay rent", true);
        // the calendar tab opens on today, which has no task
        board.tabs.r.a(Integer.valueOf(1));
        assertEquals(0, board.listView.f3.items.size());
        CalendarView grid = board.calendarView.grid;
        grid.month = java.time.YearMonth.from(tomorrow);
        assertTrue(grid.onVirtualViewClick(100 + tomorrow.getDayOfMonth()));
        assertEquals("Pay rent", ContactRowRenderer.contactOf(board.listView.f3.items.get(0)).subtitle);

        // without Cloud Tasks access the cloud tab is refused and the board stays local
        new MessageMenuDelegate(board).onTabSelected(1);
        assertEquals(2, board.currentScope);
    }
}
