/*
 * Single class standing in for many one-method callback interfaces; the int `kind` fixed at
 * construction picks the branch in apply, adjustState and run, while every other instance method
 * ignores it. apply either quotes a token string, builds an immutable counted set from a
 * collection, or wraps an AutolinkAttempt. parseRealtimeConfig validates a JSON realtime config
 * against the API base URL and derives a websocket endpoint from it. Two static helpers serve
 * other code: bottomOf reads an Insets bottom edge for EdgeInsets.fromInsets, and parseJsonObject
 * turns UTF-8 bytes into a map.
 */
package app.util;

import android.graphics.Insets;

import app.common.ResponseHandler;
import app.common.BlurRenderer;
import app.common.DrawUtils;

import app.extractor.KeptDeletedEvent;
import app.extractor.PageRowState;
import app.extractors.FileExtractor;

import app.core.AutolinkAttempt;
import app.core.ListenerEvent;
import app.core.MessageRecord;
import app.common.RealtimeEndpoint;

import app.collect.ArrayCountedSet;
import app.collect.DraftQuickReply;
import app.collect.PendingConnectTask;
import app.collect.CountedSetBuilder;
import app.collect.ElementCountMap;
import app.collect.ElementSet;
import app.collect.CountedSet;

import app.base.CharPredicate;
import app.base.Transform;

import app.net.TokenQuoting;

import app.text.StringHelpers;

import app.source.AutolinkAttemptHolder;

import app.autolink.ProAccount;
import app.autolink.BatchSender;
import app.autolink.StateAdjuster;
import app.autolink.StateSnapshot;

import app.tasks3.TaskInvitation;

import app.vault.AccountCache;
import app.vault.DialogUtils;
import app.vault.SecretVault;

import app.delegate.KeyedAvatarView;

import app.tasks4.InvalidWireValueException;
import app.tasks4.JsonParser;
import app.tasks4.OutboxStore;
import app.tasks4.Checks;
import app.tasks4.RealtimeWireMetadata;
import app.tasks4.TaskSyncHelper;

import app.passcode.PasscodeDialog;
import app.passcode.LockCallback;
import app.passcode.PasscodeChecker;
import app.passcode.RecordCodec;

import app.delegate.h0_2;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.telegram.messenger.DefaultValueProvider;
import org.telegram.messenger.InviteSettings;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Condition;
import org.telegram.messenger.ValueFormatter;
import org.telegram.messenger.ConfigParser;

import app.support.IndexChecks;

public final class MultiRoleAdapter implements StateAdjuster, BatchSender, PageRowState, Transform, ValueFormatter, ConfigParser, DefaultValueProvider, Condition, LockCallback, PasscodeChecker, ListenerEvent, MessageRecord {
    /**
     * Selector for the switch-based methods; any value without its own case falls through to that
     * method's default branch.
     */
    public final int kind;

    public MultiRoleAdapter(int i) {
        this.kind = i;
    }

    public static int bottomOf(Insets insets) {
        return insets.bottom;
    }

    /**
     * Reads exactly one value and then requires nextClean to return 0, meaning only whitespace is
     * left. So "{}{}" or "[1]" throws IllegalArgumentException, and malformed text throws
     * JSONException from nextValue.
     */
    public static LinkedHashMap parseJsonObject(byte[] bytes) throws JSONException {
        JSONTokener tokener = new JSONTokener(new String(bytes, StandardCharsets.UTF_8));
        Object nextValue = tokener.nextValue();
        if (!(nextValue instanceof JSONObject) || tokener.nextClean() != 0) {
            throw new IllegalArgumentException("Not one JSON object");
        }
        return ProAccount.jsonToMap((JSONObject) nextValue);
    }

    /**
     * The dialog is finished before the alert is shown on its activity, using two localized
     * strings.
     */
    @Override
    public final void handle(PasscodeDialog dialog) {
        dialog.onFinish();
        DialogUtils.showAlert(dialog.activity, LocaleController.getString(2131741815, null), LocaleController.getString(2131741816, null));
    }

    @Override
    public final Object apply(Object obj) {
        int i = 0;
        boolean allMatch = true;
        switch (this.kind) {
            case 14: {
                // Token values pass unchanged; anything else is quoted with \r, \\ and " escaped.
                String str = (String) obj;
                CharPredicate matcher = TokenQuoting.TOKEN_MATCHER;
                // Scans from the end and stops at the first character the token matcher rejects.
                for (int j = str.length() - 1; j >= 0; j--) {
                    if (!matcher.matches(str.charAt(j))) {
                        allMatch = false;
                        break;
                    }
                }
                // An empty string is also quoted, so "" becomes a pair of double quotes. Once
                // quoting is chosen, x"y becomes "x\"y".
                if (!allMatch || str.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder(str.length() + 16);
                    stringBuilder.append('\"');
                    while (i < str.length()) {
                        char c = str.charAt(i);
                        if (c == '\r' || c == '\\' || c == '"') {
                            stringBuilder.append('\\');
                        }
                        stringBuilder.append(c);
                        i++;
                    }
                    str = stringBuilder.append('\"').toString();
                }
                return str;
            }
            case 15: {
                // Copies the collection into an immutable counted set, reusing it when it already is one.
                Iterable iterable = (Collection) obj;
                int initToken = CountedSet.INIT_TOKEN;
                CountedSet result;
                if (iterable instanceof CountedSet) {
                    result = (CountedSet) iterable;
                } else {
                    boolean isCounted = iterable instanceof DraftQuickReply;
                    // Sizes the new map from the source's distinct-element count when the source
                    // is an ArrayCountedSet, otherwise starts at 11.
                    int capacity = isCounted && iterable instanceof ArrayCountedSet ? ((ElementSet) ((ArrayCountedSet) iterable).elementSet()).size() : 11;
                    CountedSetBuilder builder = new CountedSetBuilder();
                    builder.built = false;
                    ElementCountMap counts = new ElementCountMap();
                    counts.init(capacity);
                    builder.counts = counts;
                    if (isCounted) {
                        DraftQuickReply source = (DraftQuickReply) iterable;
                        ElementCountMap sourceCounts;
                        if (source instanceof ArrayCountedSet) {
                            sourceCounts = ((ArrayCountedSet) source).counts;
                        } else {
                            sourceCounts = null;
                        }
                        // Copies key/count pairs by index; i is still 0 from the method start and
                        // is set to -1 to end the loop, so an empty source copies nothing.
                        if (sourceCounts != null) {
                            counts.ensureCapacity(Math.max(counts.size, sourceCounts.size));
                            if (sourceCounts.size == 0) {
                                i = -1;
                            }
                            while (i >= 0) {
                                IndexChecks.checkIndex(i, sourceCounts.size);
                                Object element = sourceCounts.keys[i];
                                IndexChecks.checkIndex(i, sourceCounts.size);
                                builder.addCopies(sourceCounts.values[i], element);
                                i++;
                                if (i < sourceCounts.size) {
                                    continue;
                                }
                                i = -1;
                            }
                        } else {
                            // Other counted collections are read through their entries, adding
                            // each element with its count.
                            Set entries = source.entries();
                            ElementCountMap builderCounts = builder.counts;
                            builderCounts.ensureCapacity(Math.max(builderCounts.size, entries.size()));
                            for (PendingConnectTask entry : (Iterable<PendingConnectTask>) source.entries()) {
                                Object element = entry.element;
                                builder.addCopies(entry.count(), element);
                            }
                        }
                    } else {
                        // A plain collection adds each element once, so repeated elements build up
                        // counts: [a, a, b] gives a→2, b→1.
                        for (Object element : iterable) {
                            builder.add(element);
                        }
                    }
                    Objects.requireNonNull(builder.counts);
                    // An empty input yields the shared EMPTY set; otherwise the builder is marked
                    // built before its map is wrapped.
                    if (builder.counts.size == 0) {
                        result = ArrayCountedSet.EMPTY;
                    } else {
                        builder.built = true;
                        result = new ArrayCountedSet(builder.counts);
                    }
                }
                return result;
            }
            // Reached for every kind other than 14 and 15, including 29 from the owner
            // constructor.
            default: {
                AutolinkAttempt autolinkAttempt = (AutolinkAttempt) obj;
                return new AutolinkAttemptHolder(autolinkAttempt);
            }
        }
    }

    @Override
    public final KeptDeletedEvent[] createInterceptors() {
        // Each call creates a new array holding one new FileExtractor.
        return new KeptDeletedEvent[]{new FileExtractor()};
    }

    @Override
    public final Object formatCount(Number number, Object obj) {
        number = (Integer) number;
        Integer count = (Integer) obj;
        if (number.intValue() == 0) {
            return count.intValue() == 0 ? LocaleController.getString(2131748804, null) : LocaleController.formatPluralComma(',', "Stars", count);
        } else {
            return "" + count;
        }
    }

    @Override
    public final Object parseRealtimeConfig(String json, Integer num, String apiBase) {
        // The JSON is parsed with a 16384 bound and wrapped as the "realtime" object with the
        // listed field names.
        OutboxStore parser = OutboxStore.wrap(JsonParser.parseBounded(16384, json), "realtime", "schema_version", "enabled", "ws_url", "activity_timeout", "server_time");
        // getLongOrThrow is given 1 and 1 for schema_version, and 10 and 120 for activity_timeout;
        // the second result is narrowed to int.
        parser.getLongOrThrow(1L, "schema_version", 1L);
        int activityTimeout = (int) parser.getLongOrThrow(10L, "activity_timeout", 120L);
        String serverTime = parser.getString("server_time");
        Checks.validate(serverTime, "realtime.server_time");
        // If enabled, ws_url must yield an endpoint or InvalidWireValueException is thrown. If
        // disabled, ws_url must be the null sentinel, and the result carries no endpoint.
        if (parser.getBool("enabled")) {
            String optString = parser.optString("ws_url");
            // The API base must look like "https://<host[:port]>/v1".
            String host = null;
            if (apiBase != null && apiBase.startsWith("https://") && apiBase.endsWith("/v1")) {
                String candidate = StringHelpers.stripEnds(apiBase, 3, 8);
                // indexOf equal to lastIndexOf allows zero or one colon. After that, only ASCII
                // letters, digits, '.', '-' and ':' are accepted; anything else leaves host null.
                if (!candidate.isEmpty() && candidate.indexOf(':') == candidate.lastIndexOf(':')) {
                    boolean valid = true;
                    for (int i = 0; i < candidate.length(); i++) {
                        char c = candidate.charAt(i);
                        if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z') && (c < '0' || c > '9') && c != '.' && c != '-' && c != ':') {
                            valid = false;
                            break;
                        }
                    }
                    if (valid) {
                        host = candidate;
                    }
                }
            }
            RealtimeEndpoint realtimeEndpoint = null;
            if (host != null && optString != null) {
                String prefix = StringHelpers.concat("wss://", host, "/realtime/app/");
                if (optString.startsWith(prefix)) {
                    String appKey = optString.substring(prefix.length());
                    if (TaskSyncHelper.isValidId(appKey)) {
                        // Splits host at its single colon; with no colon the port defaults to 443.
                        int indexOf = host.indexOf(':');
                        String hostname;
                        if (indexOf < 0) {
                            hostname = host;
                        } else {
                            hostname = host.substring(0, indexOf);
                        }
                        int port;
                        if (indexOf >= 0) {
                            // An explicit port must be 1 to 5 digits within 1..65535.
                            String portText = host.substring(indexOf + 1);
                            // Starts at -1 and stays there for empty, over-long or non-digit text.
                            // "8443" → 8443, while "0" and "70000" fall outside 1..65535 and leave
                            // -1.
                            port = -1;
                            if (!portText.isEmpty() && portText.length() <= 5) {
                                int value = 0;
                                int i = 0;
                                while (i < portText.length()) {
                                    int digit = portText.charAt(i) - '0';
                                    if (digit < 0 || digit > 9) {
                                        value = -1;
                                        break;
                                    }
                                    value = value * 10 + digit;
                                    i++;
                                }
                                if (value >= 1 && value <= 65535) {
                                    port = value;
                                }
                            }
                        } else {
                            port = 443;
                        }
                        // A host such as ":443" has an empty hostname, gives no endpoint, and so
                        // ends in the ws_url exception. The endpoint keeps both the full host:port
                        // text and the split parts.
                        if (port > 0 && !hostname.isEmpty()) {
                            realtimeEndpoint = new RealtimeEndpoint(host, port, hostname, appKey);
                        }
                    }
                }
            }
            if (realtimeEndpoint != null) {
                return new RealtimeWireMetadata(realtimeEndpoint, activityTimeout, serverTime);
            }
            throw new InvalidWireValueException("realtime.ws_url");
        }
        if (!parser.isNullSentinel("ws_url")) {
            throw new InvalidWireValueException("realtime.ws_url");
        }
        return new RealtimeWireMetadata(null, activityTimeout, serverTime);
    }

    /**
     * Casts the argument to BlurRenderer and hands it a ResponseHandler built from drawUtils.
     */
    @Override
    public final void task(Object obj, DrawUtils drawUtils) {
        ((BlurRenderer) obj).handleEvents(new ResponseHandler(drawUtils));
    }

    /**
     * Kind 1 clears label and timestamp but keeps count and flagged. Every other kind sets flagged
     * to true. Both return the same instance when nothing needs changing.
     */
    @Override
    public final StateSnapshot adjustState(StateSnapshot state) {
        switch (this.kind) {
            case 1:
                if (state.label != null || state.timestamp != 0) {
                    state = new StateSnapshot(null, state.count, 0L, state.flagged);
                }
                break;
            default:
                if (!state.flagged) {
                    state = new StateSnapshot((String) state.label, state.count, state.timestamp, true);
                }
                break;
        }
        return state;
    }

    /**
     * Returns 2 when no "cred" value is stored; otherwise the result comes from RecordCodec.verify
     * on the stored value and the input.
     */
    @Override
    public final int check(String str) {
        String valueSet = SecretVault.getPrefs().getString("cred", null);
        if (valueSet == null) {
            return 2;
        }
        return RecordCodec.verify(valueSet, str);
    }

    /**
     * Reports a release-timeout error to the listener, with the timeout message as its cause.
     */
    @Override
    public final void invoke(Object obj) {
        BlurRenderer listener = (BlurRenderer) obj;
        androidx.car.app.j_2 cause = new androidx.car.app.j_2("Player release timed out.");
        listener.handleError(new KeyedAvatarView(2, cause, 1003));
    }

    /**
     * Returns 0 whatever the argument.
     */
    @Override
    public final Object getDefaultValue(Object obj) {
        obj = (Integer) obj;
        InviteSettings defaults = TaskInvitation.defaults;
        return 0;
    }

    /**
     * Kind 23 always passes; every other kind passes only while AccountCache.sortedKeys is
     * non-empty.
     */
    @Override
    public final boolean run() {
        switch (this.kind) {
            case 23:
                return true;
            default:
                return AccountCache.sortedKeys.length > 0;
        }
    }

    /**
     * The owner argument is not stored. Kind 29 matches no case, so apply, adjustState and run all
     * take their default branches.
     */
    public MultiRoleAdapter(h0_2 owner) {
        this.kind = 29;
    }
}
