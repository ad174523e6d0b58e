package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import app.settings.Settings2;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;

/** The chat's message menu gets Save, Forward and JSON; what the settings keep out of the main menu goes under More. */
@RunWith(RobolectricTestRunner.class)
public class MessageMenusTest {
    @After
    public void restoreSettings() {
        Settings2.contextMenuZenlygramItems.setValue(false);
        Settings2.mainMenuSave.setValue(true);
    }

    @Test
    public void extrasAreAddedAndHiddenOnesMoveUnderMore() {
        Settings2.contextMenuZenlygramItems.setValue(true);
        Settings2.mainMenuSave.setValue(false);
        Bundle args = new Bundle();
        args.putLong("dialog_id", 42);
        ChatActivity chat = new ChatActivity(args);
        chat.currentAccount = UserConfig.selectedAccount;
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 5;
        message.message = "hi";
        message.peer_id = new TLRPC.Peer();
        message.peer_id.user_id = 42;
        MessageObject messageObject = new MessageObject(chat.currentAccount, message, false);

        ArrayList<Integer> ids = new ArrayList<>(Arrays.asList(2, 1));
        ArrayList<CharSequence> texts = new ArrayList<>(Arrays.asList("Forward", "Edit"));
        ArrayList<Integer> icons = new ArrayList<>(Arrays.asList(0, 0));
        ActionMenu more = MessageMenus.createMessageMenu(chat, messageObject, null, 0, icons, texts, ids);

        assertNotNull(more);
        // Save is off in the main menu, as JSON is at first: they sit under More, and More stands before Edit.
        assertEquals(Arrays.asList(9111, 9115), more.parts);
        assertFalse(ids.contains(9111));
        assertEquals(Arrays.asList(2, 9112, 9110, 1), ids);
        assertEquals(ids.size(), texts.size());
        assertEquals(ids.size(), icons.size());
        // A second call on the same lists adds nothing.
        assertEquals(null, MessageMenus.createMessageMenu(chat, messageObject, null, 0, icons, texts, ids));
        assertTrue(MessageMenus.performMenuAction(chat, 9114, messageObject, null));
    }
}
