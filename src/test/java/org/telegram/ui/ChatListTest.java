/*
 * Runs end-to-end chat flows under Robolectric. Each test puts users, chats and messages into the
 * shared StandInServer instance, launches LaunchActivity on the chat list and polls with await
 * until the list or chat shows them. The public static helpers can be reused by other tests;
 * openChats lays the window out, and row only works after that. Server maps and pins belong to the
 * whole process, so tearDown clears the seeded entries and pins, and each Settings2 flag or server
 * handler a test changes is set back in a finally block.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.history.EditHistoryFragment;
import app.migration.TaskStore;
import app.settings.Settings2;
import app.tasks2.TasksScreenTest;

import java.io.File;
import java.nio.file.Files;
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
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageBuilder;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.SendMessagesHelper;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.Bulletin;

/**
 * The chat list opened from the launch intent shows the chats the server holds (and stores them);
 * a tap opens the chat with its messages, and a long press on a message opens its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListTest {
    @After
    public void tearDown() {
        // Only the two seeded user ids are removed here; the group -5201 is removed by the test
        // that adds it.
        for (long id : new long[]{5101L, 5102L}) {
            StandInServer.getInstance().users.remove(id);
            StandInServer.getInstance().messages.remove(id);
        }
        // The Saved Messages entry and the pins are cleared while holding the messages map's
        // monitor, the same lock serverChat and the tests take when they write messages.
        synchronized (StandInServer.getInstance().messages) {
            StandInServer.getInstance().messages.remove(UserConfig.getInstance(0).getClientUserId());
            StandInServer.getInstance().pinnedDialogs.clear();
        }
        // Pins for account 0 are reset, so a pin made in one test cannot change the order the next
        // test expects.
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
            // Ids count from 1 in order, and dates are 1000 plus the id. For example, "Hello",
            // "Newer" get ids 1 and 2 and dates 1001 and 1002, so the last text is the newest;
            // storedDialog's last_mid of 2 relies on this.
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
        // Each round sleeps 10 ms so background work can move on, then runs up to 10 ms of queued
        // main-looper work. There are at most 500 rounds, about 5 s of sleeping.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // When the condition never holds, the test fails here instead of the caller going on with
        // half-loaded state.
        assertTrue(done.getAsBoolean());
    }

    /** Lays the window out, so that the lists have their rows. */
    public static void layout(LaunchActivity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor view is given a fixed 1080x1920 size; without this measure and layout pass the
        // lists have no child views and row finds nothing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The chat list opened as the launch intent names it, once it shows the chat of dialogId. */
    public static hx openChats(long dialogId) throws InterruptedException {
        // EXTRA_SCREEN set to "chats" selects the chat list; setup() runs the activity through its
        // start-up lifecycle.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class,
                new Intent().putExtra(LaunchActivity.EXTRA_SCREEN, "chats")).setup().get();
        hx list = (hx) LaunchActivity.getLastFragment();
        // The list is laid out only after the dialog has arrived, so its row exists when the
        // caller looks for it.
        await(() -> list.dialogsList.stream().anyMatch(dialog -> dialog.id == dialogId));
        layout(activity);
        return list;
    }

    /** The row of the list that shows the dialog. */
    public static View row(hx list, long dialogId) {
        // Only child views that are laid out are scanned, so the dialog must fit among the rows of
        // the 1920 px window, or an AssertionError is thrown.
        for (int i = 0; i < list.listView.getChildCount(); i++) {
            View child = list.listView.getChildAt(i);
            // Every child is cast to t2_2, so any child of another type makes this throw
            // ClassCastException.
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
        // The reads are posted to the storage queue, so they run after the writes already queued
        // there; the latch waits up to 10 s for them.
        storage.storageQueue.postRunnable(() -> {
            try {
                row[0] = storage.database.executeInt("SELECT pinned FROM dialogs WHERE did = ?", dialogId);
                row[1] = storage.database.executeInt("SELECT last_mid FROM dialogs WHERE did = ?", dialogId);
            } catch (Exception e) {
                // Any exception sets both fields to -1, a value none of the assertions expect.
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
        // Bob's only message is older than both of Alice's, so ordering by date alone would put
        // Alice first.
        serverChat(5102L, "Bob", "Older");
        PinnedDialogs.reset(0);
        // commit() writes the owner id and the extra pin "5102" synchronously, so they are stored
        // before openChats launches the activity.
        MessagesController.getInstance(0).preferences.edit().putLong("zg_pins_owner", UserConfig.getInstance(0).getClientUserId())
                .putString("zg_pins_extra_0", "5102").commit();
        hx list = openChats(5102L);
        assertEquals(5102L, list.dialogsList.get(0).id);
        assertEquals(5101L, list.dialogsList.get(1).id);
        // The stored pinned column is 1 for Bob and 0 for Alice, so the pin reached the database
        // as well as the list.
        assertEquals(1, storedDialog(5102L)[0]);
        assertEquals(0, storedDialog(5101L)[0]);
    }

    /** Picks the long press's Pin / Unpin on the chat's row. */
    private static void pin(hx list, long dialogId) {
        // Item index 3 of the latest dialog is picked, so the test depends on Pin / Unpin keeping
        // that place in the menu.
        row(list, dialogId).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.onItemsClick.i(menu, 3);
        // The window is laid out again so the list's rows match the new order before the next pin
        // or row lookup.
        layout(LaunchActivity.instance);
    }

    /**
     * A long press pins a chat on top; past the limit a further pin is refused, unless Unlimited pinned
     * chats is on; the server keeps the pins, so the list reloaded after a reset shows them.
     */
    @Test
    public void aPinPastTheLimitIsRefusedUnlessPinnedChatsAreUnlimited() throws Exception {
        // The saved value is written back in the finally block.
        boolean unlimited = Settings2.unlimitedPinnedChats.getValue();
        try {
            Settings2.unlimitedPinnedChats.setValue(false);
            serverChat(5101L, "Alice", "Hello", "Newer");
            serverChat(5102L, "Bob", "Older");
            hx list = openChats(5102L);
            // maxPinned is set to 1 on the controller, so once Bob is pinned, pinning Alice goes
            // over the limit.
            list.getMessagesController().maxPinned = 1;
            pin(list, 5102L);
            assertEquals(5102L, list.dialogsList.get(0).id);
            pin(list, 5101L);
            assertFalse(list.dialogsList.get(1).pinned);
            // The refusal shows the PinChatLimit text in the bulletin, and Alice stays unpinned.
            assertEquals(LocaleController.getString(org.zenlygram.android.R.string.PinChatLimit), bulletinText());

            Settings2.unlimitedPinnedChats.setValue(true);
            pin(list, 5101L);
            // After the reset a new activity loads the list from the server, so the order and pins
            // checked below come from what the server kept.
            MessagesController.getInstance(0).reloadAfterReset();
            hx reloaded = openChats(5101L);
            assertEquals(Arrays.asList(5102L, 5101L), Arrays.asList(reloaded.dialogsList.get(0).id, reloaded.dialogsList.get(1).id));
            assertTrue(reloaded.dialogsList.get(0).pinned && reloaded.dialogsList.get(1).pinned);
        } finally {
            Settings2.unlimitedPinnedChats.setValue(unlimited);
        }
    }

    @Test
    public void theServersChatsOpenWithTheirMessagesAndAMessagesMenuMakesATask() throws Exception {
        serverChat(5101L, "Alice", "Hello", "Call the plumber");
        hx list = openChats(5101L);
        // The row's nameTextView shows the first_name seeded on the server.
        assertEquals("Alice", ((org.telegram.ui.Cells.t2_2) row(list, 5101L)).nameTextView.getText().toString());
        // the chat is stored with its newest message
        assertEquals(2, storedDialog(5101L)[1]);

        // The click puts a ChatActivity on top for this dialog.
        row(list, 5101L).performClick();
        ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
        assertEquals(5101L, chat.getDialogId());
        await(() -> chat.messages.size() == 2);
        // messages is oldest first, so index 0 is "Hello".
        assertEquals("Hello", chat.messages.get(0).messageText);
        layout(LaunchActivity.instance);
        // Child 1 holds "Call the plumber", the text the task is expected to take as its title.
        chat.chatListView.getChildAt(1).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        List<CharSequence> items = Arrays.asList(menu.items);
        // The string is looked up by its raw resource id, and the menu must hold exactly Copy and
        // that string, in that order.
        String createTask = LocaleController.getString(2131741616);
        assertEquals(Arrays.asList("Copy", createTask), items);

        menu.onItemsClick.i(menu, items.indexOf(createTask));
        // settle() lets the task write finish before the tasks table is queried by title.
        TasksScreenTest.settle();
        try (Cursor c = TaskStore.forCurrentAccount(0).database.getReadableDatabase().rawQuery("SELECT title FROM tasks WHERE title=?", new String[]{"Call the plumber"})) {
            assertTrue(c.moveToFirst());
        }
    }

    /**
     * With the menu's extras on, More offers JSON (off on the Message menu page at first), which shows the
     * message's fields to copy; switching the page's JSON on puts it in the main menu.
     */
    @Test
    public void aMessagesMenuShowsItsJsonUnderMore() throws Exception {
        // The flag is set back to false in the finally block, not to its earlier value.
        Settings2.contextMenuZenlygramItems.setValue(true);
        try {
            serverChat(5101L, "Alice", "Hello");
            row(openChats(5101L), 5101L).performClick();
            ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
            await(() -> chat.messages.size() == 1);
            layout(LaunchActivity.instance);
            chat.chatListView.getChildAt(0).performLongClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            menu.onItemsClick.i(menu, Arrays.asList(menu.items).indexOf(LocaleController.getString(org.zenlygram.android.R.string.More)));
            AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
            more.onItemsClick.i(more, Arrays.asList(more.items).indexOf("JSON"));
            // The wait ends when a dialog other than More has appeared, which is the JSON dialog.
            await(() -> ShadowDialog.getLatestDialog() != more);
            AlertDialog json = (AlertDialog) ShadowDialog.getLatestDialog();
            // T's text must hold the message's field line with "Hello".
            assertTrue(json.T.toString().contains("\"message\": \"Hello\""));
            json.positiveButtonListener.i(json, AlertDialog.BUTTON_POSITIVE);
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) LaunchActivity.instance.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            // Pressing the positive button puts exactly T's text on the clipboard.
            assertEquals(json.T.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

            // With contextShowJson on, the main menu lists JSON directly and has no More item.
            Settings2.contextShowJson.setValue(true);
            chat.chatListView.getChildAt(0).performLongClick();
            List<CharSequence> items = Arrays.asList(((AlertDialog) ShadowDialog.getLatestDialog()).items);
            assertTrue(items.contains("JSON"));
            assertFalse(items.contains(LocaleController.getString(org.zenlygram.android.R.string.More)));
        } finally {
            Settings2.contextMenuZenlygramItems.setValue(false);
            Settings2.contextShowJson.setValue(false);
        }
    }

    /** The text of the bulletin on screen, or null while none is. */
    public static String bulletinText() {
        Bulletin bulletin = Bulletin.getVisibleBulletin();
        if (bulletin == null) {
            return null;
        }
        // The text is read from the last child of the bulletin's layout, which must be a TextView.
        ViewGroup layout = (ViewGroup) bulletin.layout;
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }

    /**
     * In a protected supergroup that the account runs, a member's message offers Ban, which, confirmed, bans
     * the member on the server, and a second Ban says the member is already banned; with Restrict off, Ban
     * stands under More, whose JSON offers no Copy.
     */
    @Test
    public void aMemberBannedInARunSupergroupIsAlreadyBannedAfterwards() throws Exception {
        StandInServer server = StandInServer.getInstance();
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 5201L;
        group.title = "Team";
        // The account created the group, which is a megagroup with noforwards set.
        group.megagroup = group.creator = group.noforwards = true;
        server.chats.put(5201L, group);
        // No texts are given, so Alice is known to the server with an empty chat.
        serverChat(5101L, "Alice");
        TLRPC.TL_message spam = new TLRPC.TL_message();
        spam.id = 1;
        spam.date = 1001;
        spam.message = "Spam";
        spam.peer_id = new TLRPC.Peer();
        spam.peer_id.channel_id = 5201L;
        spam.from_id = new TLRPC.TL_peerUser();
        spam.from_id.user_id = 5101L;
        synchronized (server.messages) {
            // The group's messages are stored under the negative id -5201L, the dialog id that
            // openChats and row use for it.
            server.messages.put(-5201L, new ArrayList<>(Arrays.asList(spam)));
        }
        Settings2.contextMenuZenlygramItems.setValue(true);
        try {
            row(openChats(-5201L), -5201L).performClick();
            ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
            await(() -> chat.messages.size() == 1);
            layout(LaunchActivity.instance);
            String ban = LocaleController.getString(org.zenlygram.android.R.string.BanUser);
            // The same steps run twice, and each pass expects its own notice: first the ban, then
            // the already-banned text.
            for (String notice : new String[]{"Alice was banned.", LocaleController.getString(org.zenlygram.android.R.string.UserAlreadyBanned)}) {
                chat.chatListView.getChildAt(0).performLongClick();
                AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
                menu.onItemsClick.i(menu, Arrays.asList(menu.items).indexOf(ban));
                // A confirmation is shown only while the group has no banned rights, which is the
                // first pass; getOrDefault treats a group missing from the map as empty.
                if (server.bannedRights.getOrDefault(5201L, new java.util.HashMap<>()).isEmpty()) {
                    await(() -> ShadowDialog.getLatestDialog() != menu);
                    AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
                    confirm.positiveButtonListener.i(confirm, AlertDialog.BUTTON_POSITIVE);
                }
                await(() -> notice.equals(bulletinText()));
            }
            // Alice's rights in the group have view_messages set.
            assertTrue(server.bannedRights.get(5201L).get(5101L).view_messages);

            // With Restrict off, Ban is no longer in the main menu and appears under More.
            Settings2.contextShowRestrict.setValue(false);
            chat.chatListView.getChildAt(0).performLongClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            assertFalse(Arrays.asList(menu.items).contains(ban));
            menu.onItemsClick.i(menu, Arrays.asList(menu.items).indexOf(LocaleController.getString(org.zenlygram.android.R.string.More)));
            AlertDialog more = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(Arrays.asList(more.items).contains(ban));
            more.onItemsClick.i(more, Arrays.asList(more.items).indexOf("JSON"));
            await(() -> ShadowDialog.getLatestDialog() != more);
            // The JSON dialog for this noforwards group has no positive listener, so it has no
            // Copy.
            assertEquals(null, ((AlertDialog) ShadowDialog.getLatestDialog()).positiveButtonListener);
        } finally {
            Settings2.contextMenuZenlygramItems.setValue(false);
            Settings2.contextShowRestrict.setValue(true);
            server.chats.remove(5201L);
            server.bannedRights.remove(5201L);
            synchronized (server.messages) {
                server.messages.remove(-5201L);
            }
        }
    }

    /** When the server cannot give a chat's history, the chat shows what the database holds for it. */
    @Test
    public void aChatShowsItsStoredMessagesWhenTheServerRefusesItsHistory() throws Exception {
        serverChat(5101L, "Alice", "Hello", "Stored");
        // the list stores each chat with its newest message
        hx list = openChats(5101L);
        // on returns the handler it replaces, which the finally block puts back; the new handler
        // fails every getHistory with error 500.
        StandInServer.Handler history = StandInServer.getInstance().on(TLRPC.TL_messages_getHistory.class, (account, req) -> {
            throw new StandInServer.ServerError(500, "INTERNAL");
        });
        try {
            row(list, 5101L).performClick();
            ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
            await(() -> !chat.messages.isEmpty());
            // The newest shown message is "Stored", taken from the database that filled when the
            // list loaded.
            assertEquals("Stored", chat.messages.get(chat.messages.size() - 1).messageText.toString());
        } finally {
            StandInServer.getInstance().on(TLRPC.TL_messages_getHistory.class, history);
        }
    }

    /** A message that the server deletes is kept: the reopened chat shows it, and its menu offers "Deleted in this chat". */
    @Test
    public void aMessageDeletedOnTheServerShowsInItsReopenedChat() throws Exception {
        // The setting's earlier value is kept and written back in the finally block.
        boolean shown = Settings2.showDeletedMessages.getValue();
        Settings2.showDeletedMessages.setValue(true);
        try {
            serverChat(5101L, "Alice", "Hello", "Soon gone");
            hx list = openChats(5101L);
            row(list, 5101L).performClick();
            ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
            await(() -> chat.messages.size() == 2);
            chat.finishFragment();
            // Idling the main looper runs the close before the server copy is changed.
            ShadowLooper.idleMainLooper();
            synchronized (StandInServer.getInstance().messages) {
                // Index 1 is "Soon gone" with id 2, the id the delete update then names.
                StandInServer.getInstance().messages.get(5101L).remove(1);
            }
            TL_update.TL_updateDeleteMessages delete = new TL_update.TL_updateDeleteMessages();
            delete.messages.add(2);
            TLRPC.TL_updates updates = new TLRPC.TL_updates();
            updates.updates.add(delete);
            MessagesController.getInstance(0).processUpdates(updates, false);

            row(list, 5101L).performClick();
            ChatActivity reopened = (ChatActivity) LaunchActivity.getLastFragment();
            // The reopened chat still shows two messages, the deleted one among them.
            await(() -> reopened.messages.size() == 2);
            assertEquals("Soon gone", reopened.messages.get(1).messageText.toString());
            layout(LaunchActivity.instance);
            reopened.chatListView.getChildAt(1).performLongClick();
            List<CharSequence> items = Arrays.asList(((AlertDialog) ShadowDialog.getLatestDialog()).items);
            // The item is looked up by its raw resource id.
            assertTrue(items.contains(LocaleController.getString(2131742472)));
        } finally {
            Settings2.showDeletedMessages.setValue(shown);
        }
    }

    /**
     * What the account sends to Saved Messages lists it; in the chat a long press on an edited message
     * offers its edit history (and create task), one on a downloaded video saving it to the gallery,
     * and the edit history's pick opens the old version.
     */
    @Test
    public void sentMessagesListTheirChatWhoseMenusOfferTheAppsItems() throws Exception {
        boolean historyOn = Settings2.editHistoryEnabled.getValue();
        // Both edit-history settings are saved, and a purge limit of 0 is set for the test.
        long purgeBefore = Settings2.editHistoryPurgeBefore.getValue();
        Settings2.editHistoryEnabled.setValue(true);
        Settings2.editHistoryPurgeBefore.setValue(0L);
        try {
            long self = UserConfig.getInstance(0).getClientUserId();
            synchronized (StandInServer.getInstance().messages) {
                // Saved Messages is emptied, so it holds only the two messages this test sends.
                StandInServer.getInstance().messages.remove(self);
            }
            // An activity is built without extras so that LaunchActivity.instance exists for
            // getFilesDir.
            Robolectric.buildActivity(LaunchActivity.class).setup();
            TLRPC.Message text = SendMessagesHelper.getInstance(0).sendMessage(MessageBuilder.of("first", self));
            File video = new File(LaunchActivity.instance.getFilesDir(), "clip.mp4");
            // The same 1000 bytes are written again later as the downloaded copy.
            byte[] bytes = new byte[1000];
            Arrays.fill(bytes, (byte) 7);
            Files.write(video.toPath(), bytes);
            TLRPC.Message clip = SendMessagesHelper.prepareSendingDocument(AccountInstance.getInstance(0), video.getPath(), video.getPath(), null,
                    "", "video/mp4", self, null, null, null, null, true, null, null);
            // Both sends are awaited until send_state is 0, the value the last test asserts for a
            // finished send.
            await(() -> text.send_state == 0 && clip.send_state == 0);
            // the server's copy is edited, and its update reaches the messenger
            TLRPC.Message held = StandInServer.getInstance().messages.get(self).get(0);
            held.message = "second";
            TL_update.TL_updateEditMessage edit = new TL_update.TL_updateEditMessage();
            edit.message = held;
            TLRPC.TL_updates updates = new TLRPC.TL_updates();
            updates.updates.add(edit);
            // The update carries the edited text, so edit history keeps "first" as the older
            // version.
            MessagesController.getInstance(0).processUpdates(updates, false);

            hx list = openChats(self);
            row(list, self).performClick();
            ChatActivity chat = (ChatActivity) LaunchActivity.getLastFragment();
            await(() -> chat.messages.size() == 2);
            assertEquals("second", chat.messages.get(0).messageText.toString());
            // the video is downloaded where the loader keeps its document
            File downloaded = FileLoader.getPathToMessage(chat.messages.get(1).messageOwner, false, true);
            downloaded.getParentFile().mkdirs();
            Files.write(downloaded.toPath(), bytes);
            layout(LaunchActivity.instance);

            // Child 1 is the video and child 0 the edited text message.
            chat.chatListView.getChildAt(1).performLongClick();
            List<CharSequence> items = Arrays.asList(((AlertDialog) ShadowDialog.getLatestDialog()).items);
            assertTrue(items.contains(LocaleController.getString(org.zenlygram.android.R.string.SaveToGallery)));
            chat.chatListView.getChildAt(0).performLongClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            items = Arrays.asList(menu.items);
            assertTrue(items.contains(LocaleController.getString(2131741616)));
            String editHistory = LocaleController.getString(2131742476);
            assertTrue(items.contains(editHistory));
            menu.onItemsClick.i(menu, items.indexOf(editHistory));
            EditHistoryFragment history = (EditHistoryFragment) LaunchActivity.getLastFragment();
            // The history items load later, so the test waits until the list is set before reading
            // its first, older entry.
            await(() -> history.items != null);
            assertEquals("first", history.items.get(0).message.message);
        } finally {
            Settings2.editHistoryEnabled.setValue(historyOn);
            Settings2.editHistoryPurgeBefore.setValue(purgeBefore);
        }
    }

    /** A send that the server answers with full updates (as for a group) is sent, under the id the updates give it. */
    @Test
    public void aSendAnsweredWithUpdatesTakesTheServersId() throws Exception {
        // The replaced handler is put back in the finally block; the new one answers each send
        // with updates that carry only an updateMessageID of 777.
        StandInServer.Handler send = StandInServer.getInstance().on(TLRPC.TL_messages_sendMessage.class, (account, req) -> {
            TL_update.TL_updateMessageID id = new TL_update.TL_updateMessageID();
            id.id = 777;
            TLRPC.TL_updates updates = new TLRPC.TL_updates();
            updates.updates.add(id);
            return updates;
        });
        try {
            TLRPC.Message sent = SendMessagesHelper.getInstance(0).sendMessage(MessageBuilder.of("to the group", -5201L));
            // The wait ends once send_state leaves 1; it must then be 0, and the message must
            // carry the id 777 from the updates.
            await(() -> sent.send_state != 1);
            assertEquals(0, sent.send_state);
            assertEquals(777, sent.id);
        } finally {
            StandInServer.getInstance().on(TLRPC.TL_messages_sendMessage.class, send);
        }
    }
}
