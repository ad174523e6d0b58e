/*
 * Drives the join-requests screen end to end through LaunchActivity. A group, and in the first
 * test one pending importer, are placed in StandInServer and in the account's MessagesController.
 * The activity is then launched with the screen extra and the chat id, and the JoinRequestsList is
 * reached through the ProxyFragment's target. Every server round trip is waited out with settle
 * before anything is checked. The first test clicks the listed row's add button and expects both
 * the screen's importers and the server's list for the group to be empty. The second test uses a
 * group with no requests and checks the bar and the empty view.
 */
package app.dispatch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.Cells.e5_2;
import org.telegram.ui.LaunchActivity;

import app.animation.listeners.ProxyFragment;

/** A group's join requests, as the launch intent opens them: the pending users are listed, and one is let in. */
@RunWith(RobolectricTestRunner.class)
public class JoinRequestsListTest {
    /**
     * Ids for the group and the asking user. The second test uses GROUP + 10 (9511), which never
     * gets an entry in chatJoinRequests.
     */
    private static final long GROUP = 9501;
    private static final long ASKER = 9502;
    @After
    public void restore() {
        // Only GROUP's request list is removed here; the chats and user put into the server by the
        // tests stay in place.
        StandInServer.getInstance().chatJoinRequests.remove(GROUP);
    }

    /** The stand-in server answers in order: once a later request is answered, so are the earlier ones. */
    private static void settle() throws InterruptedException {
        // A latch of one is released by the reply callback, and the 60-second await fails the test
        // if no reply comes. Idling the main looper for a second then runs main-thread tasks due
        // in that time, so posted results reach the views before assertions.
        CountDownLatch latch = new CountDownLatch(1);
        ConnectionsManager.getInstance(0).sendRequest(new TL_communities.TL_communities_getJoinedCommunities(), (response, error) -> latch.countDown());
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aPendingUserIsListedAndAdded() throws Exception {
        // The chat is put both on the server, which answers requests about it, and into the
        // account's MessagesController, which is the local copy.
        StandInServer server = StandInServer.getInstance();
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = GROUP;
        group.title = "Street";
        group.megagroup = true;
        group.creator = true;
        server.chats.put(GROUP, group);
        MessagesController.getInstance(0).putChat(group, false);
        TLRPC.User asker = new TLRPC.User();
        asker.id = ASKER;
        asker.first_name = "Ann";
        server.users.put(ASKER, asker);
        // One importer for ASKER. It is wrapped in an ArrayList because a singletonList cannot be
        // changed, and the last assertion expects this list to end up empty.
        TLRPC.TL_chatInviteImporter importer = new TLRPC.TL_chatInviteImporter();
        importer.user_id = ASKER;
        importer.date = 1000;
        server.chatJoinRequests.put(GROUP, new java.util.ArrayList<>(java.util.Collections.singletonList(importer)));

        // EXTRA_SCREEN picks the screen and chat_id picks the group. setup runs the activity
        // through create, start and resume before the fragment is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra(LaunchActivity.EXTRA_SCREEN, "join_requests").putExtra("chat_id", GROUP);
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // The top fragment is a ProxyFragment, and its target is cast to the JoinRequestsList
        // whose fields the test reads.
        ProxyFragment screen = (ProxyFragment) LaunchActivity.getLastFragment();
        JoinRequestsList list = (JoinRequestsList) screen.target;
        settle();
        // Once the screen's load request has settled, the one pending request must be listed.
        assertEquals(1, list.importers.size());

        // Scans the list view's attached children for an e5_2, keeping the last match. If no child
        // is one, row stays null and the click below throws a NullPointerException.
        e5_2 row = null;
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            View child = list.listView.getChildAt(i);
            if (child instanceof e5_2) {
                row = (e5_2) child;
            }
        }
        // After the click's request settles, the importer must be gone both from the screen's list
        // and from the server's list for the group.
        row.addButton.performClick();
        settle();
        assertEquals(0, list.importers.size());
        assertTrue(server.chatJoinRequests.get(GROUP).isEmpty());
    }

    @Test
    public void withNoRequestsTheScreenShowsItsBarAndTheEmptyState() throws Exception {
        TLRPC.Chat group = new TLRPC.Chat();
        // A separate id that never receives join requests, so the screen has nothing to list.
        group.id = GROUP + 10;
        group.title = "Quiet";
        group.megagroup = true;
        group.creator = true;
        StandInServer.getInstance().chats.put(group.id, group);
        MessagesController.getInstance(0).putChat(group, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra(LaunchActivity.EXTRA_SCREEN, "join_requests").putExtra("chat_id", group.id);
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        ProxyFragment screen = (ProxyFragment) LaunchActivity.getLastFragment();
        settle();
        // A non-null parent shows the action bar was attached to the screen's layout, not only
        // created.
        assertTrue(screen.getActionBar().getParent() != null);
        assertEquals(View.VISIBLE, ((JoinRequestsList) screen.target).emptyView.getVisibility());
    }
}
