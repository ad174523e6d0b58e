package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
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

        storage.putMessages(0, 0, 0, -321, 0, page, false);
        CoreTestUtil.drain(storage.storageQueue);

        ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        storage.loadChatsByIds("321", chats);
        assertEquals("Team", chats.get(0).title);
        SQLiteCursor cursor = storage.database.queryFinalized("SELECT data FROM messages_v2 WHERE uid = ? AND mid = ?", -321, 9);
        assertTrue(cursor.next());
        NativeByteBuffer data = cursor.byteBufferValue(0);
        cursor.dispose();
        TLRPC.Message read = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
        read.readAttachPath(data, UserConfig.getInstance(0).getClientUserId());
        assertEquals("saved", read.message);
        assertEquals("/sdcard/file.ogg", read.attachPath);
    }
}
