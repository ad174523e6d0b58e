/*
 * Checks that putMessages stores messages and chats for account 0 so that they read back. Chats
 * are read by id and message rows are decoded from the messages_v2 table, including the local
 * attach path and the read state. Each test drains the storage queue before reading.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class MessagesStorageTest {
    @Test
    public void storedMessagesAndChatsReadBackWithTheLocalPath() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        TLRPC.TL_messages_messages page = new TLRPC.TL_messages_messages();
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 321;
        chat.title = "Team";
        page.chats.add(chat);
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 9;
        message.message = "saved";
        message.attachPath = "/sdcard/file.ogg";
        page.messages.add(message);

        // The message is stored under dialog -321, the uid the query below looks up.
        storage.putMessages(0, 0, 0, -321, 0, page, false);
        // Waiting until storageQueue has run everything posted so far lets the reads below see the
        // write.
        CoreTestUtil.drain(storage.storageQueue);

        ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        // The chat id is given as text.
        storage.loadChatsByIds("321", chats);
        assertEquals("Team", chats.get(0).title);
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT data FROM messages_v2 WHERE uid = ? AND mid = ?", -321, 9);
        assertTrue(cursor.next());
        NativeByteBuffer data = cursor.byteBufferValue(0);
        cursor.dispose();
        // The leading int32 is the constructor id that TLdeserialize uses to pick the message
        // class.
        TLRPC.Message read = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
        // The attach path is read after the message body, and reading it needs the client user id.
        read.readAttachPath(data, UserConfig.getInstance(0).getClientUserId());
        assertEquals("saved", read.message);
        assertEquals("/sdcard/file.ogg", read.attachPath);
    }

    @Test
    public void storedMessagesKeepWhetherTheyWereRead() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        TLRPC.TL_messages_messages page = new TLRPC.TL_messages_messages();
        TLRPC.TL_message incomingRead = new TLRPC.TL_message();
        incomingRead.id = 11;
        TLRPC.TL_message outgoingUnread = new TLRPC.TL_message();
        outgoingUnread.id = 12;
        outgoingUnread.out = true;
        outgoingUnread.unread = true;
        page.messages.add(incomingRead);
        page.messages.add(outgoingUnread);

        // Both messages go under dialog 654.
        storage.putMessages(0, 0, 0, 654, 0, page, false);
        CoreTestUtil.drain(storage.storageQueue);

        // Ordering by mid yields message 11 first, then message 12.
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT read_state FROM messages_v2 WHERE uid = ? ORDER BY mid", 654);
        TLRPC.TL_message read = new TLRPC.TL_message();
        assertTrue(cursor.next());
        // The first row, an incoming message left read, decodes to unread false.
        MessageObject.applyReadState(cursor.intValue(0), read);
        assertFalse(read.unread);
        assertTrue(cursor.next());
        // The same object is reused, so the second row must set unread to true itself.
        MessageObject.applyReadState(cursor.intValue(0), read);
        cursor.dispose();
        assertTrue(read.unread);
    }
}
