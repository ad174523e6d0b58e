/*
 * Builds patches, task contents, create operations, list operations and invitation actions from
 * plain values, then checks equality, key order, range and format rules and the epoch seconds of a
 * parsed instant. Each rejected input goes through assertInvalid, which compares the thrown
 * exception's wireValue with the expected path.
 */
package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The operation model: values become immutable operations or fail with the wire path. */
public class OperationModelTest {

    /**
     * Passes only when r throws InvalidWireValueException whose wireValue equals path; if r
     * returns normally, the failure message names the path that was expected.
     */
    private static void assertInvalid(String path, Runnable r) {
        try {
            r.run();
            fail("expected " + path);
        } catch (InvalidWireValueException e) {
            assertEquals(path, e.wireValue);
        }
    }

    @Test
    public void patchValidatesFieldsAndComparesByKindAndFields() {
        // PRIORITY is put before TITLE on purpose, so the key-order check further down can show
        // that the patch reorders the map.
        Map<TaskField, Object> set = new LinkedHashMap<>();
        set.put(TaskField.PRIORITY, 3);
        set.put(TaskField.TITLE, "Buy milk");
        LinkedHashMap<TaskField, Object> expect = new LinkedHashMap<>();
        expect.put(TaskField.TITLE, "Buy bread");
        expect.put(TaskField.PRIORITY, 1);
        // Both patches are built from the same two map instances, so equality and hashCode here
        // depend only on task id, kind and field values.
        TaskPatch a = Operation.newPatchOperation("task-1", set, expect);
        TaskPatch b = Operation.newPatchOperation("task-1", set, expect);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // set is reordered to TaskField's declaration order
        assertEquals(TaskField.TITLE, a.set.keySet().iterator().next());
        assertNotEquals(a, Operation.newPatchOperation("task-2", set, expect));

        LinkedHashMap<TaskField, Object> other = new LinkedHashMap<>();
        other.put(TaskField.TITLE, "x");
        // An expect map that holds only TITLE, while set holds TITLE and PRIORITY, is refused at
        // the path "expect".
        assertInvalid("expect", () -> new TaskPatch("task-1", set, other));
        // This mutates the shared set map after a and b were built; priorities 3 and 1 were
        // accepted, while 5 is refused at "set.priority".
        set.put(TaskField.PRIORITY, 5);
        assertInvalid("set.priority", () -> new TaskPatch("task-1", set, expect));
        // The set and expect maps are valid here, so only the space in the id causes the refusal
        // at "task_id".
        assertInvalid("task_id", () -> new TaskPatch("bad id", Collections.singletonMap(TaskField.TITLE, "t"),
                new LinkedHashMap<>(Collections.singletonMap(TaskField.TITLE, "t"))));
    }

    @Test
    public void contentChecksBoundsAndTextLimits() {
        TaskContent c = new TaskContent(null, "Title", null, 60L, 0, 0, null);
        // The Integer 120 comes back as the Long 120 in dueAt, and the fields that were not
        // changed, such as the title, are carried over.
        TaskContent d = c.withChanges(Collections.singletonMap(TaskField.DUE_AT, 120));
        assertEquals(Long.valueOf(120L), d.dueAt);
        assertEquals("Title", d.title);
        // 2.0 is refused at "set.due_at" because it is a Double, even though its value is whole.
        assertInvalid("set.due_at", () -> c.withChanges(Collections.singletonMap(TaskField.DUE_AT, 2.0)));
        assertInvalid("content.title", () -> new TaskContent(null, "", null, null, 0, 0, null));
        assertInvalid("content.priority", () -> new TaskContent(null, "t", null, null, 7, 0, null));

        StringBuilder longTitle = new StringBuilder();
        for (int i = 0; i < 201; i++) longTitle.append('a');
        // The constructor accepts a 201-character title, while an empty title already fails in the
        // constructor, so the length limit is enforced only by validate().
        TaskContent tooLong = new TaskContent("list-1", longTitle.toString(), null, null, 0, 0, null);
        assertInvalid("content.title", tooLong::validate);
        // A list title of 101 characters is refused at "title", so the limit for list titles is
        // lower than the limit for task titles.
        assertInvalid("title", () -> Operation.newListOperation("list-1", 0, longTitle.substring(0, 101), null));
    }

    @Test
    public void createRequiresCompletionForCompletedAt() {
        TaskContent c = new TaskContent(null, "t", null, null, 0, 0, null);
        // This passes because 2024 is a leap year and is_completed is true, which allows
        // completed_at to be set.
        new TaskCreateOperation("task-1", c, "2024-02-29T10:00:00Z", true, "2024-03-01T00:00:00Z");
        assertInvalid("completed_at", () -> new TaskCreateOperation("task-1", c, null, false, "2024-03-01T00:00:00Z"));
        // February 29 does not exist in 2023, so the date is refused at "created_at" even though
        // its format is valid.
        assertInvalid("created_at", () -> new TaskCreateOperation("task-1", c, "2023-02-29T10:00:00Z", false, null));
        // Worked value: 2024-02-29T00:00:00Z is 1709164800 seconds, and ten hours (36000 s) later
        // gives 1709200800.
        assertEquals(1709200800L, Checks.parseInstant("2024-02-29T10:00:00Z", "instant"));
    }

    @Test
    public void respondSendsTheDecisionByNameAndRevokeChecksIds() {
        // Decision 2 is sent by name as "decline", as the last of the four fields, after the task
        // id, "7" and the invitation id.
        assertEquals(java.util.Arrays.asList("task-1", "7", "inv-1", "decline"),
                new ActionInfo("task-1", 2, "7", "inv-1").toFields());
        assertEquals("invitation.revoke", new TaskMutation("task-1", "7", "inv-1").kind.wireName);
        // The invitation id is checked like the task id: a space in it causes a refusal at
        // "invitation_id".
        assertInvalid("invitation_id", () -> new TaskMutation("task-1", "7", "bad id"));
    }
}
