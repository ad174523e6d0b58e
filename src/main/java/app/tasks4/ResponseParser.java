/*
 * Validates decoded JSON from the tasks service and turns it into model objects. Most methods
 * throw InvalidWireValueException naming the failing location, while parseError reports problems
 * by returning null or a WarningBadge whose valid flag is false. parsePage is the page entry
 * point: it bounds-parses a body, checks the envelope, and passes each row to parseEntity, which
 * dispatches on the kind string and uses parseContent for task content. parseReceipt and
 * checkResult match a mutation's answer against the OutboxMutation that was sent. The static
 * lists, built once in the class initialiser, are the key sets and codes these checks compare
 * against.
 */
package app.tasks4;

import app.analytics.AnalyticsEvent;
import app.autolink.MultiAdapter;
import app.consent.ApiCodes;
import app.status.AccountStatusMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ResponseParser {

    /**
     * Wire names of every TaskField in declaration order; parseFieldMap passes this list as its
     * optional key list.
     */
    public static final List<String> fieldNames;

    public static final List<Long> retryStatusCodes;

    /**
     * The only keys a valid error object may contain; any other key leaves parseError's badge
     * marked invalid.
     */
    public static final List<String> errorKeys;

    /**
     * Reason strings parseErrorDetails accepts. Any other reason, or a reason that is not a
     * string, makes it return null.
     */
    public static final List<String> reasonKeys;

    /**
     * The subset of reasons allowed together with the tasks_unavailable error code.
     */
    public static final List<String> suspendReasons;

    static {
        ArrayList<String> names = new ArrayList<>();
        TaskField[] fields = TaskField.values();
        for (TaskField f : fields)
            names.add(f.wireName);

        fieldNames = Collections.unmodifiableList(names);

        retryStatusCodes = Arrays.asList(
                401L, 403L, 404L, 409L, 422L, 429L, 503L);

        String[] errKeys = {
                "error", "message", "server_time", "reason", "fields", "effective_at"
        };
        errorKeys = Arrays.asList(errKeys);

        String[] reasons = {
                "revision_changed", "invitation_changed", "invitation_expired", "completed_task",
                "field_changed", "members_changed", "withdrawn", "batch_disabled", "migration_paused"
        };
        reasonKeys = Arrays.asList(reasons);

        String[] suspendReasonsArr = {"batch_disabled", "migration_paused"};
        suspendReasons = Arrays.asList(suspendReasonsArr);
    }

    /**
     * Builds a TaskContent from a content object. title must be a string, while list_id and
     * description are read with optString. The numeric keys are range-checked here, and
     * TaskContent's constructor then re-checks the id and text lengths.
     */
    public static TaskContent parseContent(Object value) {
        OutboxStore c = OutboxStore.wrap(value,
                "content", "list_id", "title", "description",
                "due_at", "priority", "sort_order", "annotation");

        String listId = c.optString("list_id");

        String title = c.getString("title");

        String description = c.optString("description");

        // due_at may be the null sentinel, meaning no due time. Otherwise it must be a whole
        // number between the bounds 0 and 2147483647 passed around the key.
        Long dueAt = c.isNullSentinel("due_at")
                ? null
                : Long.valueOf(c.getLongOrThrow(0,
                "due_at",
                2147483647));

        // Priority is bounded to 0..4 before the int cast, so the cast never truncates.
        int priority = (int) c.getLongOrThrow(0,
                "priority", 4);

        // sort_order is bounded to the full int range, so the (int) cast keeps the exact value.
        int sortOrder = (int) c.getLongOrThrow(-2147483648,
                "sort_order", 2147483647);

        UserAnnotation annotation = null;

        // A non-null annotation must be an object with telegram_user_id and display_name strings,
        // and it becomes a UserAnnotation.
        if (!c.isNullSentinel("annotation")) {
            OutboxStore ann = OutboxStore.wrap(
                    ((Map<?, ?>) c.store).get("annotation"),
                    "annotation",
                    "telegram_user_id",
                    "display_name");

            String telegramUserId = ann.getString(
                    "telegram_user_id");

            String displayName = ann.getString(
                    "display_name");

            annotation = new UserAnnotation(
                    telegramUserId,
                    displayName);
        }

        return new TaskContent(listId, title, description,
                dueAt, priority, sortOrder, annotation);
    }

    /**
     * Returns null only when the value is not a map, or when its error code is not a string of 1
     * to 80 code points. Every other defect still yields a badge, with valid set to false, reason
     * dropped, or details emptied.
     */
    public static WarningBadge parseError(Object value) {
        if (!(value instanceof Map<?, ?>)) {
            return null;
        }

        Map f = (Map<?, ?>) value;

        Object ev = f.get("error");

        if (!(ev instanceof String)) {
            return null;
        }

        String code = (String) ev;

        if (!isCodePointLengthInRange(1, 80, code)) {
            return null;
        }

        // A missing, non-string or malformed server_time is kept as null rather than thrown, which
        // later forces valid to false.
        Object st = f.get("server_time");
        String serverTime;
        if (st instanceof String) {
            try {
                serverTime = (String) st;
                Checks.checkTimestamp(serverTime, "server_time");
            } catch (InvalidWireValueException e) {
                serverTime = null;
            }
        } else {
            serverTime = null;
        }

        Object rv = f.get("reason");

        // A reason that is not a 1 to 80 code point string becomes null, and changeKind is then 0.
        // parseErrorDetails still sees the raw value in f and may reject it.
        String reason = rv instanceof String && isCodePointLengthInRange(1, 80, (String) rv) ? (String) rv : null;

        int changeKind = reason == null ? 0 : ProtocolStrings.parseChangeKind(reason);

        MenuItemHolder detail = parseErrorDetails(code, f);

        // The key set is copied so containsAll can test it against errorKeys. For example, an
        // extra key such as debug makes valid false while the badge is still returned.
        Set<String> set = new HashSet<>(f.keySet());

        // The instanceof test runs before the cast, so a missing or non-string message just makes
        // valid false. Otherwise the message may be 0 to 256 code points.
        boolean valid = errorKeys.containsAll(set) && f.get("message") instanceof String && isCodePointLengthInRange(0, 256, (String) f.get("message")) && serverTime != null && detail != null;

        // When detail is null the badge gets an empty field list and no effective time.
        return new WarningBadge(
                code,
                changeKind,
                serverTime,
                valid,
                reason,
                detail == null ? Collections.emptyList() : (List) detail.second,
                detail != null ? (String) detail.third : null,
                0);
    }

    /**
     * Checks that reason, effective_at and fields agree with the error code, and returns null at
     * the first mismatch. On success the holder's second slot is the field list (empty unless
     * reason is field_changed) and its third slot is effective_at or null, which is how parseError
     * reads them.
     */
    public static MenuItemHolder parseErrorDetails(String errorCode, Map<?, ?> f) {
        String reason;

        // An explicit JSON null reason counts as present and fails the instanceof test, so it
        // returns null rather than being treated as absent.
        if (f.containsKey("reason")) {
            Object r = f.get("reason");

            if (!(r instanceof String) || !reasonKeys.contains(r)) {
                return null;
            }

            reason = (String) r;

        } else {
            reason = null;
        }

        // Rules per code: tasks_unavailable allows no reason or a suspend reason;
        // tasks_consent_required needs reason withdrawn plus effective_at; tasks_conflict needs a
        // reason with a nonzero change kind; any other code must carry no reason. For example,
        // tasks_unavailable with reason withdrawn returns null.
        switch (errorCode) {
            case "tasks_unavailable":
                if (reason != null && !suspendReasons.contains(reason))
                    return null;
                break;

            case "tasks_consent_required":
                if (!"withdrawn".equals(reason) || !f.containsKey("effective_at"))
                    return null;
                break;

            case "tasks_conflict":
                if (reason == null || ProtocolStrings.parseChangeKind(reason) == 0)
                    return null;
                break;

            default:
                if (reason != null)
                    return null;
        }

        String effectiveAt = null;

        // effective_at is accepted only with tasks_consent_required, and only as a string that
        // passes the timestamp check.
        if (f.containsKey("effective_at")) {
            Object ea = f.get("effective_at");

            if (!"tasks_consent_required".equals(errorCode) || !(ea instanceof String)) {
                return null;
            }

            try {
                Checks.checkTimestamp((String) ea, "effective_at");
            } catch (InvalidWireValueException e) {
                return null;
            }

            effectiveAt = (String) ea;
        }

        List<TaskField> fields = Collections.emptyList();

        // fields must be present exactly when reason is field_changed. If the reason is
        // field_changed and fields is missing, parseFields(null) returns null and so does this
        // method.
        boolean fc = "field_changed".equals(reason);

        if (fc) {
            Object fv = f.get("fields");

            fields = parseFields(fv);

            if (fields == null) {
                return null;
            }
        } else if (f.containsKey("fields")) {
            return null;
        }

        return new MenuItemHolder(reason, fields, effectiveAt, false, 4);
    }

    // Accepts a non-empty list of known field names in strictly increasing field order; anything else yields null.
    private static List<TaskField> parseFields(Object value) {
        List<?> source;
        ArrayList<TaskField> fields;
        int index = 0;
        blocks:
        {
            if (value instanceof List<?>) {
                source = (List<?>) value;

                // A list longer than the number of TaskField values cannot be strictly increasing,
                // so it is rejected before any name is looked up.
                if (source.isEmpty() || source.size() > TaskField.values().length) {
                    break blocks;
                }
                fields = new ArrayList<>(source.size());
                while (index < source.size()) {
                    Object item = source.get(index);

                    TaskField f = null;

                    if (item instanceof String) {
                        String name = (String) item;

                        for (TaskField x : TaskField.values()) {
                            if (x.wireName.equals(name)) {
                                f = x;
                                break;
                            }
                        }
                    }

                    // Rejects unknown or non-string names, and any field whose ordinal is not
                    // above that of the entry ApiCodes.itemFromEnd(1, fields) picks from those
                    // already accepted.
                    if (f == null || !fields.isEmpty() &&
                            ((TaskField) ApiCodes.itemFromEnd(1, fields)).ordinal() >= f.ordinal()) {
                        break blocks;
                    }

                    fields.add(f);
                    index++;
                }

                return Collections.unmodifiableList(fields);
            }
        }
        return null;
    }

    /**
     * Gets the kind string that parseEntity dispatches on. It throws with at when value is not a
     * map, and with at plus .kind when kind is missing or not a string.
     */
    public static String requireKind(Object value, String at) {
        if (!(value instanceof Map<?, ?>)) {
            throw new InvalidWireValueException(at);
        }

        Object kv = ((Map<?, ?>) value).get("kind");

        if (!(kv instanceof String)) {
            throw new InvalidWireValueException(at.concat(".kind"));
        }

        return (String) kv;
    }

    /**
     * Parses a partial set of content fields into a map keyed by TaskField, in TaskField order,
     * leaving out fields whose key is absent. Value types follow what TaskContent.withChanges
     * casts each ordinal to: strings for 0 to 2, Long or null for 3, Integer for 4 and 5, and
     * UserAnnotation or null for the rest.
     */
    public static LinkedHashMap<TaskField, Object> parseFieldMap(
            Object value,
            String at) {
        // No keys go in the first list and every field name goes in the second, so any subset of
        // fields may appear; the containsKey test below skips the absent ones.
        OutboxStore v = new OutboxStore(value, at,
                Collections.emptyList(), fieldNames);

        Map<?, ?> m = (Map<?, ?>) v.store;

        LinkedHashMap<TaskField, Object> out = new LinkedHashMap<>();

        for (TaskField f : TaskField.values()) {
            String name = f.wireName;

            if (!m.containsKey(name)) {
                continue;
            }

            // Ordinals 0 and 2 are read with optString and ordinal 1 must be a string. Ordinal 3
            // is a null sentinel or 0..2147483647, ordinal 4 is 0..4, and ordinal 5 is the full
            // int range. Any later ordinal is parsed as an annotation object.
            switch (f.ordinal()) {
                case 0:
                case 2:
                    out.put(f, v.optString(name));

                    break;

                case 1:
                    out.put(f, v.getString(name));

                    break;

                case 3:
                case 4:
                case 5:
                    long longValue;

                    if (f.ordinal() == 3) {
                        if (v.isNullSentinel(name)) {
                            out.put(f, null);
                            continue;
                        }

                        longValue = v.getLongOrThrow(0, name, 2147483647);
                        // longValue is autoboxed to Long here, unlike the int casts below,
                        // matching the Long dueAt that parseContent produces.
                        out.put(f, longValue);
                        continue;
                    }

                    if (f.ordinal() == 4) {
                        longValue = v.getLongOrThrow(0, name, 4);
                        out.put(f, (int) longValue);

                    } else {
                        longValue = v.getLongOrThrow(-2147483648, name, 2147483647);
                        out.put(f, (int) longValue);
                    }

                    break;

                default:
                    UserAnnotation value1 = null;

                    if (!v.isNullSentinel(name)) {
                        OutboxStore ann = OutboxStore.wrap(m.get(name), "annotation", "telegram_user_id", "display_name");

                        value1 = new UserAnnotation(ann.getString("telegram_user_id"), ann.getString("display_name"));
                    }

                    out.put(f, value1);
                    break;
            }
        }

        return out;
    }

    /**
     * Dispatches on the ordinal that AccountStatusMapper gives for the parsed kind. Ordinal 0
     * becomes a ListShadow, 1 an Assignment, 2 a TaskShadowRecord, and any other ordinal a
     * RemovedItem holding only id and created_at.
     */
    public static SyncItem parseEntity(Object value, String at) {
        String kind = requireKind(value, at);

        switch (AccountStatusMapper.ordinal(ProtocolStrings.parseKind(kind))) {
            case 0:
                // members_revision is the only optional key here. It is read only when present,
                // otherwise the shadow gets null.
                OutboxStore m = new OutboxStore(value, at,
                        Arrays.asList(
                                "kind",
                                "id",
                                "revision",
                                "title",
                                "sort_order",
                                "created_at",
                                "updated_at"),
                        Collections.singletonList("members_revision"));

                String id = m.getString("id");

                String revision = m.getString("revision");

                String membersRevision = ((Map<?, ?>) m.store).containsKey("members_revision")
                        ? m.getString("members_revision")
                        : null;

                String title = m.getString("title");

                int sortOrder = (int) m.getLongOrThrow(-2147483648, "sort_order", 2147483647);

                String createdAt = m.getString("created_at");

                String updatedAt = m.getString("updated_at");

                return new ListShadow(
                        sortOrder,
                        id,
                        revision,
                        membersRevision,
                        title,
                        createdAt,
                        updatedAt);

            case 1:
                AnalyticsEvent invitation = null;

                m = OutboxStore.wrap(value, at,
                        "kind",
                        "id",
                        "revision",
                        "owner_tg_id",
                        "viewer_role",
                        "content",
                        "is_completed",
                        "completed_at",
                        "created_at",
                        "updated_at",
                        "assignment");

                Map<?, ?> values = (Map<?, ?>) m.store;

                // assignment may be the null sentinel. Otherwise its state must equal a
                // ProtocolStrings.pendingStateName for one of AccountStatusMapper.values(6), or
                // parsing fails with assignment.state before any task field is read.
                if (!m.isNullSentinel("assignment")) {
                    OutboxStore pending = OutboxStore.wrap(
                            values.get("assignment"),
                            "assignment",
                            "invitation_id",
                            "recipient_tg_id",
                            "state",
                            "expires_at");

                    String invitationId = pending.getString("invitation_id");

                    String recipientTgId = pending.getString("recipient_tg_id");

                    String state = pending.getString("state");

                    for (int r : AccountStatusMapper.values(6)) {
                        if (ProtocolStrings.pendingStateName(r).equals(state)) {
                            String invitationExpiresAt = pending.getString("expires_at");
                            invitation = new AnalyticsEvent(
                                    invitationId, r, recipientTgId, invitationExpiresAt);
                            break;
                        }
                    }

                    if (invitation == null)
                        throw new InvalidWireValueException("assignment.state");
                }

                id = m.getString("id");

                revision = m.getString("revision");

                String ownerTgId = m.getString("owner_tg_id");

                String viewerRole = m.getString("viewer_role");

                // content and the remaining fields are parsed only after the role matches. So a
                // bad role is reported as viewer_role even if content is also malformed.
                for (int r : AccountStatusMapper.values(2)) {
                    if (ProtocolStrings.roleName(r).equals(viewerRole)) {
                        TaskContent content = parseContent(
                                values.get("content"));

                        boolean completed = m.getBool("is_completed");

                        String completedAt = m.optString("completed_at");

                        createdAt = m.getString("created_at");

                        updatedAt = m.getString("updated_at");

                        return new Assignment(
                                id,
                                revision,
                                ownerTgId,
                                r,
                                content,
                                completed,
                                completedAt,
                                createdAt,
                                updatedAt,
                                invitation);
                    }
                }

                throw new InvalidWireValueException("viewer_role");

            case 2:
                m = OutboxStore.wrap(value, at,
                        "kind",
                        "id",
                        "task_id",
                        "task_revision",
                        "owner_tg_id",
                        "title",
                        "due_at",
                        "expires_at");

                id = m.getString("id");

                String taskId = m.getString("task_id");

                String taskRevision = m.getString("task_revision");

                ownerTgId = m.getString("owner_tg_id");

                title = m.getString("title");

                // Same due_at rule as parseContent: a null sentinel, or a number from 0 to
                // 2147483647.
                Long dueAt = m.isNullSentinel("due_at")
                        ? null
                        : Long.valueOf(m.getLongOrThrow(0,
                        "due_at",
                        2147483647));

                String expiresAt = m.getString("expires_at");

                return new TaskShadowRecord(
                        id,
                        taskId,
                        taskRevision,
                        ownerTgId,
                        title,
                        dueAt,
                        expiresAt);

            default:
                m = OutboxStore.wrap(value, at,
                        "kind",
                        "id",
                        "created_at");

                id = m.getString("id");

                createdAt = m.getString("created_at");

                return new RemovedItem(id, createdAt);
        }
    }

    /**
     * Checks a mutation receipt against the OutboxMutation it answers and returns a small
     * OutboxStore holding the resource id and revision. The mutation id and operation must equal
     * the request's. resource_kind must fit the operation: ordinals 0 to 2 expect list, 10 and 11
     * expect block, and all others expect task.
     */
    public static OutboxStore parseReceipt(
            Object value,
            OutboxMutation mutation) {
        OutboxStore receipt = OutboxStore.wrap(value,
                "receipt",
                "mutation_id",
                "operation",
                "outcome",
                "resource_kind",
                "resource_id",
                "resource_revision",
                "committed_at");

        String mutationId = receipt.getString("mutation_id");

        Checks.checkId(mutationId, "receipt.mutation_id");

        OperationKind operation = OperationKind.fromWireName(
                receipt.getString("operation"));

        String resourceKind = receipt.getString("resource_kind");

        // Resource kinds: 1 = list, 2 = task, 3 = block.
        int kind;

        // Searches the kind codes from AccountStatusMapper.values(3) for the one whose name equals
        // resource_kind. An unmatched name throws with receipt.resource_kind.
        kindSearch:
        {
            int[] kinds = AccountStatusMapper.values(3);

            for (int i = 0; i < kinds.length; i++) {
                int candidate = kinds[i];

                String kindName;

                if (candidate != 1) {
                    if (candidate != 2) {
                        if (candidate == 3) {
                            kindName = "block";
                        } else {
                            throw null;
                        }
                    } else {
                        kindName = "task";
                    }
                } else {
                    kindName = "list";
                }

                if (kindName.equals(resourceKind)) {
                    kind = candidate;
                    break kindSearch;
                }
            }

            throw new InvalidWireValueException("receipt.resource_kind");
        }

        String expectedMutationId = mutation.mutationId;

        Operation request = mutation.task;

        // These comparisons run only after the receipt's own fields have been read, so a malformed
        // receipt fails on that field first.
        if (!mutationId.equals(expectedMutationId)) {
            throw new InvalidWireValueException("receipt.mutation_id");
        }

        if (operation != request.kind) {
            throw new InvalidWireValueException("receipt.operation");
        }

        int ordinal = operation.ordinal();

        boolean listOperation = ordinal == 0 || ordinal == 1 || ordinal == 2;

        // Example: operation ordinal 1 needs kind 1 (list), ordinal 10 needs kind 3 (block), and
        // ordinal 5 needs kind 2 (task).
        if (kind != (listOperation ? 1 : ordinal == 10 || ordinal == 11 ? 3 : 2)) {
            throw new InvalidWireValueException("receipt.resource_kind");
        }

        String resourceId;
        String resourceRevision;

        // A block receipt's id is checked as a token, not as an id, and its revision must be the
        // null sentinel. Only SENDER_UNBLOCK also requires the id to equal request.getTaskId().
        if (kind == 3) {
            resourceId = receipt.getString("resource_id");

            Checks.checkToken(resourceId, "receipt.resource_id");

            if (operation == OperationKind.SENDER_UNBLOCK &&
                    !resourceId.equals(request.getTaskId())) {
                throw new InvalidWireValueException("receipt.resource_id");
            }

            if (!receipt.isNullSentinel("resource_revision")) {
                throw new InvalidWireValueException("receipt.resource_revision");
            }

            resourceRevision = null;
        } else {
            // List and task receipts must name the resource the request targeted and carry a
            // token-checked revision.
            resourceId = receipt.getString("resource_id");

            Checks.checkId(resourceId, "receipt.resource_id");

            if (!resourceId.equals(request.getTaskId())) {
                throw new InvalidWireValueException("receipt.resource_id");
            }

            resourceRevision = receipt.getString("resource_revision");

            Checks.checkToken(resourceRevision, "receipt.resource_revision");
        }

        // outcome must be committed or unchanged. Both outcomes take the same path: committed_at
        // is timestamp-checked, and only resourceId and resourceRevision are returned.
        String outcome = receipt.getString("outcome");

        int[] outcomes = AccountStatusMapper.values(2);

        for (int i = 0; i < outcomes.length; i++) {
            int candidate = outcomes[i];

            String outcomeName;

            if (candidate != 1) {
                if (candidate == 2) {
                    outcomeName = "unchanged";
                } else {
                    throw null;
                }
            } else {
                outcomeName = "committed";
            }

            if (outcomeName.equals(outcome)) {
                Checks.checkTimestamp(receipt.getString("committed_at"),
                        "receipt.committed_at");

                return new OutboxStore(
                        resourceId,
                        resourceRevision,
                        false,
                        11);
            }
        }

        throw new InvalidWireValueException("receipt.outcome");
    }

    /**
     * Only the mutation id is checked. A result for a different mutation throws with
     * result.mutation_id.
     */
    public static void checkResult(OutboxStore result, OutboxMutation mutation) {
        String mutationId = result.getString("mutation_id");

        Checks.checkId(mutationId, "result.mutation_id");

        if (!mutationId.equals(mutation.mutationId)) {
            throw new InvalidWireValueException("result.mutation_id");
        }
    }

    /**
     * Counts Unicode code points, so an emoji stored as a surrogate pair counts as 1 where
     * String.length() gives 2. Both bounds are inclusive.
     */
    public static boolean isCodePointLengthInRange(
            int min,
            int max,
            String value) {
        int count = value.codePointCount(0, value.length());

        return count >= min && count <= max;
    }

    /**
     * With bounds of 1 and 1, only schema_version 1 passes. Any other number, for example 2, fails
     * with schema_version.
     */
    public static void checkSchemaVersion(OutboxStore v) {
        long schemaVersion = v.getLongOrThrow(
                1, "schema_version", 1);

        if (schemaVersion != 1) {
            throw new InvalidWireValueException(
                    "schema_version");
        }
    }

    /**
     * One page of tasks/snapshot (kind 0) or tasks/changes (kind 1), as StringRef(limit, kind)
     * reads it for StateCallback: {"schema_version":1, "items" (snapshot) or "changes":[...],
     * "cursor", "has_more", "server_time"}. A snapshot item is an entity; a change is
     * {"action":"upsert","item":entity} or {"action":"delete","kind","id"}. items holds the
     * snapshot's entities or the changes, entries the changes to apply (an upsert for each
     * snapshot entity). More than limit rows throws. wire is the wire version the server answered
     * in, which the store keeps.
     */
    public static MultiAdapter parsePage(int kind, int limit, String body, Integer wire) {
        String rowsKey = kind == 0 ? "items" : "changes";
        // The limit goes through ItemCodec.checkLimit to JsonParser.parseBounded before any field
        // is checked, so the bound applies while the body is parsed.
        OutboxStore page = OutboxStore.wrap(JsonParser.parseBounded(ItemCodec.checkLimit(limit), body), "page",
                "schema_version", rowsKey, "cursor", "has_more", "server_time");
        checkSchemaVersion(page);
        String serverTime = page.getString("server_time");
        Checks.checkTimestamp(serverTime, "page.server_time");
        String cursor = page.getString("cursor");
        // The cursor must be 1 to 4096 characters long.
        Checks.checkLength(1, 4096, cursor, "page.cursor");
        List rows = page.getList(rowsKey);
        // Example: with limit 100, a page of 101 rows throws with page.items or page.changes.
        if (rows.size() > limit) {
            throw new InvalidWireValueException("page." + rowsKey);
        }
        ArrayList items = new ArrayList(rows.size());
        ArrayList entries = new ArrayList(rows.size());
        for (Object row : rows) {
            if (kind == 0) {
                SyncItem item = parseEntity(row, "item");
                items.add(item);
                // ChangeRecord action 1 is upsert and 2 is delete, matching the codes the changes
                // branch below uses.
                entries.add(new ChangeRecord(1, item.kind, item.id, item));
                continue;
            }
            // A non-map row, or one whose action is neither upsert nor delete, ends in the
            // change.action error.
            Object action = row instanceof Map ? ((Map<?, ?>) row).get("action") : null;
            ChangeRecord change;
            if ("upsert".equals(action)) {
                OutboxStore upsert = OutboxStore.wrap(row, "change", "action", "item");
                SyncItem item = parseEntity(((Map<?, ?>) upsert.store).get("item"), "change.item");
                change = new ChangeRecord(1, item.kind, item.id, item);
            } else if ("delete".equals(action)) {
                OutboxStore delete = OutboxStore.wrap(row, "change", "action", "kind", "id");
                String id = delete.getString("id");
                Checks.checkId(id, "change.id");
                // A delete carries no entity, only the kind and a checked id, so its item is null.
                change = new ChangeRecord(2, ProtocolStrings.parseKind(delete.getString("kind")), id, null);
            } else {
                throw new InvalidWireValueException("change.action");
            }
            items.add(change);
            entries.add(change);
        }
        MultiAdapter result = new MultiAdapter(kind);
        result.counter = wire;
        result.items = items;
        result.entries = entries;
        result.cursor = cursor;
        result.serverTime = serverTime;
        // has_more is stored as partial on the result.
        result.partial = page.getBool("has_more");
        return result;
    }

}
