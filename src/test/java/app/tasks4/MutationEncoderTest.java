package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The mutation encoder: an operation becomes the JSON envelope that tasks/mutations takes, in the
 * operation kind's field order; the outbox keeps it so that the same operation comes back; an
 * invalid principal is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class MutationEncoderTest {

    @Test
    public void operationsEncodeToTheEnvelopeAndComeBackFromTheOutbox() {
        TaskCreateOperation create = new TaskCreateOperation("t1", new TaskContent(null, "Call back", null, 60L, 2, 0, new UserAnnotation("42", "Ann")), null, false, null);
        assertEquals("{\"mutation\":{\"schema_version\":1,\"mutation_id\":\"m1\",\"operation\":{\"kind\":\"task.create\",\"task_id\":\"t1\","
                + "\"content\":{\"list_id\":null,\"title\":\"Call back\",\"description\":null,\"due_at\":60,\"priority\":2,\"sort_order\":0,"
                + "\"annotation\":{\"telegram_user_id\":\"42\",\"display_name\":\"Ann\"}},\"created_at\":null,\"is_completed\":false,\"completed_at\":null}}}",
                new String(new OutboxMutation("p1", "m1", create).payload, StandardCharsets.UTF_8));

        OutboxStore store = TasksCloudAccount.getInstance(0).getOrOpenEngine().store;
        store.enqueue("p1", "enc1", OutboxStore.taskChain("t1"), null, null, false, null, base -> create, false, null);
        assertEquals(create, store.findMutation("enc1").operation);

        try {
            new OutboxMutation("not a principal", "m2", create);
            fail();
        } catch (InvalidWireValueException e) {
            assertEquals("Invalid Tasks wire value: principal", e.getMessage());
        }
    }
}
