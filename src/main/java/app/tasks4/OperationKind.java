/*
 * Lists each operation type with its wire name and the ordered names of its wire fields. The
 * fieldNames order lines up with Operation.toFields: TASK_PATCH lists task_id, set, expect, and
 * TaskPatch.toFields returns taskId, set, expect in that order.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum OperationKind {
    LIST_CREATE("list.create", "list_id", "title", "sort_order",
            "created_at"),
    LIST_UPDATE("list.update", "list_id", "base_revision", "title", "sort_order"),
    LIST_DELETE("list.delete", "list_id", "base_revision",
            "base_members_revision"),
    TASK_CREATE("task.create", "task_id", "content", "created_at",
            "is_completed", "completed_at"),
    TASK_UPDATE("task.update", "task_id", "base_revision", "content"),
    TASK_COMPLETE("task.complete", "task_id", "base_revision", "invitation_id", "is_completed"),
    TASK_DELETE("task.delete", "task_id", "base_revision"),
    INVITATION_REQUEST("invitation.request", "task_id", "base_revision",
            "invitation_id", "recipient_tg_id"),
    INVITATION_RESPOND("invitation.respond", "task_id", "base_revision",
            "invitation_id", "decision"),
    INVITATION_REVOKE("invitation.revoke", "task_id", "base_revision",
            "invitation_id"),
    SENDER_BLOCK("sender.block", "invitation_id"),
    SENDER_UNBLOCK("sender.unblock", "sender_tg_id"),
    TASK_PATCH("task.patch", "task_id", "set", "expect");

    public final String wireName;

    /** Names of the operation's fields, in order. */
    public final List<String> fieldNames;

    OperationKind(String wireName, String... fieldNames) {
        this.wireName = wireName;
        // The list is a read-only view over the varargs array, so callers cannot change a kind's
        // field names.
        this.fieldNames = Collections.unmodifiableList(Arrays.asList(fieldNames));
    }

    /**
     * A linear, exact and case-sensitive scan; "task.patch" gives TASK_PATCH. An unknown or null
     * name throws InvalidWireValueException rather than returning null.
     */
    public static OperationKind fromWireName(String name) {
        for (OperationKind kind : values()) {
            if (kind.wireName.equals(name)) return kind;
        }
        throw new InvalidWireValueException("operation.kind");
    }

    /** Whether this kind creates a new list or task. */
    public final boolean isCreate() {
        return this == LIST_CREATE || this == TASK_CREATE;
    }
}
