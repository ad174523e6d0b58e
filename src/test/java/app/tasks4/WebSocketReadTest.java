package app.tasks4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The realtime socket's reader (WebSocketConnection.readFrames): a ping is answered by a masked
 * pong with its payload, a close frame is echoed and ends the reading, and a frame over 8 KB or a
 * masked server frame fails the connection.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSocketReadTest {

    private static byte[] serverFrame(int opcode, byte... payload) {
        byte[] frame = new byte[2 + payload.length];
        frame[0] = (byte) (0x80 | opcode);
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return frame;
    }

    /** The payload of a client frame, unmasked; checks the opcode and the mask bit. */
    private static byte[] clientPayload(byte[] frames, int offset, int opcode) {
        assertEquals(0x80 | opcode, frames[offset] & 255);
        assertEquals(0x80, frames[offset + 1] & 0x80);
        int length = frames[offset + 1] & 127;
        byte[] payload = new byte[length];
        for (int i = 0; i < length; i++) {
            payload[i] = (byte) (frames[offset + 6 + i] ^ frames[offset + 2 + (i & 3)]);
        }
        return payload;
    }

    private static WebSocketConnection open(ByteArrayOutputStream out) {
        WebSocketConnection connection = new WebSocketConnection(null);
        connection.output = out;
        connection.writeExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        return connection;
    }

    @Test
    public void pingsAreAnsweredAndCloseIsEchoed() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        WebSocketConnection connection = open(out);
        ByteArrayOutputStream in = new ByteArrayOutputStream();
        in.write(serverFrame(9, (byte) 1, (byte) 2, (byte) 3));
        in.write(serverFrame(8, (byte) 0x03, (byte) 0xE8));
        in.write(serverFrame(9, (byte) 7));
        connection.readFrames(new BufferedInputStream(new ByteArrayInputStream(in.toByteArray())));
        connection.writeExecutor.shutdown();
        connection.writeExecutor.awaitTermination(5, TimeUnit.SECONDS);

        byte[] written = out.toByteArray();
        // the pong goes through the writer thread and the close echo is written at once, in
        // either order; the ping after the close is not read
        assertEquals(9 + 8, written.length);
        int pong = (written[0] & 15) == 10 ? 0 : 8;
        assertArrayEquals(new byte[]{1, 2, 3}, clientPayload(written, pong, 10));
        assertArrayEquals(new byte[]{0x03, (byte) 0xE8}, clientPayload(written, pong == 0 ? 9 : 0, 8));
    }

    @Test
    public void oversizedOrMaskedServerFramesFail() throws Exception {
        byte[] big = new byte[4 + 8193];
        big[0] = (byte) 0x81;
        big[1] = 126;
        big[2] = (byte) (8193 >> 8);
        big[3] = (byte) (8193 & 255);
        byte[] masked = serverFrame(1, (byte) 'x');
        masked[1] |= (byte) 0x80;
        int[] codes = {1009, 1002};
        byte[][] inputs = {big, Arrays.copyOf(masked, masked.length + 4)};
        for (int i = 0; i < inputs.length; i++) {
            try {
                open(new ByteArrayOutputStream()).readFrames(new BufferedInputStream(new ByteArrayInputStream(inputs[i])));
                fail();
            } catch (SyncException e) {
                assertEquals(codes[i], e.code);
            }
        }
    }
}
