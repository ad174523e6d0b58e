package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.tasks4.TaskContent;

import java.util.EnumSet;

import org.junit.Test;

/** The task editor's draft: local edits kept over a newer server copy, three-way. */
public class TaskDraftTest {

    @Test
    public void serverChangesMergeAroundLocalEdits() {
        TaskContent base = new TaskContent("list-1", "Buy milk", null, null, 1, 3, null);
        TaskDraft draft = new TaskDraft(base);
        assertFalse(draft.hasChanges());
        draft.title = "Buy oat milk";
        draft.priority = 2;
        assertTrue(draft.differs(TaskField.TITLE, base));
        assertFalse(draft.differs(TaskField.NOTES, base));

        // meanwhile the server changed the title, the notes and the due date
        TaskContent server = new TaskContent("list-1", "Buy milk today", "2 litres", 1700000000L, 1, 3, null);
        EnumSet<TaskField> taken = draft.merge(server);
        assertEquals(EnumSet.of(TaskField.NOTES, TaskField.DEADLINE), taken);
        assertEquals("Buy oat milk", draft.getTitle());

        TaskContent saved = draft.buildContent(server, 9);
        assertEquals("Buy oat milk", saved.title);
        assertEquals("2 litres", saved.description);
        assertEquals(Long.valueOf(1700000000L), saved.dueAt);
        assertEquals(2, saved.priority);
        assertEquals(3, saved.sortOrder);

        // moving it to another list takes the given position there
        draft.listId = "list-2";
        assertEquals(9, draft.buildContent(server, 9).sortOrder);
    }
}
