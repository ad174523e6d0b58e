/*
 * Starts LaunchActivity, pushes a chat screen, and builds a text message by hand. It then calls
 * the two TaskMessageHelper steps: one adds the option to parallel id, label and icon lists, and
 * the other handles a chosen id. The result is checked in the tasks table, where the new task's
 * title must be the message text with its line break turned into a space.
 */
package app.tasks2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.migration.TaskStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/**
 * A task made from a message: the message menu gets "create task" after its copy item, and
 * choosing it puts the message's text, on one line, on the Tasks board.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFromMessageTest {

    @Test
    public void theMessageMenuMakesATaskOfTheMessagesText() throws Exception {
        Robolectric.buildActivity(LaunchActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        ChatActivity chat = ChatActivity.newInstance(42L);
        LaunchActivity.getLastFragment().presentFragment(chat);
        ShadowLooper.idleMainLooper();
        TLRPC.TL_message text = new TLRPC.TL_message();
        text.message = "Call the plumber\nbefore Friday";
        MessageObject message = new MessageObject(0, text, false);

        // The three lists are parallel and mutable and start with one copy item at id 3, so the
        // new option can be added after it.
        ArrayList<Integer> ids = new ArrayList<>(List.of(3));
        ArrayList<CharSequence> items = new ArrayList<>(List.of("Copy"));
        ArrayList<Integer> icons = new ArrayList<>(List.of(0));
        TaskMessageHelper.addCreateTaskOption(chat, message, null, icons, items, ids);
        // Only the ids are checked here: the new id comes right after the copy item's id.
        assertEquals(List.of(3, 9101), ids);

        // The id handed on is the one just added, read back from the list.
        assertTrue(TaskMessageHelper.handleCreateTaskOption(chat, ids.get(1), message, null));
        TasksScreenTest.settle();
        // The lookup uses the joined title, so it finds the task only if the newline between the
        // two lines became a single space.
        try (Cursor c = TaskStore.forCurrentAccount(0).database.getReadableDatabase().rawQuery("SELECT folder_id FROM tasks WHERE title=?", new String[]{"Call the plumber before Friday"})) {
            assertTrue(c.moveToFirst());
            // The task is filed under the inbox folder.
            assertEquals("inbox", c.getString(0));
        }
    }
}
