/*
 * Holds everything one send needs and waits for the network response. On a response it packs all
 * nine fields, plus that response, into a SyncTask and passes it to SessionRunner.runIfCurrent
 * with the priority, the session and the delay. All fields are final and set once, so the same
 * parameters reach SyncTask however often onResponse is called.
 */
package app.consent;

import app.autolink.NetworkClient;
import app.autolink.PurchaseContext;
import app.autolink.ResponseListener;
import app.websocket.Response;

public final class SendTask implements ResponseListener {
    public final int priority;
    public final SessionState session;
    public final long delayMillis;
    public final NetworkClient sink;
    public final PurchaseContext policy;
    public final long timeoutMillis;
    public final String label;
    public final String name;
    public final boolean retry;

    /**
     * The arguments are positional and several share a type: two longs, two Strings and two ints
     * counting priority. Swapping delayMillis and timeoutMillis, or label and name, would compile
     * without complaint.
     */
    public SendTask(int priority, SessionState session, long delayMillis, NetworkClient sink, PurchaseContext policy, long timeoutMillis, String label, String name, boolean retry) {
        this.priority = priority;
        this.session = session;
        this.delayMillis = delayMillis;
        this.sink = sink;
        this.policy = policy;
        this.timeoutMillis = timeoutMillis;
        this.label = label;
        this.name = name;
        this.retry = retry;
    }

    @Override
    public final void onResponse(Response response) {
        // Only the response is new here. Whether the SyncTask runs is decided by
        // SessionRunner.runIfCurrent from priority, session and delayMillis.
        SessionRunner.runIfCurrent(this.priority, this.session, this.delayMillis, new SyncTask(this.priority, this.session, this.sink, this.policy, this.timeoutMillis, this.label, this.name, this.retry, response));
    }
}
