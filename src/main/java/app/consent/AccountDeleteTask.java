/*
 * Runs one account-deletion attempt and turns the server's answer into a stored attempt plus a
 * listener notification. deleteAccount proceeds only while the attempt read for this user and key
 * is still in state 1 and the current session is active and belongs to this account. It then posts
 * a fixed confirmation body; early failures are fed back through handleResponse or through the
 * request callback. handleResponse builds a new AutolinkAttempt, picks an ActionResult from the
 * response's version, status and label, and passes its attempt to store. It then schedules a
 * retry, refreshes the slot or erases the account through ConsentSync, and always ends in
 * finishWith. The retryCount, attempts, scheduled and cancelled fields persist across calls, and
 * SessionState.startAttempt uses cancelled and scheduled to stop a pending deletion.
 */
package app.consent;

import java.nio.charset.StandardCharsets;

import app.account.SubscriptionFragment;
import app.autolink.NetworkClient;
import app.autolink.PurchaseContext;
import app.dispatch.CacheHolder;
import app.dispatch3.RecordingTask;
import app.status.AccountStatusMapper;
import network.ApiRequest;
import results.ActionResult;
import app.services.MapsFeatureHub;

/**
 * Sends the account deletion request and maps the server's answer to the stored
 * attempt state, a retry or a notification.
 */
public final class AccountDeleteTask {
    public final NetworkClient client;
    public final com.google.android.gms.internal.play_billing.s0_2 store;
    public final MapsFeatureHub scheduler;

    /**
     * Set once deleteAccount passes the session check, before the key is validated.
     */
    public boolean deleteRequested;
    /**
     * Pending retry created in handleResponse; SessionState.startAttempt cancels it and clears
     * this field.
     */
    public RecordingTask scheduled;
    public SubscriptionFragment listener;

    /**
     * Counts retries taken for a 409 answer with version 1; once it reaches 2, the next such 409
     * gives result kind 5 and stops retrying.
     */
    public int retryCount;
    /**
     * Counts all other retries; it is passed to ConsentManager2.toUiAction, which decides those
     * outcomes.
     */
    public int attempts;
    public final long userId;
    /**
     * Set by SessionState.startAttempt; after that, deleteAccount returns without sending.
     */
    public boolean cancelled;
    public final int taskId;
    public final String contextKey;

    public AccountDeleteTask(int taskId, long userId, String contextKey, NetworkClient client,
                             com.google.android.gms.internal.play_billing.s0_2 store, MapsFeatureHub scheduler,
                             SubscriptionFragment listener) {
        this.taskId = taskId;
        this.userId = userId;
        this.contextKey = contextKey;
        this.client = client;
        this.store = store;
        this.scheduler = scheduler;
        this.listener = listener;
    }

    public final void handleResponse(AutolinkAttempt prev, RetryRecord response) {
        // State and flag as they were before this response.
        int state = prev.state;
        boolean possiblyProcessed = prev.possiblyProcessed;
        ActionResult result;
        // An attempt not in state 1 is no longer pending: state 3 yields kind 2, and any other
        // state yields kind 3, with the attempt unchanged and no delay.
        if (state != 1) {
            result = new ActionResult(state == 3 ? 2 : 3, prev, 0);
        } else {
            // Count the attempt and note whether the request may have reached the server.
            if (response.version == 1 || response.version == 4 || response.version == 2 && response.enabled) {
                int axis = AccountStatusMapper.ordinal(response.version);
                // For mapped ordinal 0, a 2xx, 409 or any 5xx status means the request may have
                // been processed; for ordinals 1 and 3 the enabled flag decides; for any other
                // ordinal it is false.
                boolean reached = axis == 0
                        ? response.kind >= 200 && response.kind < 300 || response.kind == 409 || response.kind >= 500
                        : (axis == 1 || axis == 3) && response.enabled;
                // The attempt count stops at 1,000,000 so it cannot overflow. The
                // possibly-processed flag can only be turned on here, never off.
                prev = new AutolinkAttempt(prev.state, prev.attempts < 1000000 ? prev.attempts + 1 : prev.attempts, prev.requestedAt, prev.key, possiblyProcessed || reached);
            }
            String validKey = NameSanitizer.validOrNull(response.label);
            int actionTier = AccountStatusMapper.ordinal(response.version);
            // Branches on the ordinal of the version: 1 checks enabled, 2 checks the label, 3
            // always gives kind 5, and any other value checks the HTTP status held in kind.
            if (actionTier != 1) {
                if (actionTier != 2) {
                    if (actionTier != 3) {
                        if (response.kind >= 200 && response.kind < 300) {
                            result = new ActionResult(2, prev.withState(3), 0);
                        } else if (response.kind == 401) {
                            // An account_erased code is treated as success even though the status
                            // is 401.
                            if ("account_erased".equals(response.code)) {
                                result = new ActionResult(2, prev.withState(3), 0);
                            } else if ("clock_skew".equals(response.label) || "nonce_replayed".equals(response.label)) {
                                result = ConsentManager2.toUiAction(prev, attempts);
                            } else if (possiblyProcessed && ("device_revoked".equals(response.label) || "session_revoked".equals(response.label) || "invalid_token".equals(response.label))) {
                                result = new ActionResult(2, prev.withState(3), 0);
                            } else {
                                AutolinkAttempt failed = prev.withState(2);
                                if (validKey == null) {
                                    NameSanitizer.httpStatusName(401);
                                }
                                result = new ActionResult(3, failed, 0);
                            }
                        } else if (response.kind == 409) {
                            if (retryCount >= 2) {
                                if (validKey == null) {
                                    NameSanitizer.httpStatusName(409);
                                }
                                result = new ActionResult(5, prev, 0);
                            } else {
                                // Worked example: on the second try with count 120, the wait is
                                // max(60, 120) = 120 s; with count 900 it is capped at 300 s; a
                                // count of 0 or less keeps 30 or 60.
                                int ww = retryCount == 0 ? 30 : 60;
                                if (response.count > 0) ww = Math.min(300, Math.max(ww, response.count));
                                if (validKey == null) {
                                    NameSanitizer.httpStatusName(409);
                                }
                                result = new ActionResult(4, prev, ww);
                            }
                        } else if (response.kind == 429) {
                            result = new ActionResult(6, prev, 0);
                        } else if (response.kind == 404 || response.kind >= 500) {
                            if (validKey == null) {
                                NameSanitizer.httpStatusName(response.kind);
                            }
                            result = ConsentManager2.toUiAction(prev, attempts);
                        } else {
                            AutolinkAttempt failed = prev.withState(2);
                            if (validKey == null) {
                                NameSanitizer.httpStatusName(response.kind);
                            }
                            result = new ActionResult(3, failed, 0);
                        }
                    } else {
                        result = new ActionResult(5, prev, 0);
                    }
                } else if ("rate_limited".equals(response.label)) {
                    result = new ActionResult(6, prev, 0);
                } else if ("link_required".equals(response.label)) {
                    // Reads prev after the update above, so this response's own reach can set the
                    // flag, unlike the 401 branch.
                    if (prev.possiblyProcessed) {
                        result = new ActionResult(3, prev.withState(2), 0);
                    } else {
                        result = new ActionResult(8, null, 0);
                    }
                } else if ("invalid_request".equals(response.label) || "payload_too_large".equals(response.label)) {
                    result = new ActionResult(3, prev.withState(2), 0);
                } else {
                    NameSanitizer.validOrNull(response.label);
                    result = ConsentManager2.toUiAction(prev, attempts);
                }
            } else {
                if (!response.enabled) {
                    result = new ActionResult(7, prev, 0);
                } else {
                    result = ConsentManager2.toUiAction(prev, attempts);
                }
            }
        }

        int kind = result.kind;
        AutolinkAttempt updated = (AutolinkAttempt) result.payload;
        // The result's attempt is passed on before any follow-up runs; in the link_required case
        // with kind 8 it is null.
        store.h(userId, contextKey, updated);

        int actionKind = AccountStatusMapper.ordinal(kind);
        int reminderId = taskId;
        // Mapped ordinal 1 finishes with 2; ordinals 2 and 7 refresh the slot first; 3 schedules a
        // retry; any other ordinal reports kind unchanged.
        if (actionKind != 1) {
            if (actionKind != 2) {
                if (actionKind == 3) {
                    // Retry later; a 409 on the first axis counts against its own budget.
                    if (response.version == 1 && response.kind == 409) {
                        retryCount++;
                    } else {
                        attempts++;
                    }
                    RecordingTask task = scheduled = new RecordingTask(this, 27);
                    // Multiplying by a long keeps large delays from overflowing; a 60 s wait
                    // becomes 60000 ms.
                    long delayMs = result.delaySeconds * 1000L;
                    org.telegram.messenger.e0_2.f3(task, delayMs);
                    // While the retry is pending, the listener is told 4.
                    finishWith(4);
                    return;
                }
                if (actionKind != 7) {
                    finishWith(kind);
                    return;
                }
            }
            ConsentSync.refreshSlot(reminderId);
            finishWith(kind);
            return;
        }
        // state is the value from before this response, so the account is erased only when the
        // attempt was still pending on entry.
        if (state == 1) {
            ConsentSync.eraseAccount(contextKey, reminderId, userId, true);
        }
        finishWith(2);
    }

    public final void finishWith(int kind) {
        listener.onAccountNotification(taskId, kind);
    }

    public final void deleteAccount() {
        String key = contextKey;
        AutolinkAttempt attempt = store.c(userId, key);
        // Stops when the deletion was cancelled, no attempt exists, or the attempt has already
        // left state 1.
        if (cancelled || attempt == null || attempt.state != 1) return;

        NetworkClient gw = client;
        // Only send the request under this account's own linked session.
        PurchaseContext req = gw.session.currentSession();
        // A session that is inactive or belongs to another account produces a synthetic
        // link_required response, so its outcome is stored and reported like a server answer.
        if (!req.isActive() || req.accountId != userId) {
            handleResponse(attempt, new RetryRecord(3, 0, 0, "link_required", null, false));
            return;
        }
        String accountKey = attempt.key;
        deleteRequested = true;
        CacheHolder callback = new CacheHolder(20, this, accountKey);
        // A missing key or one that fails keyPattern is reported as invalid_request through the
        // same callback, and nothing is sent.
        if (accountKey == null || !NetworkClient.keyPattern.matcher(accountKey).matches()) {
            gw.complete(callback, NetworkClient.failure(12, "invalid_request"));
            return;
        }
        // The body is fixed UTF-8 JSON, and the attempt's key travels with the request.
        ApiRequest gpost = new ApiRequest("account/delete", "POST", "{\"schema_version\":1,\"confirm\":\"delete_account\"}".getBytes(StandardCharsets.UTF_8), accountKey, 2, 1024, null);
        gw.send(req, gpost, callback);
    }
}
