package app.premium;

import android.os.SystemClock;

import app.autolink.BindStartTask;
import app.autolink.PremiumSubscription;
import app.autolink.ProAccount;
import app.autolink.PurchaseContext;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;
import app.consent.ConsentManager2;
import app.consent.EventFactory;
import app.consent.EventParams;
import app.ui.callbacks.RunnableTask;

import org.telegram.messenger.ConfigData;

/**
 * The Pro link screen's bind and poll: bind/start gives a code that the user sends to the Pro bot,
 * then bind/poll is asked until the server reports the link confirmed, refused or expired.
 * Modes: 1 not started, 2 starting, 3 code shown (polling), 4 failed (errorCode), 5 linked, 6 link
 * again. Every request carries the generation it was started under; an answer for an older
 * generation, or for a request that was replaced, is dropped. The host (a ConfigData of kind 24)
 * runs the screen's tasks: 1 poll, 2 start again, 3 clock tick.
 */
public final class RequestStateMachine {
    /** Wait between polls while the link is pending, after a rate limit and after a retryable error (ms). */
    public static final long POLL_DELAY = 2000L;
    public static final long RATE_LIMIT_DELAY = 10000L;
    public static final long RETRY_DELAY = 5000L;

    public final ConfigData host;
    public int mode = 1;
    public int generation;
    public Object request;
    public int errorCode;
    /** Elapsed-realtime time the shown code expires. */
    public long deadline;
    public boolean userInitiated;
    public boolean enabled;
    public boolean blocked;
    public boolean polling;
    public boolean requestInFlight;
    /** Waiting on the bot's attestation of the code; refreshing once it arrived. */
    public boolean stopped;
    public boolean refreshing;
    /** The code was copied (mode 3). */
    public boolean reset;
    /** The server reported the code as seen and waiting for confirmation. */
    public boolean visible;
    /** The code can be sent through the attested bot. */
    public boolean fastPath;
    /** Whether the account kept its Pro link across a confirmation (auto renew). */
    public boolean resultSent;

    public RequestStateMachine(ConfigData host, boolean active, boolean userInitiated) {
        this.host = host;
        this.userInitiated = userInitiated;
        PremiumFragment fragment = (PremiumFragment) host.target;
        host.tasks.put(0, new PremiumRunnable(fragment, 3));
        host.tasks.put(1, fragment.checkTask);
        host.tasks.put(2, fragment.retryTask);
        host.tasks.put(3, fragment.refreshTask);
        // An account that already has Pro starts on the linked page unless the user asked to link again.
        if (active && !userInitiated) {
            this.mode = 5;
        }
    }

    public PremiumFragment fragment() {
        return (PremiumFragment) host.target;
    }

    public boolean isCurrent(int requestId) {
        return requestId == generation;
    }

    /** The screen still belongs to its account and is not torn down. */
    public boolean isActive() {
        return !blocked && fragment().isAccountReady();
    }

    public void notifyChanged() {
        host.onChanged();
    }

    /** Drops the running request and every scheduled task. */
    public void clearState() {
        host.cancel(1);
        host.cancel(2);
        host.cancel(3);
        generation++;
        request = null;
        polling = false;
        requestInFlight = false;
        stopped = false;
        refreshing = false;
    }

    /** The account changed under the screen: the request ends and the screen closes. */
    public void close() {
        clearState();
        blocked = true;
        fragment().finishFragment();
    }

    /** Reads the account's link again: a linked account shows the linked page, an unlinked one leaves it. */
    public void refreshState() {
        boolean linked = fragment().accountController.getAccessStatus().linked;
        if (linked && mode != 5 && mode != 3) {
            clearState();
            mode = 5;
        } else if (!linked && mode == 5) {
            mode = 6;
        }
    }

    /** Starts a new bind (bind/start); the screen shows progress until the code arrives. */
    public void start() {
        PremiumFragment fragment = fragment();
        if (!isActive()) {
            return;
        }
        clearState();
        userInitiated = true;
        mode = 2;
        errorCode = 0;
        reset = false;
        visible = false;
        fastPath = false;
        notifyChanged();
        ProAccount account = fragment.accountController;
        PurchaseContext session = account.currentSession();
        String consent = ProAccount.loadPendingConsent(session.accountId);
        final int requestId = generation;
        BindStartTask task = new BindStartTask(account, session, account.linkGeneration, consent, false);
        ResultCallback4 callback = new ResultCallback4() {
            @Override
            public void onSuccess(Object result) {
                if (isCurrent(requestId) && mode == 2) {
                    onStarted((PremiumSubscription) result);
                }
            }

            @Override
            public void onError2(ServiceException error) {
                if (!isCurrent(requestId) || mode != 2) {
                    return;
                }
                if (error.code == 429 || "rate_limited".equals(error.reason)) {
                    host.post(2, error.retryDelay > 0 ? error.retryDelay * 1000L : RATE_LIMIT_DELAY);
                    return;
                }
                fail(LinkUtils.mapErrorCode(error.code, error.reason), error.reason);
            }
        };
        ProAccount.refreshExecutor.execute(new RunnableTask(12, callback, task));
    }

    public void onStarted(PremiumSubscription subscription) {
        request = subscription;
        mode = 3;
        fastPath = subscription.bot != null;
        long left = Math.max(0L, subscription.expiresAt - ProAccount.serverNowSeconds());
        deadline = SystemClock.elapsedRealtime() + left * 1000L;
        polling = true;
        host.post(1, POLL_DELAY);
        scheduleTick();
        notifyChanged();
    }

    /** Task 1 polls, task 2 starts again, task 3 is the clock tick. */
    public void onAction(int action) {
        if (!enabled || !isActive()) {
            return;
        }
        switch (action) {
            case 1:
                poll();
                return;
            case 2:
                if (mode == 2) {
                    start();
                }
                return;
            default:
                if (mode != 3) {
                    return;
                }
                if (SystemClock.elapsedRealtime() >= deadline) {
                    // 2 is the expired code.
                    fail(2, "expired");
                    return;
                }
                notifyChanged();
                scheduleTick();
        }
    }

    public void poll() {
        if (mode != 3 || request == null || requestInFlight) {
            return;
        }
        requestInFlight = true;
        PremiumSubscription subscription = (PremiumSubscription) request;
        app.dispatch3.CallbackDispatcher task = new app.dispatch3.CallbackDispatcher(fragment().accountController, subscription, subscription.resumeOnly, 3);
        ProAccount.refreshExecutor.execute(new RunnableTask(12, new PremiumResultCallback(host, generation, subscription, 1), task));
    }

    /** The poll answered without an end: 1 pending, 2 rate limited, 3 a retryable error; retryDelay in seconds. */
    public void handleUpdate(int cause, int retryDelay) {
        if (mode != 3) {
            return;
        }
        long delay;
        if (cause == 1) {
            visible = true;
            delay = POLL_DELAY;
        } else {
            delay = retryDelay > 0 ? retryDelay * 1000L : cause == 2 ? RATE_LIMIT_DELAY : RETRY_DELAY;
        }
        polling = true;
        host.post(1, delay);
        notifyChanged();
    }

    /** The attestation failed: the code is polled as usual again. */
    public void markWaiting() {
        stopped = false;
        refreshing = false;
        notifyChanged();
    }

    /** The bind ended without a link: the error page shows the reason. */
    public void fail(int reason, String name) {
        clearState();
        mode = 4;
        errorCode = reason;
        reportUsage(name, false);
        notifyChanged();
    }

    /** Logs how a link attempt ended (confirmed, or the server's reason). */
    public void reportUsage(String reason, boolean success) {
        EventParams params = new EventParams();
        params.put(success ? "confirmed" : reason == null ? "failed" : reason, "result");
        ConsentManager2.logEvent(fragment().getCurrentAccount(), EventFactory.create("pro.link_result", params));
    }

    /** The clock of the shown code ticks once a second while the code is shown. */
    public void scheduleTick() {
        host.cancel(3);
        if (mode == 3) {
            host.post(3, 1000L);
        }
    }
}
