package app.tasks2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

/** The task lists screen as the Tasks screen's menu opens it: each list with its done and total tasks; opening one shows it on the board. */
@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {

    @Test
    public void listsShowTheirCountsAndOpenOnTheBoard() throws Exception {
        TasksFragment board = TasksScreenTest.boardWithTask("Buy milk", false);
        board.simpleActionBar.getActionBarMenuOnItemClick().onItemClick(1);
        ShadowLooper.idleMainLooper();
        TaskListsFragment lists = (TaskListsFragment) LaunchActivity.getLastFragment();
        TasksScreenTest.settle();
        ArrayList<d31> rows = lists.a.f3.items;
        // the inbox, which holds the one open task
        d31 inbox = TasksScreenTest.row(rows, 1000);
        assertEquals("0/1", String.valueOf(inbox.n));

        ArrayList<Integer> open = new ArrayList<>();
        open.add(0);
        TaskListsFragment.handleListAction(lists, open, "inbox", 0);
        ShadowLooper.idleMainLooper();
        assertEquals(board, LaunchActivity.getLastFragment());
        assertEquals("inbox", board.getCurrentState().options.selectedKey);

        // the lists screen's back arrow returns to the board
        board.simpleActionBar.getActionBarMenuOnItemClick().onItemClick(1);
        ShadowLooper.idleMainLooper();
        lists = (TaskListsFragment) LaunchActivity.getLastFragment();
        lists.simpleActionBar.getActionBarMenuOnItemClick().onItemClick(-1);
        ShadowLooper.idleMainLooper();
        assertEquals(board, LaunchActivity.getLastFragment());
    }
}
