/*
 * Checks ChannelDates, which finds a chat's creation date for account 0. Basic chats use their own
 * date and a migrated channel uses its source chat's date. Other channels need a request: its
 * waiters sit in a per-account pending cache, and the result lands in dateCaches, where -1 is an
 * unknown date. extractMessageDate takes the date from a messages answer.
 */
package app.chatinfo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.messenger.AccountHub;
import org.telegram.tgnet.TLRPC;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ChannelDatesTest {

    /**
     * A megagroup, so ChannelDates handles it as a channel and not as a basic chat.
     */
    private static TLRPC.Chat channel(long id) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.megagroup = true;
        chat.access_hash = 7;
        return chat;
    }

    @Test
    public void channelDateIsAskedOnceAndAFailedAnswerIsRememberedAsUnknown() throws Exception {
        TLRPC.Chat chat = channel(9101);
        TLRPC.ChatFull info = new TLRPC.ChatFull();
        info.id = chat.id;
        // Two InfoRows give two trackers, so one request can be seen collecting two waiters.
        InfoRows rows = new InfoRows();
        InfoRows other = new InfoRows();

        assertEquals(0, ChannelDates.getChatDate(0, chat, info, rows.rowTracker));
        // Both calls return 0 while the date is pending.
        assertEquals(0, ChannelDates.getChatDate(0, chat, info, other.rowTracker));
        PendingRequest pending = ChannelDates.getChannelCache(0).get(chat.id);
        // The second call joined the first request as a waiter instead of starting its own.
        assertEquals(2, pending.waiters.size());

        // The stand-in server doesn't answer channels.getMessages: the error marks the date unknown.
        for (int i = 0; i < 100 && ChannelDates.getChannelCache(0).get(chat.id) != null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        assertNull(ChannelDates.getChannelCache(0).get(chat.id));
        assertTrue(pending.waiters.isEmpty());
        assertEquals(Integer.valueOf(-1), ChannelDates.dateCaches.get(0).get(chat.id));
        // A cached -1 still yields 0 to callers.
        assertEquals(0, ChannelDates.getChatDate(0, chat, info, rows.rowTracker));
    }

    @Test
    public void basicChatsMigratedChatsAndLateHistoryNeedNoRequest() {
        TLRPC.Chat basic = new TLRPC.Chat();
        basic.id = 9102;
        basic.date = 1_600_000_000;
        // Not a megagroup, so the chat's own date is returned with no full info or tracker.
        assertEquals(1_600_000_000, ChannelDates.getChatDate(0, basic, null, null));

        TLRPC.Chat old = new TLRPC.Chat();
        old.id = 9103;
        old.date = 1_500_000_000;
        // The source chat is put in AccountHub so it can be found through migrated_from_chat_id.
        AccountHub.getInstance(0).putChat(old, false);
        TLRPC.Chat migrated = channel(9104);
        TLRPC.ChatFull info = new TLRPC.ChatFull();
        info.id = migrated.id;
        info.migrated_from_chat_id = old.id;
        assertEquals(1_500_000_000, ChannelDates.getChatDate(0, migrated, info, null));

        TLRPC.Chat late = channel(9105);
        TLRPC.ChatFull lateInfo = new TLRPC.ChatFull();
        lateInfo.id = late.id;
        lateInfo.available_min_id = 50;
        // A nonzero available_min_id sends no request: nothing is pending, -1 is cached and 0
        // returned.
        assertEquals(0, ChannelDates.getChatDate(0, late, lateInfo, null));
        assertNull(ChannelDates.getChannelCache(0).get(late.id));
        assertEquals(Integer.valueOf(-1), ChannelDates.dateCaches.get(0).get(late.id));
    }

    @Test
    public void firstMessageDateOrTheMigratedChatsDateIsTaken() {
        TLRPC.messages_Messages answer = new TLRPC.messages_Messages();
        TLRPC.TL_messageService first = new TLRPC.TL_messageService();
        first.id = 1;
        first.date = 1_650_000_000;
        TLRPC.TL_messageActionChannelMigrateFrom action = new TLRPC.TL_messageActionChannelMigrateFrom();
        action.chat_id = 9106;
        first.action = action;
        answer.messages.add(first);
        // The source chat is absent from the answer, so the service message's own date is taken.
        assertEquals(1_650_000_000, ChannelDates.extractMessageDate(0, answer));

        TLRPC.Chat source = new TLRPC.Chat();
        source.id = 9106;
        source.date = 1_400_000_000;
        answer.chats.add(source);
        // Once the source chat is in the answer's chats, its date wins over the message's.
        assertEquals(1_400_000_000, ChannelDates.extractMessageDate(0, answer));

        answer.messages.clear();
        // An answer without messages gives -1.
        assertEquals(-1, ChannelDates.extractMessageDate(0, answer));
    }
}
