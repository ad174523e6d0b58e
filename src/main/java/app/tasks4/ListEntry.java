package app.tasks4;

import java.util.List;

/**
 * The state of one unsent mutation as the outbox reports it: its id, operation kind and target,
 * a status code (1 held … 12 another principal's), the error text and code, whether it was sent,
 * the operation (null while held), whether it came from the migration, and the conflicting fields.
 * TaskEntry keeps the latest one of its chain as its reminder.
 */
public final class ListEntry {
    public final String id;
    public final OperationKind kind;
    public final String targetId;
    public final int status;
    public final String reason;
    public final int detail;
    public final boolean locked;
    public final Operation operation;
    public final boolean archived;
    public final List conflictFields;

    public ListEntry(String id, OperationKind kind, String targetId, int status, String reason, int detail,
            boolean locked, Operation operation, boolean archived, List conflictFields) {
        this.id = id;
        this.kind = kind;
        this.targetId = targetId;
        this.status = status;
        this.reason = reason;
        this.detail = detail;
        this.locked = locked;
        this.operation = operation;
        this.archived = archived;
        this.conflictFields = conflictFields;
    }
}
