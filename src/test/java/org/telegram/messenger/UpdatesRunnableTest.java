/*
 * Checks sendRequestTypedAndProcessUpdates on account 0. A successful answer's updates reach the
 * controller through the background queue, while an error answer reaches the callback and adds
 * nothing. Each test waits up to ten seconds for the answer, then drains the background queue.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class UpdatesRunnableTest {
    private final MessagesController controller = MessagesController.getInstance(0);

    @Test
    public void updatesFromAnAnswerReachTheControllerOnTheBackgroundQueue() throws Exception {
        long self = UserConfig.getInstance(0).getClientUserId();
        // Clearing users means the user found later can only come from the answer's updates.
        controller.users.clear();
        TLRPC.TL_messages_hideChatJoinRequest request = new TLRPC.TL_messages_hideChatJoinRequest();
        request.user_id = controller.getInputUser(self);
        request.peer = new TLRPC.InputPeer();
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<TLRPC.TL_error> error = new AtomicReference<>();

        ConnectionsManager.getInstance(0).sendRequestTypedAndProcessUpdates(request, null,
                (TLRPC.Updates response, TLRPC.TL_error e) -> {
                    error.set(e);
                    answered.countDown();
                });

        // The callback runs on another thread, and the latch bounds the wait to ten seconds.
        assertEquals(true, answered.await(10, TimeUnit.SECONDS));
        assertNull(error.get());
        // Updates are handled on backgroundQueue, which is drained before the check.
        CoreTestUtil.drain(Utilities.backgroundQueue);
        assertNotNull(controller.getUser(self));
    }

    @Test
    public void anErrorAnswerProcessesNothing() throws Exception {
        TLRPC.TL_messages_hideChatJoinRequest request = new TLRPC.TL_messages_hideChatJoinRequest();
        // 424242 is not a known user, and the server answers USER_ID_INVALID.
        request.user_id = controller.getInputUser(424242L);
        CountDownLatch answered = new CountDownLatch(1);
        AtomicReference<TLRPC.TL_error> error = new AtomicReference<>();

        ConnectionsManager.getInstance(0).sendRequestTypedAndProcessUpdates(request, null,
                (TLRPC.Updates response, TLRPC.TL_error e) -> {
                    error.set(e);
                    answered.countDown();
                });

        assertEquals(true, answered.await(10, TimeUnit.SECONDS));
        assertEquals("USER_ID_INVALID", error.get().text);
        CoreTestUtil.drain(Utilities.backgroundQueue);
        // An error answer adds no user, even after the background queue has run.
        assertNull(controller.getUser(424242L));
    }
}
