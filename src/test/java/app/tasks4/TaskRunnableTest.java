package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.bots.UserEntry;

import org.junit.Test;
import org.telegram.messenger.BooleanCallback;
import org.telegram.tgnet.TLRPC;

/** The callback bag of the tasks sync and bots: the bot users list hands each user with whether it may be picked. */
public class TaskRunnableTest {

    @Test
    public void onlyUsersMarkedTrueAreDisabled() {
        TLRPC.User first = new TLRPC.User();
        first.id = 1;
        TLRPC.User second = new TLRPC.User();
        second.id = 2;
        TLRPC.User third = new TLRPC.User();
        third.id = 3;
        ArrayList<TLRPC.User> users = new ArrayList<>(List.of(first, second, third));
        HashMap<Long, Boolean> connected = new HashMap<>();
        connected.put(1L, Boolean.TRUE);
        connected.put(2L, Boolean.FALSE);
        Object[] received = new Object[1];
        BooleanCallback callback = result -> received[0] = result;

        new TaskRunnable(users, connected, callback, 2).run();

        List<UserEntry> entries = (List<UserEntry>) received[0];
        assertEquals(3, entries.size());
        assertEquals(first, entries.get(0).user);
        assertFalse(entries.get(0).enabled);
        assertTrue(entries.get(1).enabled);
        // no entry in the map leaves the user enabled
        assertTrue(entries.get(2).enabled);
    }
}
