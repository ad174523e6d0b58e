/*
 * Response callback that binds a network reply to the request context captured at construction.
 * onResponse packs every captured field plus the Response into a ConsentSyncTask. It passes that
 * task, with the account, session and timestamp, to SessionRunner.runIfCurrent, and does no
 * parsing itself.
 */
package app.consent;

import app.autolink.PurchaseContext;
import app.autolink.ResponseListener;
import app.websocket.Response;

import java.util.List;

public final class ResponseSink implements ResponseListener {

    public final int account;
    public final SessionState session;
    public final long timestamp;
    public final PurchaseContext policy;
    public final long startedAt;
    public final String eventName;
    public final List items;
    public final boolean retry;

    public ResponseSink(int account, SessionState session, long timestamp, PurchaseContext policy, long startedAt, String eventName, List items, boolean retry) {
        this.account = account;
        this.session = session;
        this.timestamp = timestamp;
        this.policy = policy;
        this.startedAt = startedAt;
        this.eventName = eventName;
        this.items = items;
        this.retry = retry;
    }

    @Override
    public final void onResponse(Response response) {
        SessionRunner.runIfCurrent(account, session, timestamp, new ConsentSyncTask(account, session, policy, startedAt, eventName, items, retry, response));
    }
}
