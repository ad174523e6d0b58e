/*
 * Exercises the community host screen end to end. open seeds a community and three chats linked to
 * it on StandInServer and in MessagesController, then launches the host through LaunchActivity on
 * its chats page or, given a dialog_id, on the community's own page. The peers, row and buttons
 * helpers read what the lists show by walking adapter items or the view tree. settle waits on a
 * request round trip and then runs a second of posted main-looper work. tearDown clears ids
 * COMMUNITY to COMMUNITY + 5 and the community's link requests from the server.
 */
package app.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.tasks3.ActionButton;

import org.junit.After;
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
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.FragmentView;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.d31;
import org.telegram.ui.LaunchActivity;

/** The community host, as the launch intent opens it: its chats and search, its own page with the peers by section, and its requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class HostFragmentTest {
    /**
     * Ids COMMUNITY + 1 to + 3 are the linked chats and + 4, + 5 the requesters, all cleared in
     * tearDown.
     */
    private static final long COMMUNITY = 9500;

    private static TLRPC.Chat chat(long id, String title, boolean linked) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.title = title;
        chat.megagroup = true;
        // Unlinked chats get 0, the value later checks read as no community.
        chat.linked_community_id = linked ? COMMUNITY : 0;
        StandInServer.getInstance().chats.put(id, chat);
        // Callers set flags such as community, creator or left on the returned chat after it has
        // already been registered in both places.
        MessagesController.getInstance(0).putChat(chat, false);
        return chat;
    }

    /** The community, an admin chat (Alpha), a member chat (Beta) and one the account left (Gamma). */
    private static HostFragment open(boolean atDialog) {
        // The community itself is passed false so it is not listed among its own chats.
        TLRPC.Chat community = chat(COMMUNITY, "Club", false);
        community.community = true;
        community.creator = true;
        chat(COMMUNITY + 1, "Alpha", true).creator = true;
        chat(COMMUNITY + 2, "Beta", true);
        chat(COMMUNITY + 3, "Gamma", true).left = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra(LaunchActivity.EXTRA_SCREEN, "community_host").putExtra("community_id", COMMUNITY);
        if (atDialog) {
            // With the dialog the host opens on its second page, position 1, as the request test
            // checks.
            intent.putExtra("dialog_id", -COMMUNITY);
        }
        Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return (HostFragment) LaunchActivity.getLastFragment();
    }

    @After
    public void tearDown() {
        StandInServer server = StandInServer.getInstance();
        // The bound is inclusive, so six ids are removed: the community, Alpha, Beta, Gamma and
        // both requesters.
        for (long id = COMMUNITY; id <= COMMUNITY + 5; id++) {
            server.chats.remove(id);
        }
        server.peerLinkRequests.remove(COMMUNITY);
    }

    /** The stand-in server answers in order: once a later request is answered, so are the earlier ones. */
    private static void settle() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        ConnectionsManager.getInstance(0).sendRequest(new TL_communities.TL_communities_getJoinedCommunities(), (response, error) -> latch.countDown());
        assertTrue(latch.await(60, TimeUnit.SECONDS));
        // Unlike a plain idle, this advances the clock a second, so delayed posts such as filtered
        // or animated list updates also run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static ArrayList<Object> peers(FragmentView list) {
        ArrayList<Object> peers = new ArrayList<>();
        // Only ListItems carrying a Chat are kept, so headers, toggles and request rows are
        // skipped, and the titles come in adapter order.
        for (d31 item : list.adapter.items) {
            if (item instanceof ListItem && ((ListItem) item).data instanceof TLRPC.Chat) {
                peers.add(((TLRPC.Chat) ((ListItem) item).data).title);
            }
        }
        return peers;
    }

    private static View row(FragmentView list, int viewType) {
        for (int i = 0; i < list.adapter.items.size(); i++) {
            d31 item = list.adapter.items.get(i);
            if (item instanceof ListItem && ((ListItem) item).viewType == viewType) {
                // Scrolling first ensures a view holder is bound for position i before it is
                // fetched.
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // Fails the test when the list has no row of that view type.
        throw new AssertionError("no row of type " + viewType);
    }

    /**
     * Depth first, in child order, so found's indexes follow the layout; an ActionButton's own
     * children are not searched.
     */
    private static void buttons(View view, ArrayList<ActionButton> found) {
        if (view instanceof ActionButton) {
            found.add((ActionButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void searchNarrowsTheCommunityChats() {
        HostFragment host = open(false);
        assertEquals("Community chats", host.mainFragment.actionBar.getTitle().toString());
        FragmentView list = host.mainFragment.listView;
        // Gamma is listed though the account left it.
        assertEquals(java.util.Arrays.asList("Alpha", "Beta", "Gamma"), peers(list));
        // Beta matches "bet" despite the capital, so the filter ignores case.
        host.searchField.input.setText("bet");
        ShadowLooper.idleMainLooper();
        assertEquals(java.util.Arrays.asList("Beta"), peers(list));
        host.searchField.input.setText("zzz");
        ShadowLooper.idleMainLooper();
        // A query matching no chat shows the empty view.
        assertEquals(View.VISIBLE, host.mainEmptyView.getVisibility());
    }

    /** The community's page lists its peers by section and toggles notify; its requests row opens the requests, which Add all links. */
    @Test
    public void communityPageShowsPeersBySectionAndAddsTheRequestsAtOnce() throws Exception {
        ArrayList<TL_communities.PeerLinkRequest> pending = new ArrayList<>();
        for (long id = COMMUNITY + 4; id <= COMMUNITY + 5; id++) {
            // The requesters are not linked; they only ask to join.
            StandInServer.getInstance().chats.put(id, chat(id, "Asks " + id, false));
            TL_communities.PeerLinkRequest request = new TL_communities.PeerLinkRequest();
            request.peer = new TLRPC.Peer();
            request.peer.channel_id = id;
            pending.add(request);
        }
        StandInServer.getInstance().peerLinkRequests.put(COMMUNITY, pending);
        HostFragment host = open(true);
        settle();
        // Position 1 is the community's own page.
        assertEquals(1, host.contentView.getCurrentPosition());
        FragmentView page = host.searchFragment.listView;
        // Members (Beta), restricted (Gamma, left), admins (Alpha).
        assertEquals(java.util.Arrays.asList("Beta", "Gamma", "Alpha"), peers(page));
        // The page's content, which the bar follows, starts below its top spacer.
        assertEquals(page.getChildAt(1).getY(), host.searchFragment.contentTop(), 0.5f);
        // A chat with no dialog loaded shows its title and member count in its row.
        assertEquals("Beta\n0 members", ((org.telegram.ui.Cells.t2_2) page.C1(Long.hashCode(-(COMMUNITY + 2)))).nameTextView.getText().toString());
        // The notify toggle shows checked, and a tap turns the community's discussions off.
        app.account.CheckBoxCell toggle = (app.account.CheckBoxCell) row(page, 101);
        assertEquals("Notify about discussions", toggle.textView.getText().toString());
        assertTrue(toggle.checkBox.h);
        toggle.performClick();
        assertEquals(false, MessagesController.getInstance(0).isChatNotify(COMMUNITY));
        assertEquals(false, toggle.checkBox.h);

        // View type 100 is the requests row; the tap moves to the third page and loads the
        // requests.
        row(page, 100).performClick();
        settle();
        assertEquals(2, host.contentView.getCurrentPosition());
        // Both pending requests are loaded.
        assertEquals(2, host.requests.size());
        ArrayList<ActionButton> found = new ArrayList<>();
        buttons(host.thirdPage, found);
        // The second ActionButton in the third page is the one the test taps as Add all.
        found.get(1).performClick();
        settle();
        // The last requester, COMMUNITY + 5, is now linked on the server.
        assertEquals(COMMUNITY, StandInServer.getInstance().chats.get(COMMUNITY + 5).linked_community_id);
        // After adding, the host returns to the community's page.
        assertEquals(1, host.contentView.getCurrentPosition());
    }

    /** The community's chats Beta and Gamma, as the messenger's chat info lists them. */
    private static void linkedPeers() {
        TLRPC.ChatFull full = new TLRPC.ChatFull();
        full.id = COMMUNITY;
        for (long id = COMMUNITY + 2; id <= COMMUNITY + 3; id++) {
            TL_communities.CommunityPeer peer = new TL_communities.CommunityPeer();
            peer.peer = new TLRPC.Peer();
            peer.peer.channel_id = id;
            full.linked_peers.add(peer);
        }
        // Called after open, so the host is already showing when this chat info arrives.
        MessagesController.getInstance(0).updateChatInfo(full, false);
    }

    /** A tap on a chat of the community opens it; one that the account left asks to join first, then opens it. */
    @Test
    public void chatRowOpensTheChat() throws Exception {
        HostFragment host = open(false);
        linkedPeers();
        // Key Long.hashCode(-9502) is 9501, Beta's row on the chats page.
        host.mainFragment.listView.C1(Long.hashCode(-(COMMUNITY + 2))).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-(COMMUNITY + 2), ((ChatActivity) LaunchActivity.getLastFragment()).dialogId);

        // Opens a fresh host on top of the chat just opened.
        host = open(false);
        linkedPeers();
        // Key 9502 is Gamma's row, the chat the account left.
        host.mainFragment.listView.C1(Long.hashCode(-(COMMUNITY + 3))).performClick();
        ShadowLooper.idleMainLooper();
        org.telegram.ui.ActionBar.AlertDialog ask = (org.telegram.ui.ActionBar.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A left chat shows a MemberActionsMenu asking to join, not the chat.
        assertTrue(ask instanceof org.telegram.ui.Components.MemberActionsMenu);
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Joining cleared left in the client's cache before the chat opens.
        assertEquals(false, MessagesController.getInstance(0).getChat(COMMUNITY + 3).left);
        assertEquals(-(COMMUNITY + 3), ((ChatActivity) LaunchActivity.getLastFragment()).dialogId);
    }

    /** On the community's page, a long press on a chat the account may remove offers Remove; confirmed, the chat leaves the community. */
    @Test
    public void longPressRemovesAChatFromTheCommunity() throws Exception {
        HostFragment host = open(true);
        FragmentView list = host.searchFragment.listView;
        // Alpha, the chat the account created, is the one whose long press offers Remove.
        assertTrue(list.C1(Long.hashCode(-(COMMUNITY + 1))).performLongClick());
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        org.telegram.ui.ActionBar.AlertDialog confirm = (org.telegram.ui.ActionBar.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Removal leaves Alpha with linked_community_id 0 on the server.
        assertEquals(0, StandInServer.getInstance().chats.get(COMMUNITY + 1).linked_community_id);
    }
}
