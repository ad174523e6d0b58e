package app.tasks4;

import app.common.RealtimeEndpoint;
import app.legacyimport.CapturedTask;
import app.migration.CallbackDispatcher;
import app.migration.MigrationTask;
import app.status.ColorFilterCache;
import app.tasks.RealtimeAuth;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One realtime WebSocket session of RealtimeSyncer, in the Pusher protocol. State 1 new, 2
 * connecting (10 s limit), 3 upgraded, 4 socket id known and auth asked, 5 subscribing, 6
 * subscribed, 7 ended. Every step runs on the account's updater lane.
 */
public final class RealtimeStream {
    public final RealtimeWireMetadata metadata;
    public final RealtimeEndpoint endpoint;
    public final MigrationTask scheduler;
    public final WebSocketConnection socket;
    /** first: the syncer, amount: its request id, second: the PositionCursor with the credentials. */
    public final CapturedTask authCall;
    public final ResultCallback3 callback;
    public int state = 1;
    /** The connect timeout until the server's connection_established arrives. */
    public CallbackDispatcher timeoutTask;
    public CallbackDispatcher idleTask;
    public boolean pingSent;
    public int activityTimeout;
    public String socketId;
    public RealtimeAuth subscription;

    public RealtimeStream(RealtimeWireMetadata metadata, MigrationTask scheduler, WebSocketConnection socket, CapturedTask authCall, ResultCallback3 callback) {
        this.metadata = metadata;
        this.endpoint = metadata.config;
        this.scheduler = scheduler;
        this.socket = socket;
        this.authCall = authCall;
        this.callback = callback;
    }

    public static void cancelQuietly(CallbackDispatcher task) {
        if (task != null) {
            ((AtomicBoolean) task.offset).set(true);
            ((ScheduledFuture) task.payload).cancel(false);
        }
    }

    public boolean isOpen() {
        return state != 7;
    }

    /**
     * Any frame shows the connection alive. After activityTimeout seconds of silence a
     * pusher:ping goes out, and 30 s more without an answer end the stream.
     */
    public void flush() {
        cancelQuietly(idleTask);
        idleTask = null;
        pingSent = false;
        if (state != 7 && activityTimeout > 0) {
            idleTask = scheduler.scheduleDelayed(this::onIdle, activityTimeout * 1000L);
        }
    }

    private void onIdle() {
        if (state == 7) {
            return;
        }
        if (pingSent) {
            finish(new ColorFilterCache(4, null, null));
            return;
        }
        pingSent = true;
        socket.sendText("{\"event\":\"pusher:ping\",\"data\":{}}");
        idleTask = scheduler.scheduleDelayed(this::onIdle, 30000L);
    }

    /**
     * Ends the stream once and tells the syncer: a Pusher error 4000-4099 stops realtime for this
     * session, anything else reconnects with the syncer's backoff.
     */
    public void finish(ColorFilterCache result) {
        if (state == 7) {
            return;
        }
        state = 7;
        cancelQuietly(timeoutTask);
        cancelQuietly(idleTask);
        timeoutTask = null;
        idleTask = null;
        socket.close();
        RealtimeSyncer syncer = callback.owner;
        long id = callback.requestId;
        if (syncer.connection != this) {
            return;
        }
        syncer.connection = null;
        syncer.requesting = false;
        if (!syncer.isActive(id) || syncer.phase != 3) {
            return;
        }
        syncer.phase = 1;
        if (result.code != null && result.code >= 4000 && result.code < 4100) {
            syncer.stop();
        } else {
            syncer.scheduleRetry(id, 0L);
        }
    }
}
