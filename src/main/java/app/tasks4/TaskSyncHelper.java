/*
 * Static helpers that move a local account's folders and tasks into a cloud tasks service and
 * parse its Pusher realtime frames. migrateAccount drives a stored migration record through the
 * states claimed, released, skipped, enqueued and completed. It commits every change through
 * commitMigrationRecord, which re-reads the stored record when a write is refused. When work is
 * due, syncRemoteState asks computeSyncPlan to classify each folder and task with
 * resolveItemStatus against the account's imported, pending and removed key sets, then persists
 * resend marks, new mappings and queued operations in that order. The other helpers validate ids
 * and channels, map failures to numeric codes, format dates and timestamps, and split task patches
 * into locked and unlocked field changes, while the static store receives migration events.
 */
package app.tasks4;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.MultiRoleAdapter;
import app.services.MapsFeatureHub;
import app.legacyimport.CapturedTask;
import concurrency.CallableTask;
import app.delegate.Delegate;
import app.status.AccountStatusMapper;
import app.analytics.AnalyticsEvent;
import features.TaskAccess;
import localization.Resolver;
import org.telegram.messenger.q00;
import org.telegram.ui.xa_2;
import app.jobs.EventHandler;
import realtime.SocketFrame;
import stats.StatsReporter;
import app.migration.DialogRecord;
import app.migration.MigrationRegistry;
import app.migration.MigrationRecord;
import app.migration.ProbeAction;
import app.migration.SetAction;
import app.migration.SyncMapping;
import app.migration.SyncSnapshot;
import app.migration.Tag;

/**
 * Only static members are declared, so nothing here needs an instance; the two volatile fields are
 * shared by every caller on every thread.
 */
public abstract class TaskSyncHelper {
    /**
     * checkAccountState reads this only to tell whether it is set; while it is null that method
     * returns 3 without any lookup.
     */
    public static volatile MultiRoleAdapter listener;
    /**
     * Sink for the migration and device-task events sent by migrateAccount and
     * markMigrationFailed.
     */
    public static volatile MapsFeatureHub store = new MapsFeatureHub(11);

    /**
     * Returns 1 when the account may sync, 2 when it may not but consent is granted, and 3
     * otherwise. The result is 3 when no listener is set, when the user id is not positive, or
     * when any lookup throws a RuntimeException. Consent is read before canSync is tested, so a
     * failing consent lookup yields 3 even for an account that could sync.
     */
    public static int checkAccountState(int account) {
        if (listener != null) {
            try {
                long userId = q00.i(account).e();
                if (userId > 0) {
                    boolean canSync = TaskAccess.canSync(account);
                    boolean enabled = app.consent.ConsentManager.getState(userId).isGranted();
                    if (canSync) {
                        return 1;
                    }
                    if (enabled) {
                        return 2;
                    }
                }
            } catch (RuntimeException ignored) {
            }
        }
        return 3;
    }

    /**
     * Checks run in a fixed order: imported key (type, ':' and remoteId built by xa_2.q), then
     * pending clientKey, then deleted or removed. A removed item whose mapping revision is at
     * least the given revision, or any removed item when revision is null, is REMOVED_IN_CLOUD. A
     * removed item at an older revision has its clientKey added to resent, which computeSyncPlan
     * later reads. Every other path returns RESEND.
     */
    public static ImportStatus resolveItemStatus(String type, SyncMapping syncMapping, Set<String> importedKeys, Set<String> pendingKeys, Set<String> removedKeys, Long revision, HashSet<String> resent) {
        String importedKey = xa_2.q(type, ":").append(syncMapping.remoteId).toString();
        String clientKey = syncMapping.clientKey;
        return importedKeys.contains(importedKey) ? ImportStatus.ALREADY_IMPORTED : pendingKeys.contains(clientKey) ? ImportStatus.PENDING : syncMapping.deleted || removedKeys.contains(clientKey) ? (revision == null || syncMapping.revision >= revision) ? ImportStatus.REMOVED_IN_CLOUD : (resent == null || !resent.add(clientKey)) ? ImportStatus.RESEND : ImportStatus.RESEND : ImportStatus.RESEND;
    }

    /**
     * Keys mappings of one type by localId; when two mappings share a localId, the later one in
     * the snapshot wins.
     */
    public static HashMap<String, SyncMapping> indexItemsByType(SyncSnapshot syncSnapshot, String type) {
        HashMap<String, SyncMapping> map = new HashMap<>();
        for (SyncMapping syncMapping : (List<SyncMapping>) syncSnapshot.mappings) {
            if (syncMapping.type.equals(type)) {
                map.put(syncMapping.localId, syncMapping);
            }
        }
        return map;
    }

    // Parses a Pusher protocol frame; FrameException(true) marks a frame over the size limit.
    public static SocketFrame parseSocketEvent(String frame) throws FrameException {
        // -1 means "not read yet"; each later range check leaves it at -1 when it fails.
        int code = -1;
        int timeout = -1;
        if (frame == null) {
            throw new FrameException(false);
        }
        // The char count is a cheap first test. The UTF-8 byte count also has to be checked,
        // because multi-byte characters can push a frame of fewer than 8192 chars past 8192 bytes.
        if (frame.length() > 8192 || frame.getBytes(StandardCharsets.UTF_8).length > 8192) {
            throw new FrameException(true);
        }
        Object parsed;
        try {
            parsed = JsonParser.parseBounded(8192, frame);
        } catch (InvalidWireValueException ignored) {
            throw new FrameException(false);
        }
        // The top-level value must be a JSON object; arrays, strings and numbers are rejected.
        if (!(parsed instanceof Map)) {
            throw new FrameException(false);
        }
        Map map = (Map) parsed;
        Object event = map.get("event");
        Object channelValue = map.get("channel");
        // A channel that is missing or not a string is treated as absent (null) rather than
        // rejected.
        String channel = channelValue instanceof String ? (String) channelValue : null;
        Object data = map.get("data");
        if (!(event instanceof String)) {
            throw new FrameException(false);
        }
        String eventName = (String) event;
        switch (eventName) {
            case "pusher:connection_established":
                // The data field may arrive as a JSON-encoded string or as an already parsed
                // value; parseNestedJson handles both.
                Object connectionData = parseNestedJson(data);
                if (!(connectionData instanceof Map)) {
                    throw new FrameException(false);
                }
                Map connection = (Map) connectionData;
                Object socketId = connection.get("socket_id");
                // The frame is accepted only with a well-formed socket id and an activity_timeout
                // between 10 and 120. For example, 120 gives timeout 120, while 5 fails the range
                // check, leaves timeout at -1 and rejects the frame.
                if ((socketId instanceof String) && isSocketId((String) socketId)) {
                    Object activityTimeout = connection.get("activity_timeout");
                    if (activityTimeout instanceof WireKey) {
                        try {
                            timeout = (int) Checks.requireRange(((WireKey) activityTimeout).value, "frame", 10, 120);
                        } catch (InvalidWireValueException ignored) {
                        }
                    }
                    if (timeout < 0) {
                        throw new FrameException(false);
                    }
                    return new SocketFrame(1, (String) socketId, timeout, channel, null);
                }
                throw new FrameException(false);
            case "pusher:ping":
                return SocketFrame.of(2, channel);
            case "pusher:pong":
                return SocketFrame.of(3, channel);
            case "pusher_internal:subscription_succeeded":
                Object subscriptionData = parseNestedJson(data);
                // Subscription success needs a channel and data that is an empty object. Absent or
                // empty-string data turns into null and is rejected.
                if (channel != null && (subscriptionData instanceof Map) && ((Map) subscriptionData).isEmpty()) {
                    return SocketFrame.of(4, channel);
                }
                throw new FrameException(false);
            case "pusher:error":
                // Error frames never throw. Unreadable data or a code outside 0 to
                // Integer.MAX_VALUE just leaves errorCode null.
                Integer errorCode = null;
                try {
                    Object errorData = parseNestedJson(data);
                    if (errorData instanceof Map) {
                        Object codeValue = ((Map) errorData).get("code");
                        if (codeValue instanceof WireKey) {
                            try {
                                code = (int) Checks.requireRange(((WireKey) codeValue).value, "frame", 0, Integer.MAX_VALUE);
                            } catch (InvalidWireValueException ignored) {
                            }
                        }
                        if (code >= 0) {
                            errorCode = code;
                        }
                    }
                } catch (FrameException ignored) {
                }
                return new SocketFrame(6, null, 0, channel, errorCode);
            case "pusher:subscription_error":
                return SocketFrame.of(5, channel);
            // A change notice needs a channel. It is kind 7 only when the data is an object with
            // the single entry "v" whose WireKey text is "1". So {"v":1,"x":2} has size 2 and
            // gives kind 8, and so does unreadable data.
            case "tasks.changed":
                if (channel == null) {
                    throw new FrameException(false);
                }
                Object changeData;
                try {
                    changeData = parseNestedJson(data);
                } catch (FrameException ignored) {
                    return SocketFrame.of(8, channel);
                }
                if (!(changeData instanceof Map)) {
                    return SocketFrame.of(8, channel);
                }
                Map change = (Map) changeData;
                Object version = change.get("v");
                return SocketFrame.of(change.size() == 1 && (version instanceof WireKey) && "1".equals(((WireKey) version).value) ? 7 : 8, channel);
            // Unknown events yield kind 8 instead of an exception, so new server events do not
            // fail the frame.
            default:
                return SocketFrame.of(8, channel);
        }
    }

    // Exponential backoff starting at 2 s, capped at 5 minutes.
    public static long retryDelay(int attempt) {
        // The attempt is clamped to 0..16 before shifting, which keeps the product far from long
        // overflow. Attempt 3 gives 2<<2 = 8, so 8000 ms. Attempt 0 or less gives 2000 ms. Attempt
        // 9 gives 512000 ms, which is cut to 300000.
        return Math.min(300000L, 1000 * (2L << Math.max(0, Math.min(attempt - 1, 16))));
    }

    /**
     * Null, the parser's null sentinel and an empty string all become null. Non-string values are
     * returned unchanged. A string is parsed with the same 8192 bound as the frame, and a parse
     * error becomes FrameException(false).
     */
    public static Object parseNestedJson(Object value) throws FrameException {
        if (value == null || value == JsonParser.NULL_SENTINEL) {
            return null;
        }
        if (!(value instanceof String)) {
            return value;
        }
        String text = (String) value;
        if (text.isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseBounded(8192, text);
        } catch (InvalidWireValueException ignored) {
            throw new FrameException(false);
        }
    }

    // Pusher socket ids have the form "<digits>.<digits>".
    public static boolean isSocketId(String socketId) {
        if (socketId == null) {
            return false;
        }
        // The first and last dot positions must be equal, so there is exactly one dot. Each side
        // must be 1 to 20 digits; "123.456" checks ranges 0..3 and 4..7.
        int dotIndex = socketId.indexOf(46);
        return dotIndex >= 0 && dotIndex == socketId.lastIndexOf(46) && isDigitsInRange(0, dotIndex, socketId) && isDigitsInRange(dotIndex + 1, socketId.length(), socketId);
    }

    /**
     * Checks the half-open range [start, end). Lengths below 1 or above 20 fail before any char is
     * read, so an empty side such as ".5" is rejected.
     */
    public static boolean isDigitsInRange(int start, int end, String text) {
        int length = end - start;
        if (length < 1 || length > 20) {
            return false;
        }
        while (start < end) {
            char charAt = text.charAt(start);
            if (charAt < '0' || charAt > '9') {
                return false;
            }
            start++;
        }
        return true;
    }

    /**
     * Flattens an operation into plain lists. TaskContent becomes its toValues() form, and each
     * map entry becomes a [wireName, value] pair with a UserAnnotation turned into
     * [telegramUserId, displayName]. Any other field is copied as is. Map keys must be TaskField,
     * or the cast throws ClassCastException.
     */
    public static ArrayList toPlainList(Operation operation) {
        List fields = operation.toFields();
        ArrayList values = new ArrayList(fields.size());
        Iterator iterator = fields.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof TaskContent) {
                values.add(((TaskContent) next).toValues());
            } else if (next instanceof Map) {
                Map map = (Map) next;
                ArrayList pairs = new ArrayList(map.size());
                Iterator entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    Object value = entry.getValue();
                    if (value instanceof UserAnnotation) {
                        UserAnnotation userAnnotation = (UserAnnotation) value;
                        value = Arrays.asList(userAnnotation.telegramUserId, userAnnotation.displayName);
                    }
                    pairs.add(Arrays.asList(((TaskField) entry.getKey()).wireName, value));
                }
                values.add(pairs);
            } else {
                values.add(next);
            }
        }
        return values;
    }

    public static MigrationRecord migrateAccount(int accountId, com.google.android.gms.internal.cast.a_2 taskRunner, Delegate delegate, StatsReporter statsReporter, String locale, long now) {
        // Without a TaskQuery nothing is changed and the stored record (ProbeAction 2) is returned
        // as is, possibly null.
        TaskQuery taskQuery = (TaskQuery) ((TasksCloudAccount) delegate.target).query(new MigrationStep(delegate, 1));
        if (taskQuery == null) {
            return (MigrationRecord) taskRunner.i(new ProbeAction(taskRunner, 2));
        }
        // An unacknowledged query first runs ProbeAction 0 on the runner and MigrationStep 0 on
        // the account. The method then goes on with the same taskQuery object it already read.
        if (!taskQuery.acknowledged) {
            taskRunner.i(new ProbeAction(taskRunner, 0));
            ((TasksCloudAccount) delegate.target).query(new MigrationStep(delegate, 0));
        }
        // A non-positive createdAt falls back to now. Seconds are truncated, so 5500 ms gives 5.
        long startedAt = taskQuery.createdAt;
        if (startedAt <= 0) {
            startedAt = now;
        }
        long startedAtSeconds = startedAt / 1000;
        MigrationRecord stored = (MigrationRecord) taskRunner.i(new ProbeAction(taskRunner, 2));
        MigrationRecord record;
        if (stored == null) {
            MigrationRecord created;
            // With no stored record, ProbeAction 1 returning TRUE yields a skipped record with
            // reason existing_mappings. That path accepts only locales uz, ru and en and throws
            // otherwise. Every other case yields a fresh claimed record.
            if (Boolean.TRUE.equals(taskRunner.i(new ProbeAction(taskRunner, 1)))) {
                if (!"uz".equals(locale) && !"ru".equals(locale) && !"en".equals(locale)) {
                    throw new IllegalArgumentException("invalid_migration_record");
                }
                created = new MigrationRecord("skipped", "existing_mappings", taskQuery.scope, locale, startedAtSeconds, null, null, 0L, 0, 0, 0);
            } else {
                created = new MigrationRecord("claimed", null, taskQuery.scope, locale, startedAtSeconds, null, null, 0L, 0, 0, 0);
            }
            record = commitMigrationRecord(taskRunner, null, created);
            // A different instance back means the write lost to a stored record, which is returned
            // without further work.
            if (record != created) {
                return record;
            }
            if ("claimed".equals(created.state)) {
                store.trackMigration(accountId, "started", null, null, null, null, null);
            }
        } else if ("skipped".equals(stored.state)) {
            return stored;
        } else if ("released".equals(stored.state)) {
            record = new MigrationRecord("claimed", null, taskQuery.scope, stored.locale, startedAtSeconds, null, null, 0L, 0, 0, 0);
            MigrationRecord committed = commitMigrationRecord(taskRunner, stored, record);
            if (committed != record) {
                return committed;
            }
            store.trackMigration(accountId, "started", null, null, null, null, null);
        } else {
            String scope = stored.scope;
            // A record saved under another scope is closed as skipped with reason scope_changed. A
            // record with no scope adopts the current one and keeps every other field.
            if (scope != null && !scope.equals(taskQuery.scope)) {
                return commitMigrationRecord(taskRunner, stored, stored.withState("skipped", "scope_changed"));
            }
            if (stored.scope == null) {
                record = new MigrationRecord(stored.state, stored.reason, taskQuery.scope, stored.locale, stored.claimedAt, stored.startedAt, stored.completedAt, stored.revision, stored.listCount, stored.taskCount, stored.skippedCount);
                MigrationRecord committed = commitMigrationRecord(taskRunner, stored, record);
                if (committed != record) {
                    return committed;
                }
            } else {
                record = stored;
            }
        }
        // A claimed record runs a full (non-resend) sync and is then committed as re-enqueued with
        // the plan's counts. StatsReporter.clear runs in the finally block, so it also runs when
        // the sync throws.
        if ("claimed".equals(record.state)) {
            Long recordStartedAt = record.startedAt;
            if (recordStartedAt != null) {
                startedAt = recordStartedAt * 1000;
            }
            if (MigrationRegistry.isValidAccount(accountId)) {
                MigrationRegistry.busy[accountId].set(true);
            }
            try {
                QrRenderer plan = syncRemoteState(taskRunner, delegate, record, startedAt, false);
                return commitMigrationRecord(taskRunner, record, record.reenqueue(startedAt / 1000, plan.listCount, plan.taskCount, plan.skippedCount));
            } finally {
                StatsReporter.clear(accountId);
            }
        }
        // Enqueued records, and completed records older than the query's revision, first compute a
        // resend-only plan just to see whether anything needs resending.
        if ("enqueued".equals(record.state) || ("completed".equals(record.state) && record.revision < taskQuery.revision)) {
            Long recordStartedAt = record.startedAt;
            long since = recordStartedAt != null ? recordStartedAt * 1000 : startedAt;
            QrRenderer plan = computeSyncPlan((SyncSnapshot) taskRunner.i(new SetAction(taskRunner, taskQuery.scope, 0)), new Resolver(record.locale, 3), taskQuery.importedKeys, taskQuery.pendingKeys, taskQuery.removedKeys, taskQuery.revision, since, true);
            // When something must be resent, the resend sync runs. An enqueued record is then
            // returned unchanged, while a completed one is re-enqueued with its old counts and,
            // when it has no startedAt, since/1000 as the new one.
            if (plan.resendCount > 0) {
                if (MigrationRegistry.isValidAccount(accountId)) {
                    MigrationRegistry.busy[accountId].set(true);
                }
                try {
                    syncRemoteState(taskRunner, delegate, record, since, true);
                    if ("enqueued".equals(record.state)) {
                        return record;
                    }
                    Long enqueuedAt = record.startedAt;
                    return commitMigrationRecord(taskRunner, record, record.reenqueue(enqueuedAt == null ? Long.valueOf(since / 1000) : enqueuedAt, record.listCount, record.taskCount, record.skippedCount));
                } finally {
                    StatsReporter.clear(accountId);
                }
            }
            // The plan is settled only when every mapped item is ALREADY_IMPORTED or
            // REMOVED_IN_CLOUD; an empty status list counts as settled.
            Iterator iterator = ((List) plan.statuses).iterator();
            boolean allSettled = true;
            while (iterator.hasNext()) {
                ImportStatus importStatus = (ImportStatus) iterator.next();
                if (importStatus != ImportStatus.ALREADY_IMPORTED && importStatus != ImportStatus.REMOVED_IN_CLOUD) {
                    allSettled = false;
                    break;
                }
            }
            // An unsettled enqueued record falls through and is returned unchanged; only a
            // completed one is re-enqueued.
            if (!allSettled) {
                if ("completed".equals(record.state)) {
                    return commitMigrationRecord(taskRunner, record, record.reenqueue(record.startedAt, record.listCount, record.taskCount, record.skippedCount));
                }
            } else {
                Long completedAt = record.completedAt;
                boolean firstCompletion = completedAt == null;
                // A completedAt stored earlier is kept. The first completion uses
                // startedAtSeconds, which comes from the query's createdAt or from now. The new
                // record stores the query's revision, so a later revision bump makes it due again.
                Long finishedAt = firstCompletion ? Long.valueOf(startedAtSeconds) : completedAt;
                MigrationRecord completed = new MigrationRecord("completed", null, record.scope, record.locale, record.claimedAt, record.startedAt, finishedAt, taskQuery.revision, record.listCount, record.taskCount, record.skippedCount);
                MigrationRecord committed = commitMigrationRecord(taskRunner, record, completed);
                // The event is sent only when this call's write won and it is the first
                // completion. The duration is clamped at zero; for example, began 100 and
                // startedAtSeconds 160 give 60.
                if (committed == completed && firstCompletion) {
                    Long completedStartedAt = completed.startedAt;
                    long began = completedStartedAt != null ? completedStartedAt.longValue() : completed.claimedAt;
                    store.trackMigration(accountId, "completed", completed.listCount, completed.taskCount, completed.skippedCount, Math.max(0L, startedAtSeconds - began), null);
                }
                return committed;
            }
        }
        return record;
    }

    /**
     * Accepts ASCII letters, digits, '-' and '_' only.
     */
    public static boolean isIdChar(char c) {
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || ((c >= '0' && c <= '9') || c == '-' || c == '_');
    }

    /**
     * The value must be the expected prefix from xa_2.z(prefix, ":") followed by exactly 64
     * lowercase hex chars, so uppercase hex fails. A null value throws NullPointerException.
     */
    public static boolean isValidHashKey(String value, String prefix) {
        String expectedPrefix = xa_2.z(prefix, ":");
        if (value.startsWith(expectedPrefix)) {
            String hash = value.substring(expectedPrefix.length());
            if (hash.length() == 64) {
                for (int i = 0; i < hash.length(); i++) {
                    char charAt = hash.charAt(i);
                    if ((charAt < '0' || charAt > '9') && (charAt < 'a' || charAt > 'f')) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Valid ids have 1 to 128 chars, and each one must pass isIdChar.
     */
    public static boolean isValidId(String id) {
        if (id == null || id.isEmpty() || id.length() > 128) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            if (!isIdChar(id.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static TaskCreateOperation createTask(String taskId, String listId, int sortOrder, DialogRecord dialogRecord, long now) {
        String title = dialogRecord.title;
        boolean completed = dialogRecord.completed;
        String description = dialogRecord.description;
        Long dueAt = dialogRecord.dueAt;
        // dueAt comes in milliseconds and must be positive with a seconds value that fits an int;
        // for example, 1500 ms is stored as 1.
        if (dueAt != null) {
            if (dueAt.longValue() <= 0) {
                throw new InvalidWireValueException("due_at");
            }
            long dueSeconds = dueAt.longValue() / 1000;
            if (dueSeconds > 2147483647L) {
                throw new InvalidWireValueException("due_at");
            }
            dueAt = Long.valueOf(dueSeconds);
        }
        Long due = dueAt;
        TaskContent taskContent = new TaskContent(listId, title, description, due, dialogRecord.priority, sortOrder, null);
        // completedAt is sent only for a completed record that has one. It and createdAt may throw
        // InvalidWireValueException when they lie outside formatTimestamp's range.
        String completedAt = completed ? dialogRecord.completedAt != null ? formatTimestamp(dialogRecord.completedAt, "completed_at", now) : null : null;
        TaskCreateOperation taskCreateOperation = new TaskCreateOperation(taskId, taskContent, formatTimestamp(dialogRecord.createdAt, "created_at", now), completed, completedAt);
        taskCreateOperation.content.validate();
        return taskCreateOperation;
    }

    /**
     * The action gets replacement, then expected. On TRUE the replacement instance itself is
     * returned, which callers test by identity (!=). Anything else returns a fresh read of the
     * stored record.
     */
    public static MigrationRecord commitMigrationRecord(com.google.android.gms.internal.cast.a_2 taskRunner, MigrationRecord expected, MigrationRecord replacement) {
        if (Boolean.TRUE.equals(taskRunner.i(new androidx.car.app.utils.a_2(taskRunner, replacement, expected, 19)))) {
            return replacement;
        }
        return (MigrationRecord) taskRunner.i(new ProbeAction(taskRunner, 2));
    }

    public static boolean isPrivateTasksChannel(String channel) {
        // A null channel throws NullPointerException. The substring index 14 is the length of
        // "private-tasks.", and the rest must be exactly 43 isIdChar chars.
        if (!channel.startsWith("private-tasks.")) {
            return false;
        }
        String token = channel.substring(14);
        if (token.length() != 43) {
            return false;
        }
        for (int i = 0; i < token.length(); i++) {
            if (!isIdChar(token.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isLive(AnalyticsEvent invitation, long now) {
        // Whether an assignee's invitation is still live. None is not. State 2 (accepted) always
        // is. State 1 (pending) is while its expiry is later than now. Every other state is not.
        if (invitation == null) {
            return false;
        }
        int state = invitation.state;
        if (state == 2) {
            return true;
        }
        if (state != 1) {
            return false;
        }
        // The comparison is strict, so an expiry equal to now is no longer live.
        return Checks.parseInstant(invitation.expiresAt, "instant") > now;
    }

    public static void markMigrationFailed(int accountId, String error) {
        // Copying the volatile field once sends both events to the same hub even if store is
        // replaced between the calls.
        MapsFeatureHub feature = store;
        feature.trackMigration(accountId, "failed", null, null, null, null, error);
        feature.trackDeviceTask(accountId, "tasks_migration", error);
    }

    // Converts epoch milliseconds to a "yyyyMMdd" string using the civil-from-days algorithm.
    public static String formatDay(long millis) {
        // Adding 719468 moves day 0 to a March-based epoch, so leap days fall at the end of each
        // year. floorDiv keeps negative millis on the correct earlier day. Tracing millis 0: days
        // 719468, era 4, dayOfEra 135080, dayOfYear 306, monthIndex 10, day 1.
        long days = Math.floorDiv(millis, 86400000L) + 719468L;
        // An era is 146097 days, one full 400-year Gregorian cycle, so dayOfEra is always in
        // 0..146096.
        long era = Math.floorDiv(days, 146097L);
        long dayOfEra = days - 146097L * era;
        long withoutLeaps = dayOfEra - dayOfEra / 1460L;
        long yearOfEra = (dayOfEra / 36524L + withoutLeaps - dayOfEra / 146096L) / 365L;
        long year = era * 400L + yearOfEra;
        long dayOfYear = dayOfEra - (yearOfEra / 4L + 365L * yearOfEra - yearOfEra / 100L);
        long monthIndex = (dayOfYear * 5L + 2L) / 153L;
        long day = dayOfYear - (153L * monthIndex + 2L) / 5L + 1L;
        long month;
        // monthIndex counts from March: 0..9 are March to December and 10..11 are January and
        // February. Those last two belong to the next civil year, hence year + 1 when month <= 2.
        if (monthIndex < 10L) {
            month = monthIndex + 3L;
        } else {
            month = monthIndex - 9L;
        }
        return padLeft(4, month <= 2L ? year + 1L : year) + padLeft(2, month) + padLeft(2, day);
    }

    /**
     * Pads only, never truncates: padLeft(2, 7) gives "07" and padLeft(2, 123) stays "123".
     */
    public static String padLeft(int width, long value) {
        StringBuilder builder = new StringBuilder(Long.toString(value));
        while (builder.length() < width) {
            builder.insert(0, '0');
        }
        return builder.toString();
    }

    /** The failure's code, 1 to 13 (the same mapping as mapErrorCode). */
    public static int codeOf(SyncFailure syncFailure) {
        return mapErrorCode(syncFailure);
    }

    /**
     * Maps a failure to a code from 1 to 13. The consent-required check on status 9 runs before
     * the kind mapping. Kinds 4 and 8 switch on the message, so the message must not be null
     * there: a switch on a null String throws NullPointerException. Kinds 5, 7 and anything
     * unlisted give 1.
     */
    public static int mapErrorCode(SyncFailure syncFailure) {
        int status = syncFailure.code;
        String reason = syncFailure.message;
        if (status == 9 && "tasks_consent_required".equals(reason)) {
            return 13;
        }
        int kind = AccountStatusMapper.ordinalOf(syncFailure.code);
        if (kind == 0) {
            return 4;
        }
        if (kind == 1) {
            return 5;
        }
        if (kind == 2 || kind == 3) {
            return 3;
        }
        if (kind == 4) {
            switch (reason) {
                case "login_required":
                case "link_required":
                case "not_configured":
                    return 6;
                case "invalid_request":
                    return 9;
                default:
                    return 1;
            }
        }
        if (kind == 6) {
            return 2;
        }
        if (kind == 8) {
            switch (reason) {
                case "tasks_invalid_request":
                    return 8;
                case "tasks_not_found":
                    return 11;
                case "tasks_mutation_mismatch":
                    return 9;
                case "tasks_conflict":
                    return 10;
                case "tasks_creation_not_permitted":
                    return 7;
                case "tasks_resync_required":
                    return 12;
                default:
                    return 1;
            }
        }
        if (kind == 9 && "request_rejected".equals(reason)) {
            return 8;
        }
        return 1;
    }

    public static QrRenderer computeSyncPlan(SyncSnapshot snapshot, Resolver resolver, Set<String> importedKeys, Set<String> pendingKeys, Set<String> removedKeys, long revision, long since, boolean resendOnly) {
        // The resolver receives the cutoff in whole seconds.
        long sinceSeconds = since / 1000;
        HashMap<String, SyncMapping> folderMappings = indexItemsByType(snapshot, "folder");
        HashMap<String, SyncMapping> taskMappings = indexItemsByType(snapshot, "task");
        ArrayList newMappings = new ArrayList();
        ArrayList keys = new ArrayList();
        ArrayList remoteKeys = new ArrayList();
        ArrayList parentKeys = new ArrayList();
        ArrayList resendKeys = new ArrayList();
        ArrayList operations = new ArrayList();
        ArrayList statuses = new ArrayList();
        HashSet<String> resent = new HashSet<>();
        HashMap<String, SyncOutcome> outcomes = new HashMap<>();
        Iterator iterator = snapshot.folders.iterator();
        int folderIndex = 0;
        int listCount = 0;
        int skippedCount = 0;
        int resendCount = 0;
        while (iterator.hasNext()) {
            Tag tag = (Tag) iterator.next();
            String localKey = (String) snapshot.localIds.get(tag.id);
            SyncMapping syncMapping = folderMappings.get(localKey);
            // An unmapped inbox folder is marked DENIED and does not use up a folder index, so the
            // folders after it keep consecutive indexes.
            if (syncMapping == null && "inbox".equals(tag.id)) {
                outcomes.put(tag.id, SyncOutcome.DENIED);
                continue;
            }
            int nextFolderIndex = folderIndex + 1;
            // Unmapped folders are NEW and add no status, so statuses only describes items that
            // already have a mapping.
            ImportStatus importStatus = syncMapping != null ? resolveItemStatus("list", syncMapping, importedKeys, pendingKeys, removedKeys, Long.valueOf(revision), resent) : ImportStatus.NEW;
            if (syncMapping != null) {
                statuses.add(importStatus);
            }
            if (importStatus == ImportStatus.ALREADY_IMPORTED || importStatus == ImportStatus.PENDING) {
                outcomes.put(tag.id, new SyncOutcome(syncMapping.remoteId, false));
                listCount++;
            } else if (importStatus == ImportStatus.REMOVED_IN_CLOUD || (syncMapping == null && resendOnly)) {
                outcomes.put(tag.id, SyncOutcome.RESET);
                if (importStatus == ImportStatus.REMOVED_IN_CLOUD) {
                    listCount++;
                }
            } else {
                // New folders get fresh random ids. Mapped ones reuse their stored ids and sort
                // order, so a resent request matches the earlier one.
                String remoteId = syncMapping == null ? ItemCodec.randomId() : syncMapping.remoteId;
                String clientKey = syncMapping == null ? ItemCodec.randomId() : syncMapping.clientKey;
                ResolvedTask folderTitle = resolver.resolveFolder(folderIndex, tag.order, sinceSeconds, tag.title);
                int sortOrder;
                if (syncMapping == null) {
                    sortOrder = folderTitle.sortOrder;
                } else {
                    sortOrder = syncMapping.sortOrder;
                }
                ListCreate listOperation;
                try {
                    listOperation = Operation.newListOperation(remoteId, sortOrder, folderTitle.title, folderTitle.createdAt);
                } catch (InvalidWireValueException ignored) {
                    outcomes.put(tag.id, SyncOutcome.RESET);
                    skippedCount++;
                    folderIndex = nextFolderIndex;
                    continue;
                }
                if (syncMapping == null) {
                    newMappings.add(new SyncMapping("folder", localKey, remoteId, clientKey, sortOrder, null));
                } else {
                    // resendKeys only receives clientKeys that resolveItemStatus put in resent.
                    resendCount++;
                    if (resent.contains(clientKey)) {
                        resendKeys.add(clientKey);
                    }
                }
                // keys, operations, remoteKeys and parentKeys are parallel lists and must stay
                // index-aligned. Folders have no parent, hence null.
                keys.add(clientKey);
                operations.add(listOperation);
                remoteKeys.add(OutboxStore.listChain(remoteId));
                parentKeys.add(null);
                outcomes.put(tag.id, new SyncOutcome(remoteId, false));
                listCount++;
            }
            folderIndex = nextFolderIndex;
        }
        HashMap<String, Integer> positions = new HashMap<>();
        int taskCount = 0;
        for (DialogRecord dialogRecord : (List<DialogRecord>) snapshot.tasks) {
            // Positions are counted per folderId for every task, including skipped ones. Folder
            // "a" with tasks t1, t2 gives positions 0 and 1.
            int position = nextIndex(dialogRecord.folderId, positions);
            SyncMapping syncMapping = taskMappings.get(dialogRecord.id);
            ImportStatus importStatus = syncMapping == null ? ImportStatus.NEW : resolveItemStatus("task", syncMapping, importedKeys, pendingKeys, removedKeys, Long.valueOf(revision), resent);
            if (syncMapping != null) {
                statuses.add(importStatus);
            }
            // Settled tasks get no operation but still count toward taskCount. Every continue
            // below leaves taskCount unchanged.
            if (importStatus != ImportStatus.ALREADY_IMPORTED && importStatus != ImportStatus.PENDING && importStatus != ImportStatus.REMOVED_IN_CLOUD) {
                if (syncMapping == null && resendOnly) {
                    continue;
                }
                String listId;
                // Mapped tasks keep their stored parentId. New tasks take their list id from the
                // folder's outcome, and are skipped when the folder has no outcome or its outcome
                // is unavailable.
                if (syncMapping != null) {
                    listId = syncMapping.parentId;
                } else {
                    SyncOutcome outcome = outcomes.get(dialogRecord.folderId);
                    if (outcome == null) {
                        skippedCount++;
                        continue;
                    }
                    if (outcome.unavailable) {
                        skippedCount++;
                        continue;
                    }
                    listId = outcome.listId;
                }
                String remoteId = syncMapping == null ? ItemCodec.randomId() : syncMapping.remoteId;
                String clientKey = syncMapping == null ? ItemCodec.randomId() : syncMapping.clientKey;
                ResolvedTask resolvedTask = resolver.resolveTask(dialogRecord, position, sinceSeconds);
                int sortOrder = syncMapping == null ? resolvedTask.sortOrder : syncMapping.sortOrder;
                TaskCreateOperation taskCreateOperation;
                try {
                    TaskContent taskContent = new TaskContent(listId, (String) resolvedTask.title, (String) resolvedTask.description, (Long) resolvedTask.dueAt, resolvedTask.priority, sortOrder, null);
                    taskCreateOperation = new TaskCreateOperation(remoteId, taskContent, (String) resolvedTask.createdAt, resolvedTask.completed, (String) resolvedTask.completedAt);
                    taskCreateOperation.content.validate();
                } catch (InvalidWireValueException ignored) {
                    skippedCount++;
                    continue;
                }
                if (syncMapping == null) {
                    newMappings.add(new SyncMapping("task", dialogRecord.id, remoteId, clientKey, sortOrder, listId));
                } else {
                    resendCount++;
                    if (resent.contains(clientKey)) {
                        resendKeys.add(clientKey);
                    }
                }
                keys.add(clientKey);
                operations.add(taskCreateOperation);
                remoteKeys.add(OutboxStore.taskChain(remoteId));
                parentKeys.add(listId == null ? null : OutboxStore.listChain(listId));
            }
            taskCount++;
        }
        int size = operations.size();
        int listOperations = 0;
        // Everything that is not a TaskCreateOperation counts as a list operation; the task count
        // is what remains.
        for (int index = 0; index < size; index++) {
            if (!(operations.get(index) instanceof TaskCreateOperation)) {
                listOperations++;
            }
        }
        SyncBatch syncBatch = new SyncBatch(newMappings, keys, operations, remoteKeys, parentKeys, listOperations, operations.size() - listOperations, skippedCount);
        return new QrRenderer(syncBatch, resendKeys, statuses, listCount, taskCount, skippedCount, resendCount);
    }

    public static QrRenderer syncRemoteState(com.google.android.gms.internal.cast.a_2 taskRunner, Delegate delegate, MigrationRecord migrationRecord, long since, boolean resendOnly) {
        TasksCloudAccount database = (TasksCloudAccount) delegate.target;
        // A missing stored user id stops the sync with ProtocolException(9), and a missing query
        // with ProtocolException(2), before anything is written.
        Long storedUserId = (Long) database.query(new EventHandler(18));
        if (storedUserId == null) {
            throw new ProtocolException(9, null);
        }
        long userId = storedUserId;
        TaskQuery taskQuery = (TaskQuery) database.query(new MigrationStep(delegate, 1));
        if (taskQuery == null) {
            throw new ProtocolException(2, null);
        }
        String scope = taskQuery.scope;
        // The plan is rebuilt from a fresh snapshot of the query's scope, so it can differ from a
        // plan computed moments earlier by the caller.
        QrRenderer plan = computeSyncPlan((SyncSnapshot) taskRunner.i(new SetAction(taskRunner, scope, 0)), new Resolver(migrationRecord.locale, 3), taskQuery.importedKeys, taskQuery.pendingKeys, taskQuery.removedKeys, taskQuery.revision, since, resendOnly);
        List resendIds = (List) plan.resendIds;
        SyncBatch syncBatch = (SyncBatch) plan.batch;
        List mappings = syncBatch.mappings;
        // The writes run in order: resend marks tagged with the query revision, then new mappings
        // for the scope, then the queued operations. Each step is skipped when it has nothing to
        // write.
        if (!resendIds.isEmpty()) {
            long revision = taskQuery.revision;
            taskRunner.i(new CapturedTask(taskRunner, resendIds, revision, 7));
        }
        if (!mappings.isEmpty()) {
            taskRunner.i(new androidx.car.app.utils.a_2(taskRunner, scope, mappings, 20));
        }
        if (!syncBatch.operations.isEmpty()) {
            String accountKey = taskQuery.accountKey;
            Integer queued = (Integer) database.query(new CapturedTask(accountKey, syncBatch, userId, 13));
        }
        return plan;
    }

    /**
     * Every field is put even when null, and the annotation is a nested registry of
     * telegram_user_id and display_name, or null.
     */
    public static OrderedRegistry toJsonBody(TaskContent taskContent) {
        OrderedRegistry orderedRegistry = new OrderedRegistry();
        orderedRegistry.entries.put("list_id", taskContent.listId);
        orderedRegistry.entries.put("title", taskContent.title);
        orderedRegistry.entries.put("description", taskContent.description);
        orderedRegistry.entries.put("due_at", taskContent.dueAt);
        orderedRegistry.entries.put("priority", taskContent.priority);
        orderedRegistry.entries.put("sort_order", taskContent.sortOrder);
        UserAnnotation userAnnotation = taskContent.annotation;
        OrderedRegistry annotationBody = null;
        if (userAnnotation != null) {
            OrderedRegistry registry = new OrderedRegistry();
            registry.entries.put("telegram_user_id", userAnnotation.telegramUserId);
            registry.entries.put("display_name", userAnnotation.displayName);
            annotationBody = registry;
        }
        orderedRegistry.entries.put("annotation", annotationBody);
        return orderedRegistry;
    }

    /**
     * Expects a two-element array of a string and a WireKey, returned as {string, int}. Anything
     * else, or any RuntimeException such as a WireKey text that Integer.parseInt rejects, gives
     * null.
     */
    public static Object[] parseChannelData(String data) {
        if (data == null) {
            return null;
        }
        try {
            Object parsed = JsonParser.parseBounded(65536, data);
            if ((parsed instanceof List) && ((List) parsed).size() == 2) {
                List list = (List) parsed;
                if ((list.get(0) instanceof String) && (list.get(1) instanceof WireKey)) {
                    return new Object[]{list.get(0), Integer.parseInt(((WireKey) list.get(1)).value)};
                }
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    public static Object runWithTimeout(ExecutorService executorService, CallableTask callableTask) throws InterruptedException, ExecutionException {
        AtomicBoolean timedOut = new AtomicBoolean();
        // The wrapper receives the same flag, so the waiting thread and the task can agree on
        // which of them acts on a timeout.
        Future future = executorService.submit(new CallableTask(3, timedOut, callableTask));
        try {
            return future.get(10000L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException ignored) {
            // Whoever flips the flag first wins. If this thread wins, the future is cancelled
            // without interrupting and ProtocolException(2) is thrown. If the flag was already
            // set, the task is allowed to finish and its result is awaited with no limit.
            if (timedOut.compareAndSet(false, true)) {
                future.cancel(false);
                throw new ProtocolException(2, null);
            }
            return future.get();
        }
    }

    /**
     * Returns the current count for the key and stores count + 1: keys a, a, b give 0, 1, 0. A
     * null key is allowed, since HashMap accepts it.
     */
    public static int nextIndex(String key, HashMap<String, Integer> map) {
        Integer current = map.get(key);
        int index = current == null ? 0 : current.intValue();
        map.put(key, Integer.valueOf(index + 1));
        return index;
    }

    // Accepts timestamps up to five minutes in the future.
    public static String formatTimestamp(long millis, String field, long now) {
        // With now 1000000, millis 1300000 is accepted and 1300001 throws. Negative millis throw,
        // and accepted values are truncated to whole seconds.
        if (millis >= 0 && millis <= now + 300000) {
            return ItemCodec.formatInstant(millis / 1000);
        }
        throw new InvalidWireValueException(field);
    }

    public static SyncPolicy diffTaskFields(OutboxEntry outboxEntry, TaskPatch taskPatch, Assignment memberTask) {
        // EnumSet.copyOf throws on an empty plain collection, hence the explicit noneOf branch
        // below.
        List lockedFields = outboxEntry.lockedFields;
        // Only a task whose viewer role is 1 (owner) is diffed; otherwise the default policy applies.
        if (memberTask == null || memberTask.viewerRole != 1) {
            return SyncPolicy.DEFAULT_POLICY;
        }
        Set locked = lockedFields.isEmpty() ? EnumSet.noneOf(TaskField.class) : EnumSet.copyOf(lockedFields);
        // LinkedHashMap keeps the patch's field order in both patch operations.
        LinkedHashMap changed = new LinkedHashMap();
        LinkedHashMap previous = new LinkedHashMap();
        LinkedHashMap lockedChanges = new LinkedHashMap();
        LinkedHashMap lockedPrevious = new LinkedHashMap();
        String taskId = taskPatch.taskId;
        for (Map.Entry entry : (Set<Map.Entry>) (Set) taskPatch.set.entrySet()) {
            TaskField taskField = (TaskField) entry.getKey();
            Object current = taskField.select(memberTask.content);
            // Fields whose requested value already equals the current value are dropped from both
            // maps.
            if (Objects.equals(current, entry.getValue())) {
                continue;
            }
            if (locked.contains(taskField)) {
                lockedChanges.put(taskField, entry.getValue());
                // Locked changes record the patch's own expected values, while unlocked changes
                // record the values actually read from the task.
                lockedPrevious.put(taskField, taskPatch.expect.get(taskField));
                continue;
            }
            changed.put(taskField, entry.getValue());
            previous.put(taskField, current);
        }
        // No effective change gives SINGLE_POLICY, and only locked changes give DEFAULT_POLICY.
        // Unlocked changes give one patch group, and both kinds add a second group that carries
        // the list of locked fields.
        if (changed.isEmpty() && lockedChanges.isEmpty()) {
            return SyncPolicy.SINGLE_POLICY;
        }
        if (changed.isEmpty()) {
            return SyncPolicy.DEFAULT_POLICY;
        }
        ResultGroup patchGroup = new ResultGroup(Operation.newPatchOperation(taskId, changed, previous), null, null);
        if (lockedChanges.isEmpty()) {
            return SyncPolicy.of(patchGroup);
        }
        TaskPatch lockedPatch = Operation.newPatchOperation(taskId, lockedChanges, lockedPrevious);
        return SyncPolicy.of(patchGroup, new ResultGroup(lockedPatch, Collections.unmodifiableList(new ArrayList<>(lockedPatch.set.keySet())), null));
    }
}
