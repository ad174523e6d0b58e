/*
 * Binds one ChatCellView twice with the same community and checks the row's texts. The subtitle
 * counts the linked_peers of the full chat that MessagesController caches for account 0 under the
 * community's id, using the plural form for zero and the singular for one. A null chat leaves the
 * texts from the last bind.
 */
package app.chatlist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;

@RunWith(RobolectricTestRunner.class)
public class ChatCellViewTest {

    @Test
    public void communityRowShowsTitleAndHowManyChatsAreLinked() {
        TLRPC.Chat community = new TLRPC.Chat();
        community.id = 9201;
        community.title = "Neighbours";
        ChatCellView row = new ChatCellView(RuntimeEnvironment.getApplication(), null);

        row.bind(0, community);
        assertEquals("Neighbours", row.titleView.getText().toString());
        // No full chat is cached yet, so the count is zero, which takes the plural "chats".
        assertEquals("0 chats", row.subtitleView.getText().toString());

        TLRPC.ChatFull full = new TLRPC.ChatFull();
        full.id = community.id;
        full.linked_peers.add(new TL_communities.CommunityPeer());
        // The key must equal community.id for the next bind to find these linked peers.
        MessagesController.getInstance(0).fullChats.put(community.id, full);
        row.bind(0, community);
        // One linked peer gives the singular form.
        assertEquals("1 chat", row.subtitleView.getText().toString());

        // A missing chat leaves the row as it was.
        row.bind(0, null);
        assertEquals("Neighbours", row.titleView.getText().toString());
    }
}
