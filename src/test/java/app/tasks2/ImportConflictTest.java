package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;

import androidx.car.app.utils.a_2;
import app.actions2.CacheRegistry;
import app.tasks4.ImportStatus;
import app.tasks4.ResultCallback2;
import app.tasks4.SyncSnapshot;
import app.tasks4.TasksCloudAccount;
import tasksync.ConflictItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.d31;

/**
 * The cloud import of the Tasks screen: behind the shut Pro check its row ends the import at once
 * and says why; the conflict prompt that the import's preview opens (the answer's callback, kind
 * 13, with the account's session and hub) refuses a picked row's empty title and stays open; with a
 * title its apply step checks the account again, where the Pro check refuses, and the prompt says so
 * and stays open; closing it ends the import's session.
 */
@RunWith(RobolectricTestRunner.class)
public class ImportConflictTest {

    @Test
    public void theImportStopsAtTheProCheckAndItsPromptWantsATitleAppliesBehindTheCheckAndEndsTheSessionWhenClosed() throws Exception {
        TasksFragment board = TasksScreenTest.boardWithTask("Buy milk", false);
        TasksFragment.onRowClicked(board, d31.B(21, null));
        ShadowLooper.idleMainLooper();
        assertTrue(board.pendingAction.hasPending);
        assertNull(board.pendingAction.entry);
        assertEquals(LocaleController.N0(2131741383, null), String.valueOf(((AlertDialog) board.getVisibleDialog()).T));
        board.getVisibleDialog().dismiss();

        OutboxMutationTask session = new OutboxMutationTask(board, board.currentAccount);
        ArrayList lists = new ArrayList();
        lists.add(new ConflictItem("work", "work-1", "Work", false, ImportStatus.NEW, null));
        SyncSnapshot preview = new SyncSnapshot(session.baseTime, "principal", lists, new ArrayList(), null, 0L, null);
        ResultCallback2 answer = new a_2(session, CacheRegistry.getSessionCache(board.currentAccount), TasksCloudAccount.forAccount(board.currentAccount), 13);
        answer.onResult(preview, null);
        ShadowLooper.idleMainLooper();
        ConflictDialog prompt = (ConflictDialog) session.entry;
        assertTrue(prompt.dialog.isShowing());
        ConflictItemView row = (ConflictItemView) prompt.rows.get(0);
        // the row's choice button steps to the choice that takes a title
        row.container.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, row.editor.getVisibility());
        row.editor.setText("  ");
        prompt.dialog.d(-1).performClick();
        assertEquals(View.VISIBLE, prompt.statusView.getVisibility());
        assertEquals(LocaleController.N0(2131741367, null), prompt.statusView.getText().toString());
        assertTrue(prompt.dialog.isShowing());
        assertFalse(prompt.hasEntries);
        assertFalse(session.hasPending);

        row.editor.setText("Home");
        prompt.dialog.d(-1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LocaleController.N0(2131741383, null), prompt.statusView.getText().toString());
        assertTrue(prompt.dialog.isShowing());
        assertFalse(prompt.hasEntries);
        assertTrue(prompt.dialog.d(-1).isEnabled());
        assertFalse(session.hasPending);

        prompt.dialog.d(-2).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.dialog.isShowing());
        assertTrue(session.hasPending);
    }
}
