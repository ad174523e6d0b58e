/*
 * Feeds raw JSON text frames to TaskSyncHelper.parseSocketEvent and checks the SocketFrame type
 * and fields read for each event. Frames that are malformed, too large or out of range raise
 * FrameException. It also checks the reconnect delays from retryDelay and the format rule in
 * isSocketId.
 */
package app.tasks4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import realtime.SocketFrame;

/** The realtime socket's Pusher frames: connection, task changes, errors, and the reconnect backoff. */
public class PusherFrameTest {

    /**
     * Passes on any FrameException; the message is not checked, unlike the size test below.
     */
    private static void assertRejected(String frame) {
        try {
            TaskSyncHelper.parseSocketEvent(frame);
            fail(frame);
        } catch (FrameException expected) {
        }
    }

    @Test
    public void framesAreReadByTheirEvent() throws Exception {
        // Here data is a JSON-encoded string, and its inner fields still yield the socket id and
        // the timeout.
        SocketFrame established = TaskSyncHelper.parseSocketEvent(
                "{\"event\":\"pusher:connection_established\",\"data\":\"{\\\"socket_id\\\":\\\"123.456\\\",\\\"activity_timeout\\\":30}\"}");
        assertEquals(1, established.type);
        assertEquals("123.456", established.socketId);
        assertEquals(30, established.activityTimeout);
        // a socket id needs one dot between digits, and the timeout is 10..120 s
        assertRejected("{\"event\":\"pusher:connection_established\",\"data\":{\"socket_id\":\"1.2.3\",\"activity_timeout\":30}}");
        assertRejected("{\"event\":\"pusher:connection_established\",\"data\":{\"socket_id\":\"1.2\",\"activity_timeout\":5}}");

        // The same event gives type 7 when data is a string and type 8 when data is an object, the
        // same type that an unknown event gets below.
        assertEquals(7, TaskSyncHelper.parseSocketEvent("{\"event\":\"tasks.changed\",\"channel\":\"c\",\"data\":\"{\\\"v\\\":1}\"}").type);
        assertEquals(8, TaskSyncHelper.parseSocketEvent("{\"event\":\"tasks.changed\",\"channel\":\"c\",\"data\":{\"v\":2}}").type);
        // Without a channel field, a tasks.changed frame is refused.
        assertRejected("{\"event\":\"tasks.changed\",\"data\":{\"v\":1}}");

        SocketFrame error = TaskSyncHelper.parseSocketEvent("{\"event\":\"pusher:error\",\"data\":{\"code\":4001}}");
        assertEquals(6, error.type);
        assertEquals(Integer.valueOf(4001), error.errorCode);
        // A pusher:error frame whose data is not an object is still accepted, but its errorCode is
        // null.
        assertNull(TaskSyncHelper.parseSocketEvent("{\"event\":\"pusher:error\",\"data\":\"x\"}").errorCode);
        assertEquals(8, TaskSyncHelper.parseSocketEvent("{\"event\":\"something:new\"}").type);
        // A top-level JSON array is not a frame and is refused.
        assertRejected("[1]");
    }

    @Test
    public void framesOverEightKilobytesAreTooLarge() {
        // The frame grows past 9000 characters, beyond the 8 KB limit, and is refused with the
        // message "frame_too_large" whatever its event is.
        StringBuilder big = new StringBuilder("{\"event\":\"pusher:ping\",\"data\":\"");
        while (big.length() < 9000) {
            big.append('x');
        }
        big.append("\"}");
        try {
            TaskSyncHelper.parseSocketEvent(big.toString());
            fail();
        } catch (FrameException e) {
            assertEquals("frame_too_large", e.getMessage());
        }
    }

    @Test
    public void reconnectsBackOffUpToFiveMinutes() {
        // The delay doubles from 2000 ms (2000 × 2^(n−1)): attempt 8 gives 256000, and attempt 9
        // would give 512000 but is capped at 300000, as is every later attempt.
        assertEquals(2000L, TaskSyncHelper.retryDelay(1));
        assertEquals(4000L, TaskSyncHelper.retryDelay(2));
        assertEquals(256000L, TaskSyncHelper.retryDelay(8));
        assertEquals(300000L, TaskSyncHelper.retryDelay(9));
        assertEquals(300000L, TaskSyncHelper.retryDelay(100));
        // A leading dot leaves no digits before the dot, so ".5" is not a socket id.
        assertFalse(TaskSyncHelper.isSocketId(".5"));
    }
}
