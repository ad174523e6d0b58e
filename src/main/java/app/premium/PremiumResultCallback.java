/*
 * Callback for two kinds of service request, chosen by kind and tied to the request id and
 * subscription it was issued for. A result is applied only if the fragment's state machine still
 * treats that id as current and holds the same subscription object, so replies to an older request
 * are dropped. Kind 0 acts only while the machine is stopped. Other kinds handle a status poll,
 * mapping the reply or error to a ConsentState and then to fail, handleUpdate or a switch to mode
 * 5.
 */
package app.premium;

import app.autolink.PremiumSubscription;
import app.autolink.ResultCallback4;
import app.autolink.ServiceException;
import app.autolink.StateFlags;
import app.consent.ApiCodes;
import app.bratavio.ConsentState;

import java.util.Locale;
import java.util.regex.Pattern;

import org.telegram.messenger.ConfigData;

public final class PremiumResultCallback implements ResultCallback4 {
    public final ConfigData owner;
    public final int requestId;
    public final PremiumSubscription request;
    public final int kind;

    @Override // app.autolink.ResultCallback4
    public final void onError2(ServiceException error) {
        int i = this.kind;
        PremiumSubscription request = this.request;
        int requestId = this.requestId;
        ConfigData owner = this.owner;
        switch (i) {
            case 0:
                RequestStateMachine state = ((PremiumFragment) owner.target).state;
                // Kind 0 error: the machine moves to waiting only from the stopped state.
                if (state.isCurrent(requestId) && state.stopped && state.request == request) {
                    state.markWaiting();
                    return;
                }
                return;
            default:
                RequestStateMachine stateMachine = ((PremiumFragment) owner.target).state;
                String reason = error.reason;
                int code = error.code;
                int retryDelay = error.retryDelay;
                // requestInFlight must still be set, and it is cleared before anything else, so a
                // second reply for the same request is ignored.
                if (stateMachine.isCurrent(requestId) && stateMachine.request == request && stateMachine.requestInFlight) {
                    stateMachine.requestInFlight = false;
                    Pattern pattern = LinkUtils.usernamePattern;
                    ConsentState result;
                    // Rate limiting is recognised by HTTP 429 or the rate_limited reason. It is
                    // checked before the 4xx rule, so a 429 is never treated as fatal.
                    if (code == 429 || "rate_limited".equals(reason)) {
                        result = new ConsentState(1, 0, 2, 7);
                    } else {
                        // client errors and these reasons end the request; anything else is retried
                        boolean fatal = code >= 400 && code < 500;
                        // For example, code 403 is fatal whatever the reason, and code 500 with
                        // reason link_changed is fatal. Code 503 with a null or unlisted reason is
                        // retried.
                        if (!fatal && reason != null) {
                            switch (reason) {
                                case "bind_paused":
                                case "storage_unavailable":
                                case "account_mismatch":
                                case "link_changed":
                                case "device_key_changed":
                                case "unknown_signing_key":
                                case "invalid_response":
                                case "not_configured":
                                case "session_changed":
                                    fatal = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (fatal) {
                            // The fatal reason comes from LinkUtils.mapErrorCode, which takes both
                            // the code and the reason string.
                            result = new ConsentState(3, LinkUtils.mapErrorCode(code, reason), 0, 7);
                        } else {
                            result = new ConsentState(1, 0, 3, 7);
                        }
                    }
                    // Status 3 fails the machine with the mapped reason and the raw reason. Any
                    // other status passes its cause and the server's retryDelay to handleUpdate.
                    if (result.status == 3) {
                        stateMachine.fail(result.reason, reason);
                        return;
                    } else {
                        stateMachine.handleUpdate(result.cause, retryDelay);
                        return;
                    }
                }
                return;
        }
    }

    @Override // app.autolink.ResultCallback4
    public final void onSuccess(Object o) {
        int i = this.kind;
        PremiumSubscription request = this.request;
        int requestId = this.requestId;
        ConfigData owner = this.owner;
        switch (i) {
            case 0:
                RequestStateMachine state = ((PremiumFragment) owner.target).state;
                // Kind 0 success leaves the stopped state and marks the machine as refreshing.
                if (state.isCurrent(requestId) && state.stopped && state.request == request) {
                    state.stopped = false;
                    state.refreshing = true;
                    state.notifyChanged();
                    return;
                }
                return;
            default:
                StateFlags flags = (StateFlags) o;
                RequestStateMachine stateMachine = ((PremiumFragment) owner.target).state;
                String stateName = ApiCodes.linkStateName(flags.state);
                boolean autoRenew = flags.autoRenew;
                if (stateMachine.isCurrent(requestId) && stateMachine.request == request && stateMachine.requestInFlight) {
                    stateMachine.requestInFlight = false;
                    Pattern pattern = LinkUtils.usernamePattern;
                    ConsentState result;
                    // State names are compared in lowercase using the US locale. An unknown name
                    // gets its own default result, separate from the five known names.
                    switch (stateName.toLowerCase(Locale.US)) {
                        case "pending":
                            result = new ConsentState(1, 0, 1, 7);
                            break;
                        case "expired":
                            result = new ConsentState(3, 2, 0, 7);
                            break;
                        case "consumed":
                            result = new ConsentState(3, 3, 0, 7);
                            break;
                        case "denied":
                            result = new ConsentState(3, 1, 0, 7);
                            break;
                        case "confirmed":
                            result = new ConsentState(2, 0, 0, 7);
                            break;
                        default:
                            result = new ConsentState(3, 7, 0, 7);
                            break;
                    }
                    int outcome = result.status;
                    // On confirmation the usage is reported, host tasks 1 and 2 are cancelled,
                    // polling stops, generation is bumped and the request cleared. The machine
                    // then moves to mode 5, with resultSent taken from the reply's autoRenew flag.
                    // onChanged runs last, after every field is set.
                    if (outcome == 2) {
                        stateMachine.reportUsage(null, true);
                        ConfigData host = stateMachine.host;
                        host.cancel(1);
                        host.cancel(2);
                        stateMachine.polling = false;
                        stateMachine.generation++;
                        stateMachine.request = null;
                        stateMachine.userInitiated = false;
                        stateMachine.resultSent = autoRenew;
                        stateMachine.mode = 5;
                        host.onChanged();
                        return;
                    } else if (outcome == 3) {
                        // The lowercased state name is passed to fail as the raw reason.
                        stateMachine.fail(result.reason, stateName.toLowerCase(Locale.ROOT));
                        return;
                    } else {
                        // Any other outcome passes its cause to handleUpdate with a zero delay.
                        stateMachine.handleUpdate(result.cause, 0);
                        return;
                    }
                }
                return;
        }
    }

    /**
     * kind picks the branch in both callbacks. requestId and request are compared with the
     * machine's current values when a result arrives.
     */
    public PremiumResultCallback(ConfigData configData, int i, PremiumSubscription premiumSubscription, int i2) {
        this.kind = i2;
        this.owner = configData;
        this.requestId = i;
        this.request = premiumSubscription;
    }
}
