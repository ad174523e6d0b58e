/*
 * Builds TaskSnapshot and ListEntry values by hand and passes them to
 * JoinFragmentBase.resolveContent, which needs no Android runtime, so this runs as plain JUnit.
 * One case pairs a create operation that carries its own content with an empty snapshot. The other
 * puts a task entry in the snapshot whose decoder accepts only one payload string, and checks both
 * the decoded result and the undecodable one.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.tasks4.ListEntry;
import app.tasks4.OperationKind;
import app.tasks4.TaskContent;
import app.tasks4.TaskCreateOperation;
import app.tasks4.TaskEntry;
import app.tasks4.TaskSnapshot;

import java.util.Collections;

import org.junit.Test;

import tasks.EntryData;
import tasks.EntryPayload;

/** The content an unsent change shows: its own for a create, the decoded payload for an invitation answer. */
public class JoinFragmentBaseTest {

    /**
     * Wraps one optional entry in a snapshot whose other collections are empty; a null entry gives
     * no entries at all, and the first argument 8 matches the 8 each ListEntry below carries.
     */
    private static TaskSnapshot snapshotWith(TaskEntry entry) {
        return new TaskSnapshot(8, false, false, 0, "", "", Collections.emptyList(),
                entry == null ? Collections.emptyList() : Collections.singletonList(entry),
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), 0, 0,
                Collections.emptyList());
    }

    @Test
    public void createShowsItsOwnContent() {
        TaskContent content = new TaskContent(null, "Buy milk", null, null, 0, 0, null);
        ListEntry row = new ListEntry("m1", OperationKind.TASK_CREATE, "t1", 8, null, 0, false,
                new TaskCreateOperation("t1", content, "2026-01-01T00:00:00Z", false, null), false, Collections.emptyList());
        // The snapshot is empty, so the content can only come from the create operation itself.
        assertEquals(content, JoinFragmentBase.resolveContent(snapshotWith(null), row));
    }

    @Test
    public void invitationAnswerShowsDecodedPayloadOfVisibleEntry() {
        TaskContent stored = new TaskContent(null, "Stored", null, null, 0, 0, null);
        TaskContent decoded = new TaskContent(null, "Decoded", null, null, 0, 0, null);
        TaskEntry entry = new TaskEntry("t1", null, stored, false, true, null, null, null, null, false, null);
        // The decoder returns the decoded content only for the string ok and throws on anything
        // else, so one entry serves both the success and the failure case.
        entry.data = new EntryData(encoded -> {
            if (!"ok".equals(encoded)) {
                throw new IllegalArgumentException("bad");
            }
            return decoded;
        });
        ListEntry answer = new ListEntry("m2", OperationKind.INVITATION_RESPOND, "t1", 8, null, 0, false,
                new EntryPayload(OperationKind.INVITATION_RESPOND, "t1", "ok"), false, Collections.emptyList());
        // The decoded content comes back, not the stored one set on the entry, so the answer's
        // payload string goes through the entry's decoder.
        assertEquals(decoded, JoinFragmentBase.resolveContent(snapshotWith(entry), answer));

        ListEntry broken = new ListEntry("m3", OperationKind.INVITATION_RESPOND, "t1", 8, null, 0, false,
                new EntryPayload(OperationKind.INVITATION_RESPOND, "t1", "garbage"), false, Collections.emptyList());
        // A payload that the decoder rejects with an exception gives null, rather than the
        // exception or the stored content.
        assertNull(JoinFragmentBase.resolveContent(snapshotWith(entry), broken));
    }
}
