package app.consent;

import app.autolink.NetworkClient;
import app.autolink.PurchaseContext;
import app.websocket.Response;

/**
 * The server's answer to a consent request of the slot (label, name) sent through sink under the
 * session policy, run on the main thread while the session is still the slot's: it ends the sync
 * step as a consent upload's answer does (ConsentSyncTask.finish).
 */
public final class SyncTask implements Runnable {
    public final int account;
    public final SessionState session;
    public final NetworkClient sink;
    public final PurchaseContext policy;
    public final long timeoutMillis;
    public final String label;
    public final String name;
    public final boolean retry;
    public final Response response;

    public SyncTask(int account, SessionState session, NetworkClient sink, PurchaseContext policy, long timeoutMillis,
                    String label, String name, boolean retry, Response response) {
        this.account = account;
        this.session = session;
        this.sink = sink;
        this.policy = policy;
        this.timeoutMillis = timeoutMillis;
        this.label = label;
        this.name = name;
        this.retry = retry;
        this.response = response;
    }

    @Override
    public void run() {
        ConsentSyncTask.finish(account, session, policy.accountId, retry, response);
    }
}
