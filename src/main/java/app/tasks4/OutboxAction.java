/*
 * Runs one of four store operations picked by kind against an OutboxStore, using a clock value and
 * principal fixed at construction. Kind 0 doubles a consent back-off window, kind 1 finds the next
 * dispatchable outbox entry, kind 2 turns an in-flight invitation request into a
 * deferred-assignment meta record, and every other kind walks the principal's conflicted entries
 * and tries to resolve each one automatically. Resolution rebases the entry's operation on the
 * current shadow copy of its task or list, then deletes, rewrites or splits the outbox row, or
 * hands it to manual handling. Meta keys per task or invitation carry resend and auto-accept
 * markers across runs.
 */
package app.tasks4;

import app.analytics.AnalyticsEvent;
import app.scope.ScopeChecker;
import app.websocket.JsonScanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


public final class OutboxAction implements Computation {
    /**
     * Selects the branch of run: 0, 1 and 2 pick the fixed actions, and any other value runs
     * conflict resolution.
     */
    public final int kind;
    public final OutboxStore store;
    /**
     * Millisecond clock value used for every expiry and back-off calculation in one run, so all
     * checks in a pass agree.
     */
    public final long nowMs;
    /**
     * Matched against entry owners in conflict resolution and passed to isReady in kind 1; kind 2
     * instead uses it as the key for findMutation and compares it with the stored resend marker.
     */
    public final String principal;

    /**
     * Builds the kind-0 consent fence action; the argument order differs from the four-argument
     * constructor, where principal comes before the clock.
     */
    public OutboxAction(OutboxStore store, long nowMs, String principal) {
        this.kind = 0;
        this.store = store;
        this.nowMs = nowMs;
        this.principal = principal;
    }

    public OutboxAction(OutboxStore store, String principal, long nowMs, int kind) {
        this.kind = kind;
        this.store = store;
        this.principal = principal;
        this.nowMs = nowMs;
    }

    @Override // app.tasks4.Computation
    public final Object run() {
        int kind = this.kind;
        String principal = this.principal;
        OutboxStore db = this.store;
        long now = this.nowMs;
        switch (kind) {
            case 0:
                // Back-off starts at 30000 and each later call doubles the stored length up to
                // 900000, e.g. 30000 to 60000 to 120000, while 600000 doubles to 1200000 and is
                // capped at 900000.
                long previousFence = db.getLongMeta(0, "consent_fence_ms");
                long fence = 30000;
                if (previousFence > 0) {
                    fence = Math.min(900000L, previousFence * 2);
                }
                long fencedUntil = now + fence;
                // The window end and its length are stored separately, so the next call doubles
                // the length no matter when it happens.
                db.setLongMeta(fencedUntil, "consent_fenced_until");
                db.setLongMeta(fence, "consent_fence_ms");
                // Records the principal under consent_effective_at; the caller receives the window
                // end as a Long.
                db.setMeta("consent_effective_at", principal);
                return Long.valueOf(fencedUntil);
            case 1:
                ScopeChecker seenSet = new ScopeChecker();
                // Entries are checked in loadAll order and the first one that passes wins, so that
                // order decides dispatch priority.
                Iterator it = db.loadAll().iterator();
                while (it.hasNext()) {
                    OutboxEntry entry = (OutboxEntry) it.next();
                    // Migration-origin entries are never dispatched here; isReady sees only
                    // earlier entries in the scan, because the current one joins seenSet after the
                    // check.
                    boolean dispatchable = !"migration".equals(entry.origin) && OutboxStore.isReady(entry, principal, now, seenSet);
                    // Every scanned entry is added whether or not it was ready, so later readiness
                    // checks see blocked entries too.
                    seenSet.add(entry);
                    if (dispatchable) {
                        return entry;
                    }
                }
                // Null means nothing is ready to send.
                return null;
            case 2:
                // Only an InvitationRequest still in the sending state is converted; any other
                // match, or no match, leaves the store untouched and returns FALSE.
                OutboxEntry sending = db.findMutation(principal);
                if (sending != null && "sending".equals(sending.state) && (sending.operation instanceof InvitationRequest)) {
                    InvitationRequest request = (InvitationRequest) sending.operation;
                    String taskId = request.taskId;
                    // The outbox row is dropped, and the assignment then survives only as the meta
                    // record written below.
                    db.deleteMutation(sending);
                    String deferredKey = "assign_deferred." + taskId;
                    String recipientId = request.recipientId;
                    // Whole seconds, rounded down: now = 1700999 gives after = 1700.
                    long afterSeconds = Math.floorDiv(now, 1000L);
                    String replaces = sending.extra;
                    // Builds {"after":N,"to":"recipient"} and appends a "replaces" field only when
                    // the entry's extra value is non-null.
                    db.setMeta(deferredKey, "{\"after\":" + afterSeconds + ",\"to\":\"" + recipientId + '\"' + (replaces == null ? "" : util.StringFormatter.concat(",\"replaces\":\"", replaces, "\"")) + "}");
                    String resendKey = "assign_resend." + taskId;
                    // The resend marker is cleared only if it still names this mutation, so a
                    // marker written for another mutation of the task stays.
                    if (principal.equals(db.getMeta(resendKey))) {
                        db.setMeta(resendKey, null);
                    }
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                // Collects one outcome string per resolved entry or per rewritten group:
                // conflict_auto_resolved or conflict_manual.
                ArrayList results = new ArrayList();
                Iterator it2 = db.loadAll().iterator();
                // Raw SQL goes through the store's inner store object, cast to OutboxStore.
                OutboxStore sql = (OutboxStore) db.store;
                while (it2.hasNext()) {
                    OutboxEntry entry2 = (OutboxEntry) it2.next();
                    String state = entry2.state;
                    int autoResolutions = entry2.autoResolutions;
                    long seq = entry2.rowId;
                    String owner = entry2.principal;
                    String mutationId = entry2.mutationId;
                    String chain = entry2.invitationId;
                    Operation operation = entry2.operation;
                    // Only conflicted rows owned by this principal with the auto-resolve flag set
                    // are handled; the manual branch below clears their auto_resolve column.
                    if ("conflict".equals(state) && entry2.autoResolve && owner.equals(principal)) {
                        // A resend marker counts only when its stored value equals this entry's
                        // mutation id; otherwise resendKey is set to null so no marker is touched
                        // later.
                        String resendKey = (operation instanceof InvitationRequest)
                                ? "assign_resend." + ((InvitationRequest) operation).taskId
                                : null;
                        if (resendKey != null && !mutationId.equals(db.getMeta(resendKey))) {
                            resendKey = null;
                        }
                        // Auto-accept markers are written as "<mutationId>:<count>"; parseSuffixed
                        // splits them into text and position, and the marker is kept only when the
                        // text names this mutation.
                        String acceptKey = (operation instanceof ActionInfo)
                                ? "auto_accept." + ((ActionInfo) operation).invitationId
                                : null;
                        JsonScanner autoAccept = acceptKey != null ? JsonScanner.parseSuffixed(db.getMeta(acceptKey)) : null;
                        if (autoAccept == null || !autoAccept.text.equals(mutationId)) {
                            acceptKey = null;
                            autoAccept = null;
                        }
                        SyncPolicy policy;
                        // With a live auto-accept marker, the decision is either re-sent against
                        // the current invitation shadow or given up.
                        if (autoAccept != null) {
                            ActionInfo actionInfo = (ActionInfo) operation;
                            String invitationId = actionInfo.invitationId;
                            String taskId = actionInfo.taskId;
                            SyncItem invitationShadow = db.loadItem("shadow", "invitation", invitationId);
                            // Gives up when the decision is not 1, the count has reached 3, or the
                            // invitation shadow is missing, belongs to another task or has
                            // expired; a marker at position 3 therefore always takes
                            // SINGLE_POLICY.
                            if (actionInfo.decision != 1
                                    || autoAccept.position >= 3
                                    || !(invitationShadow instanceof TaskShadowRecord)
                                    || !((TaskShadowRecord) invitationShadow).taskId.equals(taskId)
                                    || Checks.parseTimestamp(
                                            ((TaskShadowRecord) invitationShadow).expiresAt,
                                            "instant") <= now) {
                                policy = SyncPolicy.SINGLE_POLICY;
                            } else {
                                // Re-issues an accept with decision 1 against the shadow's current
                                // task revision.
                                policy = SyncPolicy.of(new ResultGroup(new ActionInfo(
                                        taskId,
                                        1,
                                        ((TaskShadowRecord) invitationShadow).taskRevision,
                                        actionInfo.invitationId), null, null));
                            }
                        } else {
                            Assignment task = null;
                            // The chain value names the shadow: "task:abc" loads task abc and
                            // "list:xyz" loads list xyz, both prefixes being five characters long;
                            // a shadow of the wrong type counts as absent.
                            if (chain.startsWith("task:")) {
                                SyncItem taskShadow = db.loadItem("shadow", "task", chain.substring(5));
                                if ((taskShadow instanceof Assignment)) {
                                    task = (Assignment) taskShadow;
                                }
                            }
                            ListShadow list = null;
                            if (chain.startsWith("list:")) {
                                SyncItem listShadow = db.loadItem("shadow", "list", chain.substring(5));
                                if ((listShadow instanceof ListShadow)) {
                                    list = (ListShadow) listShadow;
                                }
                            }
                            // True only when a resend marker matched this entry.
                            boolean resend = resendKey != null;
                            try {
                                // extra holds the operation's recorded base: a parsed list base
                                // for list updates, and the assignee compared against for
                                // invitation requests.
                                String base = entry2.extra;
                                // The ordinal picks a per-operation rebase rule; each case casts
                                // operation to the type that ordinal carries.
                                switch (operation.kind.ordinal()) {
                                    case 1: {
                                        ListUpdateMutation update = (ListUpdateMutation) operation;
                                        Object[] listBase = ConflictRules.parseListBase(base);
                                        // DEFAULT_POLICY stays in force when the list shadow or a
                                        // parseable base is missing, or when either field has a
                                        // true three-way conflict.
                                        policy = SyncPolicy.DEFAULT_POLICY;
                                        if (list != null && listBase != null) {
                                            // three-way merge of title and position against the recorded base
                                            int currentPosition = list.sortOrder;
                                            String currentTitle = list.title;
                                            String baseTitle = (String) listBase[0];
                                            String title = update.title;
                                            // Title example: base "A", current "B", update "A"
                                            // gives "B" since nothing changed locally; update "C"
                                            // with current "B" conflicts and becomes null; with
                                            // current "A" or "C", update "C" is kept.
                                            if (Objects.equals(title, baseTitle)) {
                                                title = currentTitle;
                                            } else if (!Objects.equals(currentTitle, baseTitle) && !Objects.equals(currentTitle, title)) {
                                                title = null;
                                            }
                                            Integer basePosition = (Integer) listBase[1];
                                            Integer position = update.position;
                                            Integer mergedPosition = currentPosition;
                                            // Position follows the same rule, and an unchanged
                                            // update position keeps the current value, e.g. base
                                            // 2, update 2, current 5 gives 5.
                                            if (!position.equals(basePosition)) {
                                                if (!mergedPosition.equals(basePosition) && !mergedPosition.equals(position)) {
                                                    mergedPosition = null;
                                                } else {
                                                    mergedPosition = position;
                                                }
                                            }
                                            if (title != null && mergedPosition != null) {
                                                // If the merge equals what the shadow already shows,
                                                // nothing is left to send, so SINGLE_POLICY is
                                                // chosen.
                                                if (title.equals(currentTitle) && mergedPosition.intValue() == currentPosition) {
                                                    policy = SyncPolicy.SINGLE_POLICY;
                                                } else {
                                                    // The rebased update targets the current list
                                                    // revision and records the current title and
                                                    // position as its new base, with position written as
                                                    // a long.
                                                    ListUpdateMutation rebased = new ListUpdateMutation(update.listId, mergedPosition, list.revision, title);
                                                    String newBase = JsonParser.toJson(Arrays.asList(new Object[]{currentTitle, (long) currentPosition}));
                                                    policy = SyncPolicy.of(new ResultGroup(rebased, null, newBase));
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 2: {
                                        ListDeleteMutation delete = (ListDeleteMutation) operation;
                                        String listId = delete.listId;
                                        // With the list shadow gone, SINGLE_POLICY; otherwise the
                                        // delete is retried against the shadow's current revision,
                                        // carrying the original baseMembersRevision across.
                                        if (list == null) {
                                            policy = SyncPolicy.SINGLE_POLICY;
                                        } else {
                                            String revision = list.revision;
                                            String destination = delete.baseMembersRevision;
                                            ListDeleteMutation rebased = destination == null ? new ListDeleteMutation(listId, revision, null)
                                                    : new ListDeleteMutation(listId, revision, destination);
                                            policy = SyncPolicy.of(new ResultGroup(rebased, null, null));
                                        }
                                        break;
                                    }
                                    case 5: {
                                        TaskCompleteOperation complete = (TaskCompleteOperation) operation;
                                        boolean completed = complete.completed;
                                        // Without a task shadow the conflict goes to
                                        // DEFAULT_POLICY; if the task already has the wanted
                                        // completion state, SINGLE_POLICY.
                                        if (task == null) {
                                            policy = SyncPolicy.DEFAULT_POLICY;
                                            break;
                                        }
                                        AnalyticsEvent assignee = task.invitation;
                                        if (task.isCompleted == completed) {
                                            policy = SyncPolicy.SINGLE_POLICY;
                                            break;
                                        }
                                        String assigneeId;
                                        // Viewer role 1 sends the assignee only for an invitation
                                        // in state 2, or in state 1 and not yet expired, and null
                                        // otherwise; any other role needs state 2 or falls back to
                                        // DEFAULT_POLICY.
                                        if (task.viewerRole == 1) {
                                            if (assignee != null) {
                                                assigneeId = assignee.invitationId;
                                                int code = assignee.state;
                                                if (code != 2) {
                                                    if (code == 1) {
                                                        if (Checks.parseTimestamp(assignee.expiresAt, "instant") <= now) {
                                                            assigneeId = null;
                                                        }
                                                    } else {
                                                        assigneeId = null;
                                                    }
                                                }
                                            } else {
                                                assigneeId = null;
                                            }
                                        } else {
                                            if (assignee == null || assignee.state != 2) {
                                                policy = SyncPolicy.DEFAULT_POLICY;
                                                break;
                                            }
                                            assigneeId = assignee.invitationId;
                                        }
                                        // Rebuilds the completion against the task's current
                                        // revision with the assignee resolved above.
                                        policy = SyncPolicy.of(new ResultGroup(new TaskCompleteOperation(complete.taskId, task.revision, assigneeId, completed), null, null));
                                        break;
                                    }
                                    case 6:
                                        // A missing task shadow gives SINGLE_POLICY; an existing
                                        // one gives a strict mode-1 policy, which below deletes
                                        // the row and posts a delete_kept notice.
                                        policy = task == null ? SyncPolicy.SINGLE_POLICY : new SyncPolicy(1, Collections.emptyList(), true);
                                        break;
                                    case 7: {
                                        InvitationRequest request = (InvitationRequest) operation;
                                        // Re-sends only when the viewer has role 1 on an open task
                                        // and its live assignee is absent or still equals base;
                                        // the copy gets a fresh id and the current revision, and
                                        // keeps base as its label.
                                        if (task != null && task.viewerRole == 1 && !task.isCompleted) {
                                            AnalyticsEvent assignee = task.invitation;
                                            String currentAssignee = TaskSyncHelper.isLive(assignee, now) ? assignee.invitationId : null;
                                            if (currentAssignee == null || currentAssignee.equals(base)) {
                                                policy = SyncPolicy.of(new ResultGroup(new InvitationRequest(request.taskId, task.revision, ItemCodec.randomId(), request.recipientId), null, base));
                                                break;
                                            }
                                        }
                                        // Otherwise a matched resend marker gives SINGLE_POLICY,
                                        // and any other case DEFAULT_POLICY.
                                        policy = resend ? SyncPolicy.SINGLE_POLICY : SyncPolicy.DEFAULT_POLICY;
                                        break;
                                    }
                                    case 9: {
                                        TaskMutation mutation = (TaskMutation) operation;
                                        String assigneeId = mutation.invitationId;
                                        // SINGLE_POLICY unless the task's current invitation is
                                        // the one this mutation names, in state 1 or 2, for a
                                        // viewer with role 1; then it is rebased on the current
                                        // revision.
                                        policy = SyncPolicy.SINGLE_POLICY;
                                        if (task != null) {
                                            AnalyticsEvent assignee = task.invitation;
                                            if (task.viewerRole == 1 && assignee != null
                                                    && (assignee.invitationId).equals(assigneeId)) {
                                                int code = assignee.state;
                                                if (code == 1 || code == 2) {
                                                    policy = SyncPolicy.of(new ResultGroup(new TaskMutation(mutation.taskId, task.revision, assigneeId), null, null));
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 12:
                                        // Field-level patches are resolved by
                                        // TaskSyncHelper.diffTaskFields, which also receives the
                                        // entry.
                                        policy = TaskSyncHelper.diffTaskFields(entry2, (TaskPatch) operation, task);
                                        break;
                                    default:
                                        policy = SyncPolicy.DEFAULT_POLICY;
                                        break;
                                }
                            } catch (InvalidWireValueException ignored) {
                                policy = SyncPolicy.DEFAULT_POLICY;
                            }
                        }
                        int mode = policy.mode;
                        List items = policy.items;
                        // Mode 1 deletes the row, mode 2 rewrites it from the policy items, and
                        // every other mode hands it to manual resolution.
                        int outcome = mode - 1;
                        if (outcome == 0) {
                            // Deletes this row by seq, then lets promoteNextBase update the chain
                            // the row belonged to.
                            sql.executeUpdate("DELETE FROM outbox WHERE seq=?", seq);
                            db.promoteNextBase(chain);
                            if (policy.strict) {
                                db.insertNotice("delete_kept", entry2.taskId);
                            }
                            if (resendKey != null) {
                                db.setMeta(resendKey, null);
                            }
                            if (acceptKey != null) {
                                // Raises the marker's count to at least 3, so any later match on
                                // this mutation id fails the position check above and gives up.
                                db.setMeta(acceptKey, new StringBuilder(mutationId).append(':').append(Math.max(autoAccept.position, 3)).toString());
                            }
                            results.add("conflict_auto_resolved");
                        } else if (outcome != 1) {
                            // The row stays in place with auto_resolve cleared and is reported as
                            // manual.
                            sql.executeUpdate(
                                    "UPDATE outbox SET auto_resolve=NULL WHERE seq=?",
                                    seq);
                            results.add("conflict_manual");
                        } else {
                            // Each item becomes one outbox row: a group without conflicting
                            // entries returns to queued with error 0, and a group with entries
                            // stays in conflict with error 5; an empty list writes nothing and
                            // reports nothing.
                            for (int index = 0; index < items.size(); index++) {
                                ResultGroup group = (ResultGroup) items.get(index);
                                String newState = group.entries == null ? "queued" : "conflict";
                                int errorCode = group.entries == null ? 0 : 5;
                                // The first group rewrites the existing row in place under a fresh
                                // mutation id and a raised auto-resolution count; the resend
                                // marker follows the new id and the accept count rises by one,
                                // e.g. "m1:0" becomes "m2:1".
                                if (index == 0) {
                                    String newMutationId = ItemCodec.randomId();
                                    OutboxStore.rewriteMutation(
                                            this.store,
                                            entry2,
                                            newMutationId,
                                            group.source,
                                            newState,
                                            errorCode,
                                            group.entries,
                                            autoResolutions + 1,
                                            group.label);
                                    if (resendKey != null) {
                                        db.setMeta(resendKey, newMutationId);
                                    }
                                    if (acceptKey != null) {
                                        db.setMeta(acceptKey, new StringBuilder(newMutationId).append(':').append(autoAccept.position + 1).toString());
                                    }
                                } else {
                                    // Later groups become new sealed rows copying the entry's
                                    // principal, chain, list keys and origin, with error and
                                    // reason columns set only when the group still conflicts.
                                    String newMutationId = ItemCodec.randomId();
                                    Operation source = group.source;
                                    OutboxMutation outboxMutation = new OutboxMutation(owner, newMutationId, source);
                                    String entryPrincipal = entry2.principal;
                                    String kindName = source.kind.wireName;
                                    String resourceId = source.getTaskId();
                                    String entryChain = entry2.invitationId;
                                    String listKey = entry2.listKey;
                                    String sourceListKey = entry2.sourceListKey;
                                    String origin = entry2.origin;
                                    sql.execSql("INSERT INTO outbox(mutation_id,principal,kind,resource_id,chain,list_key,source_list_key,body,sealed,state,error,reason,origin,auto_resolutions,conflict_fields) VALUES(?,?,?,?,?,?,?,?,1,?,?,?,?,?,?)", new Object[]{newMutationId, entryPrincipal, kindName, resourceId, entryChain, listKey, sourceListKey, outboxMutation.payload.clone(), newState, errorCode == 0 ? null : "tasks_conflict", errorCode == 0 ? null : ProtocolStrings.changeName(errorCode), origin, Long.valueOf(autoResolutions + 1L), OutboxStore.joinFieldNames(group.entries)});
                                }
                                results.add(group.entries == null ? "conflict_auto_resolved" : "conflict_manual");
                            }
                        }
                    }
                }
                // Results follow the order in which entries were scanned.
                return results;
        }
    }
}
