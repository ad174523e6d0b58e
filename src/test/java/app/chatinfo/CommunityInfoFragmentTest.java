/*
 * Exercises the community settings screen through LaunchActivity, against the shared
 * StandInServer. open() stores the community in both the local controller and the server, and
 * launches with the screen extra. It returns the fragment that ends up on top. Each test idles the
 * main looper after a change before it checks. settle() waits for server answers by sending one
 * more request and waiting for its reply. The tests cover the Done button, the join-requests
 * screen with its dismiss and add actions, and the full chat the server returns with linked chats
 * and a pending count.
 */
package app.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
import org.telegram.ui.LaunchActivity;

/** The community settings screen, as the launch intent opens it: Done shows only for a change, and saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CommunityInfoFragmentTest {
    /**
     * The community's id. Linked chats in these tests take the ids just above it, at +1, +2 and
     * +5.
     */
    private static final long COMMUNITY = 9300;

    /**
     * The chat is made a creator-owned community, so the screen opens with its settings.
     */
    private static CommunityInfoFragment open() {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = COMMUNITY;
        chat.title = "Club";
        chat.creator = true;
        chat.community = true;
        MessagesController.getInstance(0).putChat(chat, false);
        StandInServer.getInstance().chats.put(COMMUNITY, chat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra(LaunchActivity.EXTRA_SCREEN, "community").putExtra("community_id", COMMUNITY);
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // Runs the posted work that opens the screen, so getLastFragment returns it.
        ShadowLooper.idleMainLooper();
        return (CommunityInfoFragment) LaunchActivity.getLastFragment();
    }

    @Test
    public void doneShowsForAChangedTitleOrLinkModeAndSavesBoth() {
        CommunityInfoFragment screen = open();
        TLRPC.Chat chat = screen.chat;
        // Nothing has changed yet, so Done is hidden.
        assertEquals(View.GONE, screen.floatingButton.getVisibility());
        screen.searchField.editText.setText("Club House");
        // Advances the main looper by one second, so work posted after the text change runs before
        // the check.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.floatingButton.getVisibility());
        // The loaded title typed back leaves nothing to save.
        screen.searchField.editText.setText("Club");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, screen.floatingButton.getVisibility());

        // Only admins may link peers (row 151), and a new title.
        screen.listView.C1(151).performClick();
        screen.searchField.editText.setText("Club House");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Done saves both the title and the rights flag to the shared chat object, then the screen
        // closes: the last fragment is no longer this one.
        screen.floatingButton.performClick();
        assertEquals("Club House", chat.title);
        assertTrue(chat.default_banned_rights.manage_linked_peers);
        assertNotSame(screen, LaunchActivity.getLastFragment());
    }

    /** The stand-in server answers in order: once a later request is answered, so are the earlier ones. */
    private static void settle() throws InterruptedException {
        // Sends one more request and waits for its answer. Since answers come in order, every
        // request sent before it has also been answered. The looper is then idled so the callbacks
        // posted to the main thread run.
        java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
        ConnectionsManager.getInstance(0).sendRequest(new TL_communities.TL_communities_getJoinedCommunities(), (response, error) -> latch.countDown());
        assertTrue(latch.await(60, java.util.concurrent.TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void joinRequestsRowOpensThePendingChatsWhichAddAllLinks() throws Exception {
        StandInServer server = StandInServer.getInstance();
        java.util.ArrayList<TL_communities.PeerLinkRequest> pending = new java.util.ArrayList<>();
        // Two pending link requests, for chats +1 and +2, each from the test user.
        for (long id = COMMUNITY + 1; id <= COMMUNITY + 2; id++) {
            TLRPC.Chat linked = new TLRPC.Chat();
            linked.id = id;
            linked.title = "Chat " + id;
            server.chats.put(id, linked);
            TL_communities.PeerLinkRequest request = new TL_communities.PeerLinkRequest();
            request.peer = new TLRPC.Peer();
            request.peer.channel_id = id;
            request.user_id = org.telegram.messenger.UserConfig.TEST_USER_ID;
            pending.add(request);
        }
        server.peerLinkRequests.put(COMMUNITY, pending);
        CommunityInfoFragment screen = open();
        // Row 143 opens the requests screen, which loads the pending list from the server.
        screen.listView.C1(143).performClick();
        CommunityInfoFragment2 requests = (CommunityInfoFragment2) LaunchActivity.getLastFragment();
        settle();
        assertEquals(2, requests.controller.count);

        // Each request row, below the title bar, has its own Dismiss and Add.
        requests.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        requests.recyclerView.layout(0, 0, 1080, 1920);
        app.chatlist.Call row = (app.chatlist.Call) requests.recyclerView.getChildAt(0);
        assertTrue(row.getTop() >= org.telegram.ui.ActionBar.ActionBar.getCurrentActionBarHeight());
        // The first row is chat +1, shown by its negative peer id.
        assertEquals(-(COMMUNITY + 1), row.peerId);
        // Dismissing removes that one request and leaves chat +1 unlinked.
        row.dismissButton.performClick();
        settle();
        assertEquals(1, requests.controller.count);
        assertEquals(0, server.chats.get(COMMUNITY + 1).linked_community_id);

        // Add links the remaining chat and clears the community's pending entry. It then returns
        // to the settings screen.
        requests.addButton.performClick();
        settle();
        assertEquals(COMMUNITY, server.chats.get(COMMUNITY + 2).linked_community_id);
        assertFalse(server.peerLinkRequests.containsKey(COMMUNITY));
        assertEquals(screen, LaunchActivity.getLastFragment());
    }

    @Test
    public void theServersFullChatShowsTheLinkedChatsAndTheRequestCount() throws Exception {
        StandInServer server = StandInServer.getInstance();
        TLRPC.Chat linked = new TLRPC.Chat();
        linked.id = COMMUNITY + 5;
        linked.title = "Linked";
        linked.linked_community_id = COMMUNITY;
        server.chats.put(linked.id, linked);
        TL_communities.PeerLinkRequest request = new TL_communities.PeerLinkRequest();
        request.peer = new TLRPC.Peer();
        request.peer.channel_id = linked.id;
        // A mutable list, so the server can change it while it handles requests.
        server.peerLinkRequests.put(COMMUNITY, new java.util.ArrayList<>(java.util.Collections.singletonList(request)));
        // The finally removes the pending entry, so later tests on the shared server start without
        // it.
        try {
            CommunityInfoFragment screen = open();
            settle();
            // The full chat loaded from the server counts the one request and lists the linked
            // chat. The chat itself reaches the local controller.
            assertEquals(1, screen.chatFull.requests_pending);
            assertTrue(screen.chatFull.linked_peers.stream().anyMatch(peer -> peer.peer.channel_id == linked.id));
            assertEquals("Linked", MessagesController.getInstance(0).getChat(linked.id).title);
        } finally {
            server.peerLinkRequests.remove(COMMUNITY);
        }
    }
}
