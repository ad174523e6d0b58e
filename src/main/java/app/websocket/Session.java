package app.websocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * One client connection of the socket library: the address it connects to, its listeners
 * (failureHandler) and, once connected, its socket. ConnectTask runs connect and disconnect on
 * their own threads.
 */
public class Session {
    public final FailureHandler failureHandler = new FailureHandler();
    public final HostPort address;
    public final int timeoutMs;
    public volatile Socket socket;

    public Session(HostPort address, int timeoutMs) {
        this.address = address;
        this.timeoutMs = timeoutMs;
        failureHandler.session = this;
    }

    /** Opens the socket, racing the host's addresses; a failure comes as a CodedException. */
    public void connect() throws CodedException {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(address.host);
            socket = new ConnectRacer(SocketFactory.getDefault(), address, timeoutMs, 0, 250).connectAny(addresses);
        } catch (IOException e) {
            throw new CodedException(1, e.getMessage());
        }
    }

    public void disconnect() {
        Socket current = socket;
        socket = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }
}
