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

    /** The board's task rows and the done tasks' header, without the tabs, calendar and status rows above them. */
    public static ArrayList<d31> taskRows(TasksFragment board) {
        ArrayList<d31> rows = new ArrayList<>();
        for (d31 item : board.listView.f3.items) {
            if (ContactRowRenderer.contactOf(item) != null || item.H(ScheduleCellRenderer.class)) {
                rows.add(item);
            }
        }
        return rows;
    }

    /** The first task row's view, with the board's list laid out on a phone's screen. */
    public static CheckableRowView taskView(TasksFragment board) {
        layOut(board.listView);
        for (int i = 0; i < board.listView.getChildCount(); i++) {
            if (board.listView.getChildAt(i) instanceof CheckableRowView) {
                return (CheckableRowView) board.listView.getChildAt(i);
            }
        }
        return null;
    }

    private static void layOut(android.view.View view) {
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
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
        ArrayList<d31> rows = taskRows(board);
        assertEquals(1, rows.size());
        DialogEntry task = ContactRowRenderer.contactOf(rows.get(0));
        assertEquals("Buy milk", task.subtitle);
        assertEquals(TasksFragment.getToday().plusDays(1), java.time.Instant.ofEpochSecond(task.date).atZone(TaskDateUtils.getSystemZone()).toLocalDate());
        assertEquals("", board.inputBar.getText().toString());

        board.toggleTask(task.key, true);
        settle();
        rows = taskRows(board);
        // only the done tasks' header is left, counting one, until it is tapped
        assertEquals(1, rows.size());
        assertEquals(1, row(rows, 6).z);
        // the header reads on the board's white
        layOut(board.listView);
        TaskMoreHeaderView header = null;
        for (int i = 0; i < board.listView.getChildCount(); i++) {
            if (board.listView.getChildAt(i) instanceof TaskMoreHeaderView) {
                header = (TaskMoreHeaderView) board.listView.getChildAt(i);
            }
        }
        assertEquals("Done (1)", header.titleView.getText().toString());
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(header.titleView.getCurrentTextColor(), 0xffffffff) >= 4.5);
        TasksFragment.onRowClicked(board, row(rows, 6));
        rows = taskRows(board);
        assertEquals(2, rows.size());
        assertEquals(task.key, ContactRowRenderer.contactOf(rows.get(1)).key);
    }

    @Test
    public void theBarsAssigneeRowPicksAContactWhoIsGivenTheNextTask() throws Exception {
        TasksFragment board = boardWithTask("Sweep", false);
        ((android.view.View) board.inputBar.assigneeRow.container).performClick();
        ShadowLooper.idleMainLooper();
        org.telegram.ui.ContactsActivity contacts = (org.telegram.ui.ContactsActivity) LaunchActivity.getLastFragment();
        org.telegram.tgnet.TLRPC.User bob = new org.telegram.tgnet.TLRPC.User();
        bob.id = 43;
        bob.first_name = "Bob";
        contacts.U.didSelectContact(bob, null, contacts);
        contacts.finishFragment();
        // the pick is checked first and lands in the bar a moment later
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        board.inputBar.inputField.setText("Mop");
        board.inputBar.addButton.performClick();
        settle();

        DialogEntry mop = null;
        for (d31 item : taskRows(board)) {
            DialogEntry entry = ContactRowRenderer.contactOf(item);
            if (entry != null && "Mop".equals(entry.subtitle)) {
                mop = entry;
            }
        }
        assertEquals(new app.legacyimport.Assignee(43, "Bob"), mop.assignee);
    }

    @Test
    public void theFilterChipsCountTheOpenTasksAndATapShowsItsList() throws Exception {
        TasksFragment board = boardWithTask("Plan trip", false);
        android.widget.LinearLayout chips = board.filterList.container;
        // all open tasks, the inbox list (then any list that earlier tests left in the store), and "+ New list" last
        assertEquals("All  1", ((android.widget.TextView) chips.getChildAt(0)).getText().toString());
        assertEquals("Inbox  1", ((android.widget.TextView) chips.getChildAt(1)).getText().toString());
        assertEquals("+ New list", ((android.widget.TextView) chips.getChildAt(chips.getChildCount() - 1)).getText().toString());
        assertTrue(chips.getChildAt(0).isSelected());

        chips.getChildAt(1).performClick();
        settle();
        assertTrue(board.filterList.container.getChildAt(1).isSelected());
        assertEquals("inbox", board.getCurrentState().options.selectedKey);
        assertEquals("Plan trip", ContactRowRenderer.contactOf(taskRows(board).get(0)).subtitle);
        // back to all tasks, as the next board expects
        board.filterList.container.getChildAt(0).performClick();
        settle();
        assertEquals(null, board.getCurrentState().options.selectedKey);
    }

    @Test
    public void aTaskRowOffersItsStateAndAnActionThatCompletesIt() throws Exception {
        TasksFragment board = boardWithTask("Post letter", false);
        CheckableRowView row = taskView(board);
        android.view.accessibility.AccessibilityNodeInfo node = row.createAccessibilityNodeInfo();
        assertTrue(String.valueOf(node.getContentDescription()), node.getContentDescription().toString().startsWith("Post letter, "));
        boolean offered = false;
        for (android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction action : node.getActionList()) {
            offered |= action.getId() == org.zenlygram.android.R.id.acc_action_small_button;
        }
        assertTrue(offered);

        assertTrue(row.performAccessibilityAction(org.zenlygram.android.R.id.acc_action_small_button, null));
        settle();
        // the task is done: only the done tasks' header is left
        assertEquals(1, taskRows(board).size());
        assertEquals(1, row(taskRows(board), 6).z);
    }

    @Test
    public void aTaskOpensInTheEditorWhoseDoneItemSavesIt() throws Exception {
        TasksFragment board = boardWithTask("Call mum", false);
        TasksFragment.onRowClicked(board, taskRows(board).get(0));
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
        DialogEntry task = ContactRowRenderer.contactOf(taskRows(board).get(0));
        assertEquals("Call dad", task.subtitle);
        assertEquals(new app.legacyimport.Assignee(42, "Ann"), task.assignee);
    }

    @Test
    public void backOnAnEditedTaskAsksFirstAndDiscardLeavesTheTaskAsItWas() throws Exception {
        TasksFragment board = boardWithTask("Feed cat", false);
        TasksFragment.onRowClicked(board, taskRows(board).get(0));
        ShadowLooper.idleMainLooper();
        TaskEditFragment editor = (TaskEditFragment) LaunchActivity.getLastFragment();
        editor.titleField.setText("Feed dog");
        LaunchActivity activity = (LaunchActivity) editor.getParentActivity();
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(editor, LaunchActivity.getLastFragment());
        org.telegram.ui.ActionBar.AlertDialog prompt = (org.telegram.ui.ActionBar.AlertDialog) editor.getVisibleDialog();
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertSame(board, LaunchActivity.getLastFragment());
        assertEquals("Feed cat", ContactRowRenderer.contactOf(taskRows(board).get(0)).subtitle);
    }

    @Test
    public void theCalendarListsTheTasksOfThePickedDayAndTheCloudTabStaysShut() throws Exception {
        java.time.LocalDate tomorrow = TasksFragment.getToday().plusDays(1);
        TasksFragment board = boardWithTask("Pay rent", true);
        // the tabs head the board; a tap on the calendar tab shows its date panel, on today, which has no task
        layOut(board.listView);
        assertSame(board.tabsLayout, row(board.listView.f3.items, 2).view);
        assertEquals(null, row(board.listView.f3.items, 3));
        long now = android.os.SystemClock.uptimeMillis();
        board.tabs.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, board.tabs.getWidth() * 0.75f, 10, 0));
        assertSame(board.calendarView, row(board.listView.f3.items, 3).view);
        assertEquals(0, taskRows(board).size());
        // the chosen Today chip's label reads on its fill, which the other chip's fill does not match
        PickerLayout today = board.calendarView.calendarButton;
        int fill = ((android.graphics.drawable.ShapeDrawable) today.getBackground()).getPaint().getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((android.widget.TextView) today.thirdView).getCurrentTextColor(), fill) >= 3);
        assertTrue(fill != ((android.graphics.drawable.ShapeDrawable) board.calendarView.clearButton.getBackground()).getPaint().getColor());
        CalendarView grid = board.calendarView.grid;
        grid.month = java.time.YearMonth.from(tomorrow);
        assertTrue(grid.onVirtualViewClick(100 + tomorrow.getDayOfMonth()));
        assertEquals("Pay rent", ContactRowRenderer.contactOf(taskRows(board).get(0)).subtitle);

        // without Cloud Tasks access the cloud tab is refused and the board stays local
        new MessageMenuDelegate(board).onTabSelected(1);
        assertEquals(2, board.currentScope);
    }

    @Test
    public void aClockChangeMovesTheCalendarsTodayWhileTheBoardIsShown() throws Exception {
        java.util.TimeZone saved = java.util.TimeZone.getDefault();
        try {
            // 26 hours apart: the two zones are never on the same day
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT+12"));
            TasksFragment board = boardWithTask("Water plants", false);
            board.tabs.r.a(Integer.valueOf(1));
            CalendarView grid = board.calendarView.grid;
            java.time.LocalDate west = grid.today;
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT-14"));
            org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            ShadowLooper.idleMainLooper();
            assertEquals(TasksFragment.getToday(), grid.today);
            assertTrue(grid.today.isAfter(west));

            // a paused board no longer listens
            board.onPause();
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT+12"));
            org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
            ShadowLooper.idleMainLooper();
            assertTrue(grid.today.isAfter(west));
        } finally {
            java.util.TimeZone.setDefault(saved);
        }
    }

    @Test
    public void theChipRowsSpanTheBoardAndATaskIsTickedFromItsCircle() throws Exception {
        TasksFragment board = boardWithTask("Wash car", false);
        layOut(board.rootLayout);
        assertEquals(board.filterPanel.getWidth(), board.filterList.getWidth());
        assertTrue(board.filterList.getWidth() > 1000);
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, board.scopeSelector.getLayoutParams().width);

        // the check circle sits in the middle of its column
        CheckableRowView view = taskView(board);
        assertEquals((view.checkContainer.getWidth() - view.checkBox.getWidth()) / 2, view.checkBox.getLeft());
        assertEquals((view.checkContainer.getHeight() - view.checkBox.getHeight()) / 2, view.checkBox.getTop());
        view.checkContainer.performClick();
        settle();
        // the task is done: only the done tasks' header is left
        assertEquals(1, taskRows(board).size());
        assertEquals(1, row(taskRows(board), 6).z);
    }

    @Test
    public void whileCloudTasksIsShutTheStatusRowsLeadToTheProScreenAndBackToThisDevice() throws Exception {
        TasksFragment board = boardWithTask("Read book", false);
        ArrayList<d31> rows = board.listView.f3.items;
        assertEquals(org.telegram.messenger.LocaleController.N0(2131741279, null), String.valueOf(row(rows, 11).l));
        TasksFragment.onRowClicked(board, row(rows, 12));
        ShadowLooper.idleMainLooper();
        assertTrue(LaunchActivity.getLastFragment() instanceof app.premium.PremiumFragment);
        LaunchActivity.getLastFragment().finishFragment();
        ShadowLooper.idleMainLooper();

        // the cloud board, shut: the Pro screen and the way back to the tasks on this device
        board.applyScope(1, false);
        settle();
        rows = board.listView.f3.items;
        assertEquals(0, taskRows(board).size());
        TasksFragment.onRowClicked(board, row(rows, 13));
        settle();
        assertEquals(2, board.currentScope);
        assertEquals("Read book", ContactRowRenderer.contactOf(taskRows(board).get(0)).subtitle);
    }

    /**
     * Another account signed in on the board's slot leaves a board that cannot be read: its status
     * line says so and offers a retry (14), which reads the tasks again once the board's account is
     * back. Once the consent is given, the board is claimed for the move to the cloud, whose rows
     * (21, 25) show only while a recorded move runs; a move is recorded once the account's cloud
     * session is linked, which the Pro server refuses, so neither row shows.
     */
    @Test
    public void anUnreadableBoardOffersARetryAndTheMoveToTheCloudStopsAtTheLink() throws Exception {
        TasksFragment board = boardWithTask("Sort mail", false);
        org.telegram.messenger.UserConfig config = org.telegram.messenger.UserConfig.getInstance(0);
        org.telegram.tgnet.TLRPC.User signedIn = config.getCurrentUser();
        org.telegram.tgnet.TLRPC.User other = new org.telegram.tgnet.TLRPC.User();
        other.id = signedIn.id + 1;
        config.setCurrentUser(other);
        try {
            // back on the board, its tasks belong to another account
            board.onPause();
            board.onResume();
            settle();
            assertEquals(org.telegram.messenger.LocaleController.N0(2131741466, null), String.valueOf(row(board.listView.f3.items, 11).l));
            assertEquals(0, taskRows(board).size());
        } finally {
            config.setCurrentUser(signedIn);
        }
        TasksFragment.onRowClicked(board, row(board.listView.f3.items, 14));
        settle();
        assertEquals(null, row(board.listView.f3.items, 14));
        assertEquals("Sort mail", ContactRowRenderer.contactOf(taskRows(board).get(0)).subtitle);

        assertTrue(app.consent.ConsentManager.submitConsent(0, app.consent.ConsentManager.loadRecord("en"), "en",
                app.autolink.ProAccount.serverNowSeconds(), app.autolink.ProAccount.getAppVersionName()));
        try {
            board.onPause();
            board.onResume();
            settle();
            assertTrue(app.migration.MigrationRegistry.claimed[0]);
            ArrayList<d31> rows = board.listView.f3.items;
            assertEquals(null, row(rows, 21));
            assertEquals(null, row(rows, 25));
        } finally {
            app.consent.ConsentManager.clearConsent(org.telegram.messenger.UserConfig.TEST_USER_ID);
            app.consent.ConsentSync.getPrefsStore().d(org.telegram.messenger.UserConfig.TEST_USER_ID);
            app.consent.ConsentSync.clearAccount(0);
            ShadowLooper.idleMainLooper();
        }
    }
}
