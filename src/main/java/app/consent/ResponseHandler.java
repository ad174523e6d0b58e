/*
 * Forwards a sync connection's response, with the settings captured at construction, to
 * SessionSync.processEvents and turns failures into status 1 updates.
 */
package app.consent;

import app.autolink.ResponseListener;
import app.websocket.Response;

public final class ResponseHandler implements ResponseListener {
    public final SyncJob connection;
    public final EventSink callback;
    public final int code;
    public final long timeout;
    public final int count;
    public final EventStore request;
    public final CachedFile responder;

    public ResponseHandler(SyncJob connection, EventSink callback, int code, long timeout, int count, EventStore request, CachedFile responder) {
        this.connection = connection;
        this.callback = callback;
        this.code = code;
        this.timeout = timeout;
        this.count = count;
        this.request = request;
        this.responder = responder;
    }

    @Override public final void onResponse(Response response) {
        try {
            // Status code 13 skips processing. The cancelled flag is reset, and a status 1 update
            // carries the stored timeout in its timestamp slot and count as its error code.
            if (response.statusCode == 13) {
                connection.cancelled = false;
                callback.emit(new StateUpdate(timeout, 1, null, null, count, 0L));
                return;
            }
            SessionSync.processEvents(code, connection, request, responder, response, callback);
        } catch (RuntimeException e) {
            connection.cancelled = false;
            callback.emit(new StateUpdate(connection.id, 1, null, null, 0, 0L));
        }
    }
}
