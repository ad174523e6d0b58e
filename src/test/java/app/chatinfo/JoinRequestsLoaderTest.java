/*
 * Drives JoinRequestsLoader directly against StandInServer with 25 pending link requests for
 * community 9100. The loader pages the requests in. A Call row delegating to it dismisses or
 * accepts single requests and reports a tapped user through the listener. setChecked(true, true)
 * accepts all the rest. Each step is followed by settle so answers are applied before the loader's
 * fields are read.
 */
package app.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.chatlist.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;

@RunWith(RobolectricTestRunner.class)
public class JoinRequestsLoaderTest {
    /**
     * Requesters take ids COMMUNITY + 1 to + 25, 9101 to 9125.
     */
    private static final long COMMUNITY = 9100;

    /** The stand-in server answers in order: once a later request is answered, so are the earlier ones. */
    private static void settle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ConnectionsManager.getInstance(0).sendRequest(new TL_communities.TL_communities_getJoinedCommunities(), (response, error) -> latch.countDown());
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        // Runs only tasks already due; the clock is not advanced.
        ShadowLooper.shadowMainLooper().idle();
    }

    private static TLRPC.Chat chat(long id) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.title = "Chat " + id;
        return chat;
    }

    /**
     * Requests load page by page; one is approved or declined on its own, or all at once under a
     * progress dialog that closes the list.
     */
    @Test
    public void requestsPageAndAreApprovedOrDeclined() throws Exception {
        StandInServer server = StandInServer.getInstance();
        server.chats.put(COMMUNITY, chat(COMMUNITY));
        ArrayList<TL_communities.PeerLinkRequest> pending = new ArrayList<>();
        // Requests are dated 1001 to 1025 so each has its own date.
        for (int i = 1; i <= 25; i++) {
            server.chats.put(COMMUNITY + i, chat(COMMUNITY + i));
            TL_communities.PeerLinkRequest request = new TL_communities.PeerLinkRequest();
            request.peer = new TLRPC.Peer();
            request.peer.channel_id = COMMUNITY + i;
            request.date = 1000 + i;
            request.user_id = org.telegram.messenger.UserConfig.TEST_USER_ID;
            pending.add(request);
        }
        server.peerLinkRequests.put(COMMUNITY, pending);
        // One-element arrays let the anonymous listener record what it gets.
        boolean[] closed = new boolean[1];
        long[] opened = new long[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JoinRequestsLoader loader = new JoinRequestsLoader(activity, null, null, 0, COMMUNITY);
        loader.listener = new PendingRequestsListener() {
            @Override
            public void onRequestsLoaded() {
            }

            @Override
            public void onPeerRemoved(long peerId) {
                // The avatar tap below delivers the row's userId here.
                opened[0] = peerId;
            }

            @Override
            public void close() {
                closed[0] = true;
            }
        };
        loader.load();
        settle();
        // The first page holds 20 of the 25 requests, so the end is not yet reached.
        assertEquals(20, loader.count);
        assertEquals(25, loader.total);
        assertFalse(loader.endReached);
        ArrayList<Object> rows = new ArrayList<>();
        // One row per loaded request.
        loader.addRows(rows);
        assertEquals(20, rows.size());

        // A request row's Dismiss and Add (its peer is the chat's dialog id). Handling one shifts
        // nothing: the next page still starts after the 20th.
        Call row = new Call(0, activity, null);
        row.delegate = loader;
        // The peer is given as the chat's dialog id, the negative of 9101.
        row.peerId = -(COMMUNITY + 1);
        row.dismissButton.performClick();
        row.peerId = -(COMMUNITY + 2);
        row.acceptButton.performClick();
        // A tap on the user who asked opens that user.
        row.userId = 7;
        row.userAvatarView.performClick();
        assertEquals(7, opened[0]);
        // Waits for the dismiss and accept answers before paging on.
        settle();
        loader.load();
        settle();
        assertTrue(loader.endReached);
        // Of the first 20, 2 were handled, leaving 18; the next page adds requests 21 to 25,
        // giving 23, with 9125 last at index 22.
        assertEquals(23, loader.count);
        assertEquals(COMMUNITY + 25, loader.items.get(22).peer.channel_id);
        assertEquals(COMMUNITY, server.chats.get(COMMUNITY + 2).linked_community_id);
        // The dismissed chat stays unlinked.
        assertEquals(0, server.chats.get(COMMUNITY + 1).linked_community_id);

        loader.setChecked(true, true);
        // The progress dialog shows at once, before any answer.
        assertTrue(loader.progressDialog.isShowing());
        settle();
        assertTrue(closed[0]);
        // requestId is back to 0 once the bulk request has been answered.
        assertEquals(0, loader.requestId);
        assertEquals(COMMUNITY, server.chats.get(COMMUNITY + 25).linked_community_id);
        // The server drops the community's request list once all are accepted.
        assertFalse(server.peerLinkRequests.containsKey(COMMUNITY));
    }
}
