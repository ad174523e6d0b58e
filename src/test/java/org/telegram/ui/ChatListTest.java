package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import app.migration.TaskStore;
import app.tasks2.TasksScreenTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import dialogs.PinnedDialogs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * The chat list opened from the launch intent shows the chats the server holds (and stores them);
 * a tap opens the chat with its messages, and a long press on a message opens its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    @After
    public void tearDown() {
        for (long id : new long[]{5101L, 5102L}) {
            StandInServer.getInstance().users.remove(id);
            StandInServer.getInstance().messages.remove(id);
        }
        PinnedDialogs.reset(0);
    }

    /** A user that the server holds, with a chat of these messages. */
    public static void serverChat(long userId, String name, String... texts) {
        TLRPC.User user = new TLRPC.User();
        user.id = userId;
        user.first_name = name;
        ArrayList<TLRPC.Message> messages = new ArrayList<>();
        for (String text : texts) {
            TLRPC.TL_message message = new TLRPC.TL_message();
            message.id = messages.size() + 1;
            message.date = 1000 + message.id;
            message.message = text;
            message.peer_id = new TLRPC.TL_peerUser();
            message.peer_id.user_id = userId;
            messages.add(message);
        }
        StandInServer.getInstance().users.put(userId, user);
        synchronized (StandInServer.getInstance().messages) {
            StandInServer.getInstance().messages.put(userId, messages);
        }
    }

    /** Waits (for the server's answers and the screens' delayed steps) until done holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lays the window out, so that the lists have their rows. */
    public static void layout(LaunchActivity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The chat list opened as the launch intent names it, once it shows the chat of dialogId. */
    public static hx openChats(long dialogId) throws InterruptedException {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class,
                new Intent().putExtra(LaunchActivity.EXTRA_SCREEN, "chats")).setup().get();
        hx list = (hx) LaunchActivity.getLastFragment();
        await(() -> list.dialogsList.stream().anyMatch(dialog -> dialog.id == dialogId));
        layout(activity);
        return list;
    }

    /** The row of the list that shows the dialog. */
    public static View row(hx list, long dialogId) {
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            View child = list.listView.getChildAt(i);
            if (((org.telegram.ui.Cells.t2_2) child).getDialogId() == dialogId) {
                return child;
            }
        }
        throw new AssertionError("no row for " + dialogId);
    }

    /** The chat's row in the dialogs table: its pin number, newest message id. */
    private static int[] storedDialog(long dialogId) throws InterruptedException {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        int[] row = new int[2];
        CountDownLatch read = new CountDownLatch(1);
        storage.storageQueue.postRunnable(() -> {
            try {
                row[0] = storage.database.executeInt("SELECT pinned FROM dialogs WHERE did = ?", dialogId);
                row[1] = storage.database.executeInt("SELECT last_mid FROM dialogs WHERE did = ?", dialogId);
            } catch (Exception e) {
                row[0] = row[1] = -1;
            }
            read.countDown();
        });
        assertTrue(read.await(10, TimeUnit.SECONDS));
        return row;
    }

    @Test
    public void aChatPinnedBeyondTheLimitComesFirstWhenTheListLoads() throws Exception {
        serverChat(5101L, "Alice", "Hello", "Newer");
        serverChat(5102L, "Bob", "Older");
        PinnedDialogs.reset(0);
        MessagesController.getInstance(0).preferences.edit().putLong("zg_pins_owner", UserConfig.getInstance(0).getClientUserId())
                .putString("zg_pins_extra_0", "5102").commit();
        hx list = openChats(5102L);
        assertEquals(5102L, list.dialogsList.get(0).id);
        assertEquals(5101L, list.dialogsList.get(1).id);
        assertEquals(1, storedDialog(5102L)[0]);
        assertEquals(0, storedDialog(5101L)[0]);
    }

    @Test
    public void theServersChatsOpenWithTheirMessagesAndAMessagesMenuMakesATask() throws Exception {
        serverChat(5101L, "Alice", "Hello", "Call the plumber");
        hx list = openChats(5101L);
        assertEquals("Alice", ((org.telegram.ui.Cells.t2_2) row(list, 5101L)).nameTextView.getText().toString());
        // the chat is stored with its newest message
        assertEquals(2, storedDialog(5101L)[1]);

        row(list, 5101L).performClick();
        ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
        assertEquals(5101L, chat.getDialogId());
        await(() -> chat.messages.size() == 2);
        assertEquals("Hello", chat.messages.get(0).messageText);
        layout(LaunchActivity.instance);
        chat.chatListView.getChildAt(1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> items = Arrays.asList(menu.items);
        String createTask = LocaleController.getString(2131741616);
        assertEquals(Arrays.asList("Copy", createTask), items);

        menu.onItemsClick.i(menu, items.indexOf(createTask));
        TasksScreenTest.settle();
        try (Cursor c = TaskStore.forCurrentAccount(0).database.getReadableDatabase().rawQuery("SELECT title FROM tasks WHERE title=?", new String[]{"Call the plumber"})) {
            assertTrue(c.moveToFirst());
        }
    }
}
