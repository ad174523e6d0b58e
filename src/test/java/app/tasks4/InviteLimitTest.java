package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Invite rate limits as createInvite queues a task with its assignee (MessageSendTask in one
 * transaction of the account's store): five a day per recipient, ten a minute, and a refused
 * invite writes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteLimitTest {

    private static void invite(OutboxStore store, String recipient, long now) {
        String taskId = ItemCodec.randomId();
        TaskCreateOperation create = new TaskCreateOperation(taskId, new TaskContent(null, "Call back", null, null, 0, 0, null), null, false, null);
        ((OutboxStore) store.store).runInTransaction(new MessageSendTask(store, recipient, now, 0, "p1", ItemCodec.randomId(), create, null, ItemCodec.randomId(), ItemCodec.randomId()));
    }

    private static void assertRefused(OutboxStore store, String recipient, long now, String scope) {
        int rows = store.loadAll().size();
        try {
            invite(store, recipient, now);
            fail("invite past the " + scope + " limit");
        } catch (ProtocolException e) {
            assertEquals(13, e.code);
            assertEquals(scope, e.detail);
        }
        assertEquals(rows, store.loadAll().size());
    }

    @Test
    public void invitesStopAtThePerPersonAndPerMinuteLimits() {
        OutboxStore store = TasksCloudAccount.getInstance(0).getOrOpenEngine().store;
        long now = 1_800_000_000_000L;
        for (int i = 0; i < 5; i++) {
            invite(store, "42", now);
        }
        assertRefused(store, "42", now, "PER_PERSON");

        for (int i = 0; i < 5; i++) {
            invite(store, Integer.toString(100 + i), now);
        }
        assertRefused(store, "77", now, "PER_MINUTE");
        // the next minute lets a new recipient in
        invite(store, "77", now + 60_000L);
    }
}
