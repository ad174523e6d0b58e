package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import app.migration.TaskStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

/**
 * The task lists screen as the Tasks screen's menu opens it: each list with its done and total
 * tasks; opening one shows it on the board. The board's "+ New list" chip makes a list; an empty
 * name is refused with a hint, a name past the limit in bytes is refused as it is typed, and a list
 * refused during the move to the cloud is offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {
    private TasksFragment board;
    private String madeList;

    /** The store is kept by the process: the made list goes, and the board shows all tasks again. */
    @After
    public void deleteTheMadeList() throws Exception {
        if (madeList != null) {
            String key = madeList;
            TaskStore.executor.submit(() -> TaskStore.forCurrentAccount(0).database.getWritableDatabase().delete("folders", "id=?", new String[]{key})).get();
            board.filterList.container.getChildAt(0).performClick();
            TasksScreenTest.settle();
        }
    }

    /** Types a name into the "+ New list" chip's dialog and confirms it. */
    private static void newList(TasksFragment board, String name) {
        android.widget.LinearLayout chips = board.filterList.container;
        chips.getChildAt(chips.getChildCount() - 1).performClick();
        AlertDialog dialog = (AlertDialog) board.getVisibleDialog();
        ((android.widget.EditText) ((android.view.ViewGroup) dialog.customView).getChildAt(0)).setText(name);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theNewListChipMakesAListThatIsShownAndTakesATask() throws Exception {
        board = TasksScreenTest.boardWithTask("Buy milk", false);
        newList(board, "Garden");
        TasksScreenTest.settle();
        // the new list is picked on the board, and a task typed in goes to it
        madeList = (String) board.getCurrentState().options.selectedKey;
        assertEquals("Garden", ((app.folders.DialogFolder) board.getCurrentState().options.folder).findFilter(madeList).title);
        board.inputBar.inputField.setText("Rake leaves");
        board.inputBar.addButton.performClick();
        TasksScreenTest.settle();
        android.widget.LinearLayout chips = board.filterList.container;
        assertEquals("Garden  1", ((android.widget.TextView) chips.getChildAt(chips.getChildCount() - 2)).getText().toString());

        board.simpleActionBar.getActionBarMenuOnItemClick().onItemClick(1);
        ShadowLooper.idleMainLooper();
        TaskListsFragment lists = (TaskListsFragment) LaunchActivity.getLastFragment();
        TasksScreenTest.settle();
        assertEquals("0/1", String.valueOf(TasksScreenTest.row(lists.a.f3.items, 1000 + lists.listsModel.filters.size() - 1).n));
        lists.finishFragment();
        ShadowLooper.idleMainLooper();
    }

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

    @Test
    public void theNameDialogOpensFocusedRefusesBytesPastTheLimitAndDoneMakesTheList() throws Exception {
        board = TasksScreenTest.boardWithTask("Buy milk", false);
        android.widget.LinearLayout chips = board.filterList.container;
        chips.getChildAt(chips.getChildCount() - 1).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) board.getVisibleDialog();
        android.widget.EditText field = (android.widget.EditText) ((android.view.ViewGroup) dialog.customView).getChildAt(0);
        assertTrue(field.hasFocus());
        // 40 two-byte letters fill the 80-byte limit; one more is refused
        String name = new String(new char[40]).replace('\0', 'ж');
        field.setText(name);
        field.append("ж");
        assertEquals(name, field.getText().toString());
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        TasksScreenTest.settle();
        madeList = (String) board.getCurrentState().options.selectedKey;
        assertEquals(name, ((app.folders.DialogFolder) board.getCurrentState().options.folder).findFilter(madeList).title);
    }

    @Test
    public void anEmptyListNameIsRefusedWithAHint() throws Exception {
        TasksFragment board = TasksScreenTest.boardWithTask("Buy milk", false);
        int lists = ((app.folders.DialogFolder) board.getCurrentState().options.folder).filters.size();
        newList(board, "   ");
        TasksScreenTest.settle();
        AlertDialog hint = (AlertDialog) board.getVisibleDialog();
        // the store refuses it as an invalid value, which the new-list step shows with the name's limit
        assertEquals("A title or name needs some text, and at most 80 characters.", String.valueOf(hint.T));
        hint.dismiss();
        assertEquals(lists, ((app.folders.DialogFolder) board.getCurrentState().options.folder).filters.size());
    }

    @Test
    public void aListRefusedWhileTheTasksMoveToTheCloudIsOfferedAgainWithItsName() throws Exception {
        TasksFragment board = TasksScreenTest.boardWithTask("Buy milk", false);
        app.actions2.CacheApi cache = (app.actions2.CacheApi) board.getCurrentState().payload;
        new app.actions.ActionHandler(new DelegatingCallback(board, board.getCurrentState(), 3), board, cache, "Garden", cache.getLimit())
                .onResult(null, new app.folders.StatusCode(1, null, 0));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        AlertDialog dialog = (AlertDialog) board.getVisibleDialog();
        assertEquals("Garden", ((android.widget.EditText) ((android.view.ViewGroup) dialog.customView).getChildAt(0)).getText().toString());
        dialog.dismiss();
    }
}
