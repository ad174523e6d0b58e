package app.tasks;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

import app.tasks2.TasksFragment;
import app.tasks4.TasksCloudAccount;

/**
 * The cloud screens that the Tasks screen's menu opens, the invitations and blocked senders (item 3)
 * and the unsent changes (item 4): behind the shut Pro check they show only why Cloud Tasks is
 * unavailable, with no invitation, sender or change.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {

    /** The account's hub is kept by the process: these screens start from a fresh one, as after signing in. */
    @Before
    public void freshHub() {
        TasksCloudAccount hub = TasksCloudAccount.getInstance(0);
        hub.closed = true;
        hub.releaseContext();
    }

    private static JoinFragmentBase open(TasksFragment board, int item) throws Exception {
        board.simpleActionBar.getActionBarMenuOnItemClick().onItemClick(item);
        ShadowLooper.idleMainLooper();
        JoinFragmentBase screen = (JoinFragmentBase) LaunchActivity.getLastFragment();
        TasksCloudAccount.worker.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void behindTheProCheckTheyShowOnlyWhyCloudTasksIsShut() throws Exception {
        TasksFragment board = app.tasks2.TasksScreenTest.boardWithTask("Buy milk", false);
        JoinFragmentBase invitations = open(board, 3);
        JoinFragmentBase changes = null;
        for (JoinFragmentBase screen : new JoinFragmentBase[] {invitations, null}) {
            if (screen == null) {
                invitations.finishFragment();
                ShadowLooper.idleMainLooper();
                screen = changes = open(board, 4);
            }
            // the hub's state: the engine waits for a linked session, no step of it failed
            assertEquals(2, screen.state.version);
            ArrayList<d31> rows = screen.a.f3.items;
            assertEquals(1, rows.size());
            assertEquals(LocaleController.N0(screen.getJoinErrorRes(), null), String.valueOf(rows.get(0).l));
        }
        assertEquals(BlockedSendersFragment.class, invitations.getClass());
        assertEquals(ConflictPage.class, changes.getClass());
        // leaving them lets the hub stop listening for the screens
        changes.finishFragment();
        ShadowLooper.idleMainLooper();
        TasksCloudAccount.worker.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
        assertEquals(null, TasksCloudAccount.getInstance(0).updater);
    }
}
