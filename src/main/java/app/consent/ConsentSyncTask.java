package app.consent;

import android.os.SystemClock;

import java.security.SecureRandom;
import java.util.List;

import app.autolink.PurchaseContext;
import app.websocket.Response;

/**
 * The server's answer to an upload of the slot user's consent records (items, sent as eventName at
 * startedAt), run on the main thread while the session is still the slot's. The session stops
 * waiting. A delivered upload is noted as the user's last one the server took, and when more is to
 * be sent (retry) the next sync starts at once; an upload that was not delivered backs off and is
 * tried again once the wait is over.
 */
public final class ConsentSyncTask implements Runnable {
    private static final SecureRandom random = new SecureRandom();

    public final int account;
    public final SessionState session;
    public final PurchaseContext policy;
    public final long startedAt;
    public final String eventName;
    public final List items;
    public final boolean retry;
    public final Response response;

    public ConsentSyncTask(int account, SessionState session, PurchaseContext policy, long startedAt, String eventName,
                           List items, boolean retry, Response response) {
        this.account = account;
        this.session = session;
        this.policy = policy;
        this.startedAt = startedAt;
        this.eventName = eventName;
        this.items = items;
        this.retry = retry;
        this.response = response;
    }

    /** How the server answered, as SessionSync reads an upload's answer: result 11 is a changed session. */
    public static CustomerOutcome outcomeOf(Response response) {
        if (response.result == 11) {
            return CustomerOutcome.fromHttpResponse(EventKind.EVENTS, 0, "session_changed", null, false);
        }
        boolean delivered = response.result == 10
                || response.result == 9 && response.statusCode >= 200 && response.statusCode < 300;
        return CustomerOutcome.fromHttpResponse(EventKind.EVENTS, response.statusCode, response.errorCode, response.errorMessage, delivered);
    }

    /** Ends a sync step of the session with the server's answer (see the class comment). */
    public static void finish(int account, SessionState session, long userId, boolean more, Response response) {
        session.in_flight = false;
        long now = SystemClock.elapsedRealtime();
        CustomerOutcome outcome = outcomeOf(response);
        session.backoff = session.backoff.next(outcome, response.retryAfter, random.nextDouble(), now);
        if (outcome.category == 1) {
            ConsentSync.stateByAccount.put(userId, System.currentTimeMillis() / 1000L);
            if (more) {
                ConsentSync.scheduleRefresh(account, session, 0L);
            }
            return;
        }
        long wait = Math.max(0L, session.backoff.delayMillis - now);
        session.retry_at = now + wait;
        ConsentSync.scheduleRefresh(account, session, wait);
    }

    @Override
    public void run() {
        finish(account, session, policy.accountId, retry, response);
    }
}
