/*
 * Holds the context of one profile event upload, so a later result can be handed together with
 * that context to SessionSync.uploadProfileEvents.
 */
package app.consent;

import app.autolink.NetworkClient;
import app.autolink.PurchaseContext;

public final class RequestCallback {
    public final int attemptCount;
    public final boolean retryable;
    public final SyncJob connection;
    public final EventStore requestor;
    public final NetworkClient sender;
    public final PurchaseContext listener;
    public final NoticeDeleter backoffPolicy;
    public final EventSink failureHandler;

    public RequestCallback(int attemptCount, boolean retryable, SyncJob connection, EventStore requestor, NetworkClient sender, PurchaseContext listener, NoticeDeleter backoffPolicy, EventSink failureHandler) {
        this.attemptCount = attemptCount;
        this.retryable = retryable;
        this.connection = connection;
        this.requestor = requestor;
        this.sender = sender;
        this.listener = listener;
        this.backoffPolicy = backoffPolicy;
        this.failureHandler = failureHandler;
    }

    /**
     * The result must be a FlushResult. A RuntimeException from the upload is caught instead of
     * escaping: the connection's cancelled flag is reset to false. Then a StateUpdate with the
     * connection id, status 1, and no outcome or response is emitted through the failure handler.
     */
    public final void onResult(Object resultJson) {
        FlushResult result = (FlushResult) resultJson;
        try {
            SessionSync.uploadProfileEvents(attemptCount, retryable, connection, requestor, sender, listener, result, backoffPolicy, failureHandler);
        } catch (RuntimeException e) {
            connection.cancelled = false;
            failureHandler.emit(new StateUpdate(connection.id, 1, null, null, 0, 0L));
        }
    }
}
