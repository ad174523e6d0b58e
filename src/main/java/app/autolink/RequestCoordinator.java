/*
 * Coordinates task API requests for each account. One instance per account index is cached, and
 * each allows at most one linking request and one polling request in flight. submit validates the
 * credentials, prepares them through the SyncPolicy under the instance lock, marks that kind busy
 * and runs the work on ProAccount's refresh executor. Each failure is wrapped as a TaskFailure in
 * a FailureDelivery and passed to e0_2.e3, and finish clears the busy flag for a task's kind.
 * Static helpers map HTTP statuses and server error codes to TaskFailure values and build cursor
 * query strings.
 */
package app.autolink;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.animation.listeners.SubmitRunnable;
import compat.TaskFailure;
import app.consent.ApiCodes;
import app.policy.SyncPolicy;
import app.tasks4.OutboxStore;
import app.tasks4.WarningBadge;
import org.telegram.messenger.e0_2;

public final class RequestCoordinator {
    /**
     * Keyed by boxed account index; every access synchronizes on the map itself.
     */
    public static final HashMap instances = new HashMap();
    public final SyncPolicy store;
    /**
     * Both flags are guarded by this instance's monitor.
     */
    public boolean pollingInFlight;
    public boolean linkingInFlight;

    public RequestCoordinator(SyncPolicy store) {
        this.store = store;
    }

    /**
     * Maps an HTTP failure and its optional parsed detail to a TaskFailure. badge.items is read as
     * the error code, and badge.scheduled tells whether detail was present.
     */
    public static TaskFailure fromHttpError(int status, WarningBadge badge, int retryAfter) {
        String reason = null;
        String code = badge == null ? null : (String) badge.items;
        boolean hasDetail = badge != null && badge.scheduled;
        if (status == 429) {
            // Retry-after is at least 1 for rate limiting; for example, 0 becomes 1.
            return new TaskFailure(7, 429, Math.max(1, retryAfter), "rate_limited");
        }
        if (status == 401) {
            if (badge == null) {
                return invalidResponse(401);
            }
            if ("clock_skew".equals(code)) {
                return new TaskFailure(5, 401, 0, "clock_skew");
            }
            if ("nonce_replayed".equals(code)) {
                return new TaskFailure(6, 401, 0, "nonce_replayed");
            }
            // Only the three token errors keep their own code; any other 401 code becomes
            // session_invalid.
            boolean valid = "invalid_token".equals(code) || "device_revoked".equals(code) || "device_key_mismatch".equals(code);
            return new TaskFailure(2, 401, 0, valid ? code : "session_invalid");
        } else if (status >= 500) {
            String unavailable = "tasks_unavailable";
            // A 5xx counts as tasks_unavailable only for a 503 whose detail has that code;
            // badge.host then supplies a finer reason.
            boolean reportedUnavailable = status == 503 && hasDetail && "tasks_unavailable".equals(code);
            if (reportedUnavailable) {
                reason = (String) badge.host;
            }
            // For example, a 503 whose reason is migration_paused reports that reason, while a 502
            // reports server_error.
            if ("batch_disabled".equals(reason) || "migration_paused".equals(reason)) {
                return new TaskFailure(8, 503, retryAfter, reason);
            }
            return new TaskFailure(8, status, retryAfter, reportedUnavailable ? unavailable : "server_error");
        } else if (status == 413) {
            return new TaskFailure(10, 413, 0, "request_rejected");
        } else {
            if (hasDetail) {
                if (status == 403 && "tasks_account_not_linked".equals(code)) {
                    return new TaskFailure(1, 403, 0, code);
                }
                if (status == 403 && "tasks_consent_required".equals(code)) {
                    // Consent-required failures also carry badge.overlayPaint and an empty list.
                    return new TaskFailure(9, code, 0, 403, retryAfter, Collections.EMPTY_LIST, (String) badge.overlayPaint, null);
                }
                if ((status == 403 && "tasks_creation_not_permitted".equals(code)) || ((status == 404 && "tasks_not_found".equals(code)) || ((status == 409 && ("tasks_resync_required".equals(code) || "tasks_mutation_in_flight".equals(code))) || (status == 422 && ("tasks_invalid_request".equals(code) || "tasks_mutation_mismatch".equals(code)))))) {
                    return new TaskFailure(9, status, retryAfter, code);
                }
                if (status == 409 && "tasks_conflict".equals(code)) {
                    // Conflicts carry badge.sortKey and the badge.invalidator list.
                    return new TaskFailure(9, code, badge.sortKey, 409, retryAfter, (List) badge.invalidator, null, null);
                }
            }
            // Anything left outside 4xx, or a 4xx whose code starts with tasks_ but is not handled
            // above, becomes invalid_response; other 4xx become request_rejected. For example, 400
            // with tasks_foo gives invalid_response, and 400 with no code gives request_rejected.
            if (status < 400 || status >= 500 || (code != null && code.startsWith("tasks_"))) {
                return invalidResponse(status);
            }
            return new TaskFailure(10, status, 0, "request_rejected");
        }
    }

    /**
     * ProAccount.forAccount runs on every call, even on a cache hit, and runs before the cache
     * lock is taken.
     */
    public static RequestCoordinator forAccount(int index) {
        ProAccount account = ProAccount.forAccount(index);
        HashMap cache = instances;
        synchronized (cache) {
            RequestCoordinator coordinator = (RequestCoordinator) cache.get(index);
            if (coordinator != null) {
                return coordinator;
            }
            coordinator = new RequestCoordinator(new SyncPolicy(account, 25));
            cache.put(index, coordinator);
            return coordinator;
        }
    }

    public static TaskFailure ofCode(int kind, String code) {
        return new TaskFailure(kind, 0, 0, code);
    }

    public static TaskFailure invalidResponse(int status) {
        return new TaskFailure(10, status, 0, "invalid_response");
    }

    public static void addWireHeader(ApiRequest task, HashMap headers) {
        int wireMode = task.wireMode;
        // Only wire mode 4 adds the header; any other mode sends none.
        if (wireMode == 4) {
            headers.put("X-Tasks-Wire", Integer.toString(wireMode));
        }
    }

    /**
     * Returns null when the limit is outside 1 to 100, and also when cursor is null and limitOnly
     * is true. It also returns null when the cursor has 0 or more than 4096 code points, or cannot
     * be encoded as UTF-8. A null cursor with limitOnly false gives the limit-only query.
     */
    public static String buildCursorQuery(int limit, String cursor, boolean limitOnly) {
        String query = null;
        if (limit >= 1 && limit <= 100) {
            if (cursor == null) {
                if (!limitOnly) {
                    return ApiCodes.appendInt(limit, "?limit=");
                }
            } else {
                // Counts code points rather than chars, so a surrogate pair such as an emoji
                // counts as 1 toward the 4096 limit.
                int codePointCount = cursor.codePointCount(0, cursor.length());
                if (codePointCount < 1 || codePointCount > 4096) {
                    return null;
                }
                String encoded = null;
                // Percent-encode the UTF-8 bytes, keeping unreserved URI characters as they are.
                try {
                    CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
                    // REPORT makes an unpaired surrogate throw instead of being replaced; encoded
                    // then stays null and the method returns null.
                    CodingErrorAction action = CodingErrorAction.REPORT;
                    ByteBuffer bytes = encoder.onMalformedInput(action).onUnmappableCharacter(action).encode(CharBuffer.wrap(cursor));
                    // Sized for the worst case, in which every byte becomes three characters such
                    // as %E2.
                    StringBuilder builder = new StringBuilder(bytes.remaining() * 3);
                    while (bytes.hasRemaining()) {
                        byte octet = bytes.get();
                        int value = octet & 0xff;
                        if ((value >= 65 && value <= 90)
                            || (value >= 97 && value <= 122)
                            || (value >= 48 && value <= 57)
                            || value == 45
                            || value == 46
                            || value == 95
                            || value == 126) {
                            builder.append((char) value);
                        } else {
                            // For example, a space becomes %20, and the two UTF-8 bytes of é
                            // become %C3%A9.
                            builder.append('%');
                            builder.append(Character.toUpperCase(Character.forDigit(value >> 4, 16)));
                            // The high nibble comes from the masked value so a negative byte does
                            // not sign-extend; octet & 0xf gives the low nibble.
                            builder.append(Character.toUpperCase(Character.forDigit(octet & 0xf, 16)));
                        }
                    }
                    encoded = builder.toString();
                } catch (CharacterCodingException ignored) {
                }
                if (encoded != null) {
                    query = "?cursor=" + encoded + "&limit=" + limit;
                }
            }
        }
        return query;
    }

    /**
     * Link, configuration, login, storage and rotation codes map to kind 5, and rate_limited
     * mirrors the 429 mapping above. Any unrecognised code becomes session_changed with kind 3.
     */
    public static ApiFailureException fromServerError(int retryAfter, String code) {
        if ("link_required".equals(code)
            || "not_configured".equals(code)
            || "login_required".equals(code)
            || "storage_unavailable".equals(code)
            || "rotation_pending".equals(code)) {
            return new ApiFailureException(ofCode(5, code));
        }
        if ("rate_limited".equals(code)) {
            return new ApiFailureException(new TaskFailure(7, 429, Math.max(1, retryAfter), "rate_limited"));
        }
        if ("principal_mismatch".equals(code)) {
            return new ApiFailureException(ofCode(3, "principal_mismatch"));
        }
        return new ApiFailureException(ofCode(3, "session_changed"));
    }

    public final void failWith(OutboxStore outbox, String code) {
        // principal_mismatch fails with kind 3; every other code fails with kind 5.
        TaskFailure failure = ofCode("principal_mismatch".equals(code) ? 3 : 5, code);
        e0_2.e3(new FailureDelivery(outbox, failure, 2));
    }

    /**
     * Shares the monitor with the check-and-set in submit, so clearing a flag cannot interleave
     * with it.
     */
    public final synchronized void finish(ApiRequest task) {
        if (task.linking) {
            this.linkingInFlight = false;
        } else {
            this.pollingInFlight = false;
        }
    }

    public final void submit(AccountCredentials request, ApiRequest task, OutboxStore outbox) {
        // These early failures return before the in-flight flags are read or set.
        if (request == null) {
            failWith(outbox, "invalid_request");
            return;
        }
        if (request.link == null) {
            failWith(outbox, "link_required");
            return;
        }
        Object rejected;
        Object prepared = null;
        TaskFailure failure;
        synchronized (this) {
            boolean linking = task.linking;
            failure = null;
            rejected = null;
            // Only one request of each kind may run at a time. A second linking submit while one
            // runs fails with request_in_flight, but a polling submit can still proceed.
            if (linking ? this.linkingInFlight : this.pollingInFlight) {
                failure = ofCode(4, "request_in_flight");
                prepared = rejected;
                rejected = failure;
            } else {
                try {
                    prepared = failure;
                    // prepare may throw ApiFailureException. The flag is set only after prepare
                    // succeeds, so a failed prepare leaves no flag to clear.
                    prepared = this.store.prepare(request);
                    if (task.linking) {
                        this.linkingInFlight = true;
                    } else {
                        this.pollingInFlight = true;
                    }
                } catch (ApiFailureException error) {
                    // After the swaps, rejected holds the failure, which is what the check below
                    // keys on.
                    rejected = prepared;
                    failure = error.failure;
                    prepared = rejected;
                    rejected = failure;
                }
            }
        }
        // Failure delivery happens after the lock is released.
        if (rejected != null) {
            e0_2.e3(new FailureDelivery(outbox, failure, 0));
            return;
        }
        try {
            SubmitRunnable runnable = new SubmitRunnable(this, prepared, task, request, outbox, 15);
            ProAccount.refreshExecutor.execute(runnable);
        } catch (RuntimeException e) {
            finish(task);
            TaskFailure storageFailure = ofCode(5, "storage_unavailable");
            e0_2.e3(new FailureDelivery(outbox, storageFailure, 1));
        }
    }
}
