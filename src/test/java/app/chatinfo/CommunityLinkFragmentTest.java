/*
 * Drives the community link screen through LaunchActivity under Robolectric, checking results
 * against StandInServer's chat table. Each test seeds chats on the server, opens the screen with
 * the group's negative dialog id, and calls settle so the screen's requests are answered. It then
 * taps list rows and dialog buttons and reads linked_community_id back from the server. No
 * teardown removes the seeded chats, so the server singleton keeps them between tests, and the two
 * tests use different groups (GROUP and GROUP + 10).
 */
package app.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;

/** The link screen of a group, as the launch intent opens it: the joined communities are listed, and a tapped one links the group. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CommunityLinkFragmentTest {
    /**
     * The screen gets the group as dialog id -GROUP and finds the community's row under the key
     * Long.hashCode(COMMUNITY).
     */
    private static final long COMMUNITY = 9400;
    private static final long GROUP = 9401;

    /** The stand-in server answers in order: once a later request is answered, so are the earlier ones. */
    private static void settle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The request is only a marker: its callback counting the latch down shows that everything
        // the screen sent before it has been answered.
        ConnectionsManager.getInstance(0).sendRequest(new TL_communities.TL_communities_getJoinedCommunities(), (response, error) -> latch.countDown());
        // The test fails instead of hanging if no answer comes within 60 seconds.
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        // Answers are applied through the main looper, so it is drained after the latch before the
        // screen is read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aJoinedCommunityTappedAndConfirmedLinksTheGroup() throws Exception {
        StandInServer server = StandInServer.getInstance();
        TLRPC.Chat community = new TLRPC.Chat();
        community.id = COMMUNITY;
        community.title = "Neighbours";
        community.community = true;
        community.creator = true;
        // The community goes only to the server; the client learns of it from the screen's own
        // request.
        server.chats.put(COMMUNITY, community);
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = GROUP;
        group.title = "Street";
        group.megagroup = true;
        group.creator = true;
        server.chats.put(GROUP, group);
        // The group is also put in account 0's MessagesController, so the client knows it when the
        // screen opens.
        MessagesController.getInstance(0).putChat(group, false);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra(LaunchActivity.EXTRA_SCREEN, "community_link").putExtra("dialog_id", -GROUP);
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        CommunityLinkFragment screen = (CommunityLinkFragment) LaunchActivity.getLastFragment();
        // Waits for the joined-community list before its rows are looked up.
        settle();
        // The row key is Long.hashCode of the id: for 9400 the upper 32 bits are zero, so the key
        // is 9400.
        screen.listView.C1(Long.hashCode(COMMUNITY)).performClick();
        // Tapping a community row shows a confirmation as the screen's visibleDialog.
        AlertDialog confirm = (AlertDialog) screen.visibleDialog;
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmed link is a server request, so its answer is awaited before the server is
        // read.
        settle();
        assertEquals(COMMUNITY, server.chats.get(GROUP).linked_community_id);
    }

    @Test
    public void newCommunityAsksForATitleAfterTheHelpAndCreatesItWithTheGroupLinked() throws Exception {
        StandInServer server = StandInServer.getInstance();
        TLRPC.Chat group = new TLRPC.Chat();
        // Id 9411 keeps this group apart from the one linked in the other test.
        group.id = GROUP + 10;
        group.title = "Allotment";
        group.megagroup = true;
        group.creator = true;
        server.chats.put(group.id, group);
        MessagesController.getInstance(0).putChat(group, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra(LaunchActivity.EXTRA_SCREEN, "community_link").putExtra("dialog_id", -group.id);
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        CommunityLinkFragment screen = (CommunityLinkFragment) LaunchActivity.getLastFragment();
        settle();
        // This test uses the row keyed 1 as the entry that starts a new community.
        screen.listView.C1(1).performClick();
        ((AlertDialog) screen.visibleDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the title dialog replace the help dialog in visibleDialog.
        ShadowLooper.idleMainLooper();
        AlertDialog titleStep = (AlertDialog) screen.visibleDialog;
        ((android.widget.EditText) titleStep.customView).setText("Garden club");
        titleStep.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The new community's id is found through the group's link, so if the group was not linked
        // the lookup finds no chat and the next line fails.
        TLRPC.Chat created = server.chats.get(server.chats.get(group.id).linked_community_id);
        assertEquals("Garden club", created.title);
        assertTrue(created.community);
        // the screen lists it at once
        settle();
        assertTrue(screen.communities.stream().anyMatch(c -> c.id == created.id));
        // The new row is keyed by Long.hashCode of the id the server assigned.
        assertNotNull(screen.listView.C1(Long.hashCode(created.id)));
    }
}
