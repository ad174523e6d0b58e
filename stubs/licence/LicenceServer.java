package licence;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * STAND-IN for the licence servers, which are not rebuilt: the Pro server (pro.example) and the
 * policy server (cloud.example). It listens on this machine and closes every connection before
 * the TLS handshake, so each request fails as refused and no licence, policy or grant is ever
 * given. Started on first use by app.autolink.ProApi.licenceUrl, when the setting
 * ProApi.licenceServersLocal points the app here.
 */
public final class LicenceServer {
    private static ServerSocket socket;

    private LicenceServer() {
    }

    /** The local port of the stand-in, started on the first call. */
    public static synchronized int port() throws IOException {
        if (socket == null) {
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(() -> {
                while (true) {
                    try (Socket connection = server.accept()) {
                        // refused: closed unanswered
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "LicenceServer");
            thread.setDaemon(true);
            thread.start();
            socket = server;
        }
        return socket.getLocalPort();
    }
}
