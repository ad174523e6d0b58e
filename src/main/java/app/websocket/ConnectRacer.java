/*
 * Races TCP connects to a host's addresses and returns the first socket that connects, or serves
 * as a counter that builds prefixed string ids. The two uses need different constructors:
 * connectAny casts the fields to SocketFactory and HostPort, while nextId casts socketFactory to
 * String. For a race, connectAny creates one ConnectThread per usable address and chains each
 * thread to the TimedGate of the thread before it. It then starts them all and blocks on a
 * CountDownLatch kept in a shared ConnectState until it can read a socket or a stored error.
 */
package app.websocket;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import javax.net.SocketFactory;

import util.StringFormatter;

public final class ConnectRacer {
    public final Object socketFactory;
    public Object hostPort;
    public final int timeoutMs;
    public final int addressFamily;
    public int stepMs;

    public ConnectRacer(int i, int i2) {
        this(Integer.MIN_VALUE, i, i2);
    }

    /**
     * Sets up the id counter. The prefix is StringFormatter.join(i, "/"), or empty when i is
     * Integer.MIN_VALUE. timeoutMs holds the first id and addressFamily the increment. stepMs
     * stays at the MIN_VALUE marker until nextId runs.
     */
    public ConnectRacer(int i, int i2, int i3) {
        this.socketFactory = i != Integer.MIN_VALUE ? StringFormatter.join(i, "/") : "";
        this.timeoutMs = i2;
        this.addressFamily = i3;
        this.stepMs = Integer.MIN_VALUE;
        this.hostPort = "";
    }

    public ConnectRacer(SocketFactory socketFactory, HostPort hostPort, int timeoutMs, int addressFamily, int stepMs) {
        this.socketFactory = socketFactory;
        this.hostPort = hostPort;
        this.timeoutMs = timeoutMs;
        this.addressFamily = addressFamily;
        this.stepMs = stepMs;
    }

    /**
     * Starts one connecting thread per matching address, each held back behind the previous one,
     * and returns the first socket that connects.
     */
    public Socket connectAny(InetAddress[] inetAddressArr) {
        try {
            ConnectState connectState = new ConnectState();
            ArrayList arrayList = new ArrayList(inetAddressArr.length);
            TimedGate timedGate = null;
            int i = 0;
            for (InetAddress inetAddress : inetAddressArr) {
                // addressFamily 2 keeps only IPv4 addresses and 3 keeps only IPv6; any other value
                // keeps every address.
                int i2 = this.addressFamily;
                if ((i2 != 2 || (inetAddress instanceof Inet4Address)) && (i2 != 3 || (inetAddress instanceof Inet6Address))) {
                    // Each kept address gets the running sum of stepMs, so with stepMs 250 the
                    // first three get 250, 500 and 750; skipped addresses do not add to the sum.
                    // The new thread waits on the previous gate, and the first thread gets null.
                    int i3 = i + this.stepMs;
                    TimedGate timedGate2 = new TimedGate(i3, 1);
                    arrayList.add(new ConnectThread(connectState, (SocketFactory) this.socketFactory, new InetSocketAddress(inetAddress, ((HostPort) this.hostPort).port), this.timeoutMs, timedGate, timedGate2));
                    timedGate = timedGate2;
                    i = i3;
                }
            }
            connectState.threads = arrayList;
            // The latch is sized after every thread exists and before any starts, because
            // ConnectThread.fail rejects a state with no latch or thread list. With no matching
            // address the count is 0, await returns at once, and control reaches CodedException
            // 44.
            connectState.latch = new CountDownLatch(((ArrayList) connectState.threads).size());
            Iterator it2 = ((ArrayList) connectState.threads).iterator();
            while (it2.hasNext()) {
                ((ConnectThread) it2.next()).start();
            }
            ((CountDownLatch) connectState.latch).await();
            // A connected socket takes priority over any recorded error; the error kept is the
            // first one a thread reported.
            Socket socket = (Socket) connectState.socket;
            if (socket != null) {
                return socket;
            }
            Exception exc = (Exception) connectState.error;
            if (exc != null) {
                throw exc;
            }
            throw new CodedException(44, "No viable interface to connect");
        } catch (Throwable th) {
            // Rethrows everything unchanged, including the CodedException above, a stored connect
            // error and an InterruptedException from await.
            throw sneakyThrow(th);
        }
    }

    /**
     * Guard for readers of the id: it fails until nextId has replaced the MIN_VALUE marker.
     */
    public void checkIdSet() {
        if (this.stepMs == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }

    /**
     * The first call sets stepMs to the start value and later calls add the increment; hostPort
     * becomes the prefix plus the number. With start 1 and increment 2 the ids run 1, 3, 5.
     */
    public void nextId() {
        int i = this.stepMs;
        if (i == Integer.MIN_VALUE) {
            this.stepMs = this.timeoutMs;
        } else {
            this.stepMs = i + this.addressFamily;
        }
        this.hostPort = ((String) this.socketFactory) + this.stepMs;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
