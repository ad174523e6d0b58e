/*
 * Runs the client side of a WebSocket connection. readFrames parses server frames from the input
 * stream, enforces RFC 6455 framing rules and an 8192-byte frame limit, reassembles fragmented
 * messages and turns text, binary, close and ping traffic into listener events. Events reach
 * listeners only through send, which posts them to the dispatcher while a session is set and the
 * connection is open. Outgoing frames are queued on writeExecutor, except the close echo, which is
 * written directly; writeBytes serializes both under the instance lock. close drops the session,
 * queues a task on writeExecutor and hands socket shutdown to a shared one-thread scheduler.
 */
package app.tasks4;

import app.autolink.MultiAdapter;
import app.autolink.StringRef;
import threading.NamedThreadFactory;
import app.consent.RealtimeOperation;
import app.jobs.DispatchTask;
import app.jobs.EventHandler;
import app.vault.TaskRunner;
import app.websocket.LruCache;
import app.websocket.TimedGate;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class WebSocketConnection {
    public static final EventHandler sharedConstant = new EventHandler(20);
    /**
     * Supplies a fresh 4-byte mask for each client frame written here, since RFC 6455 requires
     * client frames to be masked.
     */
    public final SecureRandom random = new SecureRandom();
    /**
     * Lets a new ping queue a reply only while no earlier reply is pending. The flag is cleared
     * here only when the executor rejects the task.
     */
    public final AtomicBoolean pingPending = new AtomicBoolean();
    public final EventHandler closeCode;
    public final HostnameVerifier hostnameVerifier;
    public final TaskExecutor dispatcher;
    /**
     * While this is null, send drops every event; close clears it.
     */
    public volatile MultiAdapter session;
    public ThreadPoolExecutor writeExecutor;
    public volatile OutputStream output;
    public volatile Socket socket;
    /**
     * Shared by all connections and created lazily by scheduler().
     */
    public static ScheduledThreadPoolExecutor scheduler;
    /**
     * Volatile because the reading thread, writer tasks and callers of close all check it.
     */
    public volatile boolean closed;

    public WebSocketConnection(TaskExecutor taskExecutor) {
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        EventHandler eventHandler = sharedConstant;
        this.dispatcher = taskExecutor;
        this.hostnameVerifier = hostnameVerifier;
        this.closeCode = eventHandler;
    }

    public static void closeQuietly(Socket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Creates a one-thread scheduler on first call. setRemoveOnCancelPolicy(true) removes
     * cancelled delayed tasks from the queue instead of keeping them until their delay expires.
     */
    public static synchronized ScheduledExecutorService scheduler() {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
        synchronized (WebSocketConnection.class) {
            if (scheduler == null) {
                scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory(9));
                scheduledThreadPoolExecutor.setRemoveOnCancelPolicy(true);
                scheduler = scheduledThreadPoolExecutor;
            } else {
                scheduledThreadPoolExecutor = scheduler;
            }
        }
        return scheduledThreadPoolExecutor;
    }

    /**
     * Once closed is set, later calls return at once.
     */
    public final void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.session = null;
        final Socket socket = this.socket;
        if (socket != null && this.output != null) {
            try {
                // Rejection is ignored, because the executor may already be shut down.
                this.writeExecutor.execute(new TaskRunner(this, 21));
            } catch (RejectedExecutionException ignored) {
            }
            // Give the close frame time to be written before the socket is dropped.
            scheduler().schedule(new SocketCloser(1, socket), 2000L, TimeUnit.MILLISECONDS);
        } else if (socket != null) {
            // With no output stream there is nothing to flush, so the socket is handed to the
            // scheduler at once rather than after the delay.
            scheduler().execute(new SocketCloser(0, socket));
        }
        ThreadPoolExecutor threadPoolExecutor = this.writeExecutor;
        if (threadPoolExecutor != null) {
            // shutdown still runs tasks already queued, including the one above, but later
            // sendText calls get RejectedExecutionException.
            threadPoolExecutor.shutdown();
        }
    }

    /**
     * The session is read once, so a close that runs concurrently cannot null it between the check
     * and the dispatch.
     */
    public final void send(final ResultListener resultListener) {
        final MultiAdapter multiAdapter = this.session;
        if (multiAdapter == null || this.closed) {
            return;
        }
        this.dispatcher.execute(new TaskRunnable(this, resultListener, multiAdapter, 1));
    }

    /**
     * A whole data message as a frame (total the opcode, pool the text of a text message, slots
     * the bytes); text that is not valid UTF-8 fails the connection with 1007.
     */
    private static LruCache finishMessage(int opcode, byte[] payload) throws SyncException {
        String text = null;
        // Only text (opcode 1) is checked and decoded. Validation runs before decoding, so
        // malformed bytes never turn into replacement characters.
        if (opcode == 1) {
            WebSocketFrames.validateUtf8(payload);
            text = new String(payload, java.nio.charset.StandardCharsets.UTF_8);
        }
        return new LruCache(text, payload, opcode, -1);
    }

    // Reads server frames until a close frame arrives; fragmented data frames are reassembled.
    public final void readFrames(BufferedInputStream bufferedInputStream) throws IOException {
        LruCache frame;
        // While buffer is null, no fragmented message is in progress; opcode remembers the first
        // fragment's type.
        TimedGate fragments = new TimedGate(9, false, false);
        while (true) {
            // Header bits: 0x80 is FIN, 0x70 the reserved bits, the low nibble the opcode, and bit
            // 3 marks control opcodes. For example, 0x81 is a final text frame.
            int header = WebSocketFrames.readByte(bufferedInputStream);
            int lengthByte = WebSocketFrames.readByte(bufferedInputStream);
            boolean fin = (header & 128) != 0;
            if ((header & 112) != 0) {
                throw new SyncException(1002, "rsv");
            }
            int opcode = header & 15;
            boolean control = (header & 8) != 0;
            // Only the six defined opcodes get past here; any other, e.g. 3, fails below with
            // "opcode".
            if (opcode == 0 || opcode == 1 || opcode == 2 || opcode == 8 || opcode == 9 || opcode == 10) {
                // Frames from the server must not be masked.
                if ((lengthByte & 128) != 0) {
                    throw new SyncException(1002, "masked");
                }
                // A 7-bit length of 126 means a 2-byte length follows, and 127 means an 8-byte
                // one.
                long length = lengthByte & 127;
                if (length == 126) {
                    long extendedLength = ((long) WebSocketFrames.readByte(bufferedInputStream) << 8) | WebSocketFrames.readByte(bufferedInputStream);
                    // Lengths must use the shortest form: a value of 100 sent in two bytes is
                    // rejected.
                    if (extendedLength < 126) {
                        throw new SyncException(1002, "length");
                    }
                    length = extendedLength;
                } else if (length == 127) {
                    long longLength = 0;
                    for (int index = 0; index < 8; index++) {
                        longLength = (longLength << 8) | WebSocketFrames.readByte(bufferedInputStream);
                    }
                    // A set top bit makes the 64-bit value negative, and the 8-byte form must
                    // exceed 65535.
                    if (longLength < 0) {
                        throw new SyncException(1002, "length");
                    }
                    if (longLength <= 65535) {
                        throw new SyncException(1002, "length");
                    }
                    length = longLength;
                }
                // Control frames cannot be fragmented and carry at most 125 bytes.
                if (control && (!fin || length > 125)) {
                    throw new SyncException(1002, "control");
                }
                // The limit is checked before allocation, so a large declared length never creates
                // a large buffer.
                if (length > 8192) {
                    throw new SyncException(1009, "size");
                }
                int size = (int) length;
                byte[] payload = new byte[size];
                int read;
                // read may return fewer bytes than asked, so the loop continues until the payload
                // is full; end of stream raises EOFException.
                for (int offset = 0; offset < size; offset += read) {
                    read = bufferedInputStream.read(payload, offset, size - offset);
                    if (read < 0) {
                        throw new EOFException();
                    }
                }
                frame = null;
                if (opcode != 0) {
                    if (opcode != 1 && opcode != 2) {
                        if (opcode != 8) {
                            if (opcode != 9 && opcode != 10) {
                                throw new SyncException(1002, "opcode");
                            }
                            frame = new LruCache(null, payload, opcode, -1);
                        } else if (size == 0) {
                            frame = new LruCache(null, payload, 8, -1);
                        } else if (size == 1) {
                            throw new SyncException(1002, "close");
                        } else {
                            // Big-endian status code, e.g. bytes 0x03 0xE8 give 1000. Only
                            // 1000–1003, 1007–1014 and 3000–4999 pass, so 1005 is rejected.
                            int code = ((payload[0] & 255) << 8) | (payload[1] & 255);
                            char[] digits = WebSocketFrames.DIGITS;
                            if ((code < 1000 || code > 1003) && ((code < 1007 || code > 1014) && (code < 3000 || code > 4999))) {
                                throw new SyncException(1002, "close_code");
                            }
                            // Any reason text after the code must be valid UTF-8.
                            if (size > 2) {
                                WebSocketFrames.validateUtf8(Arrays.copyOfRange(payload, 2, size));
                            }
                            frame = new LruCache(null, payload, 8, code);
                        }
                    } else if (((ByteArrayOutputStream) fragments.buffer) != null) {
                        throw new SyncException(1002, "interleaved");
                    } else if (fin) {
                        frame = finishMessage(opcode, payload);
                    } else {
                        // The first fragment opens the buffer and fixes the message type for the
                        // continuations that follow.
                        fragments.buffer = new ByteArrayOutputStream();
                        fragments.opcode = opcode;
                        fragments.append(payload);
                    }
                } else if (((ByteArrayOutputStream) fragments.buffer) == null) {
                    throw new SyncException(1002, "continuation");
                } else {
                    fragments.append(payload);
                    if (fin) {
                        // The buffer is cleared before the message is finished, so the next
                        // message starts fresh under the first fragment's opcode.
                        byte[] message = ((ByteArrayOutputStream) fragments.buffer).toByteArray();
                        fragments.buffer = null;
                        frame = finishMessage(fragments.opcode, message);
                    }
                }
                if (frame != null) {
                    // Text goes out as a RealtimeOperation carrying the string, binary as
                    // EventHandler(21), and pings are answered; pongs fall through to the next
                    // frame.
                    int type = frame.total;
                    if (type == 1) {
                        send(new RealtimeOperation((String) frame.pool, 15));
                    } else if (type != 2) {
                        if (type != 8) {
                            if (type == 9 && !this.closed) {
                                byte[] pingData = (byte[]) frame.slots;
                                if (this.pingPending.compareAndSet(false, true)) {
                                    try {
                                        this.writeExecutor.execute(new DispatchTask(9, this, pingData));
                                    } catch (RejectedExecutionException ignored) {
                                        this.pingPending.set(false);
                                    }
                                }
                            }
                            continue;
                        } else if (!this.closed) {
                            int closeStatus = frame.count;
                            try {
                                // A code of -1 gives an empty body; 1000 gives {0x03, 0xE8}.
                                byte[] closePayload = closeStatus == -1 ? new byte[0] : new byte[]{(byte) (closeStatus >>> 8), (byte) closeStatus};
                                Random random = this.random;
                                char[] digits = WebSocketFrames.DIGITS;
                                byte[] mask = new byte[4];
                                random.nextBytes(mask);
                                writeBytes(WebSocketFrames.encodeFrame(closePayload, 8, mask));
                            } catch (IOException ignored) {
                            }
                        }
                        // The close status is reported and reading stops. send drops the report if
                        // close() already ran.
                        int status = frame.count;
                        send(new StringRef(status, 6));
                        return;
                    } else {
                        send(new EventHandler(21));
                    }
                }
            } else {
                throw new SyncException(1002, "opcode");
            }
        }
    }

    /**
     * A rejected write, for example after shutdown, is reported to listeners through send instead
     * of being thrown.
     */
    public final void sendText(String str) {
        if (this.closed) {
            return;
        }
        try {
            this.writeExecutor.execute(new DispatchTask(10, this, str));
        } catch (RejectedExecutionException ignored) {
            send(new EventHandler(23));
        }
    }

    /**
     * Synchronizing on this keeps a frame from the writer thread and the reader's close echo from
     * interleaving. Each frame is flushed at once, and a missing output fails with "not open".
     */
    public final void writeBytes(byte[] bytes) throws IOException {
        OutputStream outputStream = this.output;
        if (outputStream != null) {
            synchronized (this) {
                outputStream.write(bytes);
                outputStream.flush();
            }
            return;
        }
        throw new IOException("not open");
    }
}
