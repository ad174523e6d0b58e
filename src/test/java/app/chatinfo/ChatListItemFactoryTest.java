package app.chatinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.yn;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.t2_2;
import org.telegram.ui.Components.d31;

@RunWith(RobolectricTestRunner.class)
public class ChatListItemFactoryTest {

    @Test
    public void communityChatRowShowsTheChatByItsNegativeId() {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 42;
        chat.title = "Neighbours";
        chat.participants_count = 7;
        d31 item = ChatListItemFactory.createDialogItem(new yn(chat, null), null);
        assertEquals(-42L, item.B);
        assertEquals(Long.hashCode(-42L), item.d);

        ChatListItemFactory factory = new ChatListItemFactory();
        t2_2 cell = (t2_2) factory.d(RuntimeEnvironment.getApplication(), null, 0, null);
        assertTrue(cell.R0);
        factory.b(cell, item, false, null, null);
        // No dialog is loaded for the chat: the row shows the member count and binds by the chat's id.
        assertTrue(cell.S0);
        assertEquals(-42L, cell.getDialogId());
        assertEquals(org.telegram.messenger.LocaleController.G(7, "Members"), cell.customMessage);
        // A chat that the account has not left counts as joined; a user who is no contact does not.
        assertTrue(cell.T0);

        TLRPC.User user = new TLRPC.User();
        user.id = 5;
        d31 userItem = ChatListItemFactory.createDialogItem(new yn(null, user), null);
        assertEquals(5L, userItem.B);
        factory.b(cell, userItem, false, null, null);
        assertEquals(5L, cell.getDialogId());
        assertFalse(cell.T0);
    }
}
