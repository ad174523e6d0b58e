package app.legacyimport;

import app.autolink.BotAttestation;
import app.tasks.RealtimeAuth;
import app.tasks4.OutboxStore;
import app.tasks4.RealtimeStream;
import app.tasks4.RealtimeSyncer;
import app.tasks4.SyncFailure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a realtime auth request, on the account's updater lane: kind 16 subscribes the
 * stream that asked (still waiting with the same socket id) to the signed private channel, kind
 * 17 hands the failure to the syncer. Answers for an older request are dropped.
 */
public final class ResultRunnable implements Runnable {
    public final BotAttestation request;
    public final long requestId;
    /** cache: the RealtimeStream, store: the socket id the auth was asked for. */
    public final OutboxStore stream;
    public final Object result;
    public final int kind;

    public ResultRunnable(BotAttestation request, long requestId, OutboxStore stream, Object result, int kind) {
        this.request = request;
        this.requestId = requestId;
        this.stream = stream;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        RealtimeSyncer syncer = (RealtimeSyncer) request.payload;
        if (!syncer.isActive(requestId) || syncer.phase != 3) {
            return;
        }
        if (kind == 17) {
            syncer.handleError((SyncFailure) result, requestId);
            return;
        }
        RealtimeStream state = (RealtimeStream) stream.cache;
        RealtimeAuth auth = (RealtimeAuth) result;
        if (state != syncer.connection || state.state != 4 || !auth.socketId.equals(stream.store)) {
            return;
        }
        try {
            JSONObject data = new JSONObject().put("auth", auth.auth).put("channel", auth.channel);
            state.socket.sendText(new JSONObject().put("event", "pusher:subscribe").put("data", data).toString());
        } catch (JSONException e) {
            return;
        }
        state.state = 5;
        state.subscription = auth;
    }
}
