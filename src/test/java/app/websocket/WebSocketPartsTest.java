/*
 * Tests ConnectRacer, which connects to one of a host's resolved addresses, and FrameOutputStream,
 * which writes client frames. The racer runs against a loopback server socket, with the family
 * argument asking for any family or for the family the loopback address lacks, and against a port
 * where nothing listens.
 */
package app.websocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.SocketFactory;

import org.junit.Test;

/** Parts of the realtime socket: the connection race over the resolved addresses and the frame writer. */
public class WebSocketPartsTest {

    @Test
    public void connectsToTheFirstReachableAddressOfTheFamily() throws Exception {
        InetAddress v4 = InetAddress.getLoopbackAddress();
        try (ServerSocket server = new ServerSocket(0, 5, v4)) {
            HostPort target = new HostPort("localhost", server.getLocalPort());
            // Family argument 0 accepts any address, so the lone loopback address is tried and
            // connects.
            ConnectRacer racer = new ConnectRacer(SocketFactory.getDefault(), target, 2000, 0, 100);
            try (Socket socket = racer.connectAny(new InetAddress[]{v4})) {
                assertTrue(socket.isConnected());
                assertEquals(server.getLocalPort(), socket.getPort());
            }
            // only the other address family wanted, none given
            try {
                // Passes 2 or 3, whichever differs from the loopback address's family, so no given
                // address qualifies and the racer fails with code 44.
                new ConnectRacer(SocketFactory.getDefault(), target, 2000, v4 instanceof java.net.Inet6Address ? 2 : 3, 100)
                        .connectAny(new InetAddress[]{v4}).close();
                fail();
            } catch (CodedException e) {
                assertEquals(44, e.code);
            }
        }
        // nothing listens any more: the connection error comes through
        ServerSocket closed = new ServerSocket(0, 1, v4);
        int port = closed.getLocalPort();
        closed.close();
        try {
            new ConnectRacer(SocketFactory.getDefault(), new HostPort("localhost", port), 2000, 0, 100)
                    .connectAny(new InetAddress[]{v4}).close();
            fail();
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof ConnectException);
        }
    }

    @Test
    public void clientFramesAreMaskedWithTheirLength() throws Exception {
        // 300 bytes is above 125, so the length needs the 16-bit extended form.
        byte[] payload = new byte[300];
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) i;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FrameOutputStream out = new FrameOutputStream(bytes);
        out.writeFrame(new ErrorMessages(true, false, false, false, 1, payload));
        out.writeFrame(new ErrorMessages(true, false, false, false, 9, null));
        out.flush();
        byte[] b = bytes.toByteArray();
        // First frame: 2 header bytes, 2 length bytes, 4 mask bytes and 300 payload bytes; second
        // frame: 2 header bytes and 4 mask bytes with no payload.
        assertEquals(4 + 4 + 300 + 2 + 4, b.length);
        // 0x81 is the final bit plus opcode 1; 254 is the mask bit 0x80 plus 126, the marker for a
        // 16-bit length.
        assertEquals(0x81, b[0] & 0xff);
        assertEquals(254, b[1] & 0xff);
        assertEquals(300, ((b[2] & 0xff) << 8) | (b[3] & 0xff));
        for (int i = 0; i < 300; i++) {
            // Each payload byte, XORed with mask byte i mod 4 starting at offset 4, gives back the
            // original.
            assertEquals(payload[i], (byte) (b[8 + i] ^ b[4 + i % 4]));
        }
        // 0x89 is the final bit plus opcode 9, and 0x80 is a masked frame of length zero.
        assertEquals(0x89, b[308] & 0xff);
        assertEquals(0x80, b[309] & 0xff);
    }
}
