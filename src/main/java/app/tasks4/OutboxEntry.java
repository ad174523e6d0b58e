/*
 * Builds an immutable view of one outbox row from a positional array of 26 columns (indices 0–25)
 * and ties it to its decoded mutation. Integer columns arrive as Long and become booleans (nonzero
 * is true), ints or longs. Column 12 is parsed into errorCode, and column 22 into a list of
 * TaskField values. Two fields are plain aliases: targetKey repeats listKey and sourceKey repeats
 * sourceListKey. The constructor ends with an integrity check, so an entry exists only when the
 * row's kind, task id and mutation id agree with the mutation.
 */
package app.tasks4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OutboxEntry {
    public final boolean fromServer;
    public final Operation operation;
    public final OutboxMutation outbox;
    public final long rowId;
    public final Long serverVersion;
    public final String mutationId;
    public final String principal;
    public final String kind;
    /** The chain column: the list or task whose mutations are sent in order. */
    public final String invitationId;
    public final String listKey;
    public final String targetKey;
    public final boolean flagged;
    public final String baseRevision;
    public final String state;
    public final boolean locked;
    public final String lastError;
    public final int errorCode;
    public final int status;
    public final long notBefore;
    public final String checksum;
    public final String sourceListKey;
    public final String sourceKey;
    public final String origin;
    public final int counter;
    public final int autoResolutions;
    public final boolean autoResolve;
    public final List lockedFields;
    public final String detail;
    public final String extra;
    public final String taskId;

    /**
     * The row layout is fixed by index. A Long column holding null fails on unboxing with a
     * NullPointerException, and a column of the wrong type fails its cast.
     */
    public OutboxEntry(Object[] row, OutboxMutation outboxMutation) {
        int changeKind;
        this.rowId = ((Long) row[0]).longValue();
        this.mutationId = (String) row[1];
        this.principal = (String) row[2];
        this.kind = (String) row[3];
        this.taskId = (String) row[4];
        this.invitationId = (String) row[5];
        this.listKey = (String) row[6];
        this.targetKey = this.listKey;
        // Any nonzero value counts as true, so 1 and 2 both set flagged.
        this.flagged = ((Long) row[7]).longValue() != 0;
        this.baseRevision = (String) row[8];
        this.state = (String) row[9];
        this.locked = ((Long) row[10]).longValue() != 0;
        this.lastError = (String) row[11];
        // errorCode receives the parsed reason; a null column gives 0.
        Object rawChangeKind = row[12];
        if (rawChangeKind == null) {
            changeKind = 0;
        } else {
            changeKind = ProtocolStrings.parseChangeKind((String) rawChangeKind);
        }
        this.errorCode = changeKind;
        this.status = ((Long) row[13]).intValue();
        this.notBefore = ((Long) row[14]).longValue();
        this.checksum = (String) row[15];
        this.sourceListKey = (String) row[16];
        this.sourceKey = this.sourceListKey;
        this.detail = (String) row[17];
        this.origin = (String) row[18];
        this.counter = ((Long) row[19]).intValue();
        this.autoResolutions = ((Long) row[20]).intValue();
        // Only the exact string "pending" enables autoResolve; null or any other value leaves it
        // false.
        this.autoResolve = "pending".equals(row[21]);
        String fieldList = (String) row[22];
        // A null or empty column takes the shared empty list and skips parsing altogether.
        if (fieldList == null || fieldList.isEmpty()) {
            this.lockedFields = Collections.EMPTY_LIST;
        } else {
            ArrayList parsed = new ArrayList();
            // Each comma-separated name is matched by a linear scan over TaskField.values()
            // against wireName, e.g. a column "a,b" yields two fields. One unknown name rejects
            // the whole row with InvalidWireValueException("field").
            for (String name : fieldList.split(",")) {
                TaskField[] values = TaskField.values();
                int length = values.length;
                int i = 0;
                TaskField field;
                while (true) {
                    if (i >= length) {
                        field = null;
                        break;
                    }
                    field = values[i];
                    if (field.wireName.equals(name)) {
                        break;
                    }
                    i++;
                }
                if (field != null) {
                    parsed.add(field);
                } else {
                    throw new InvalidWireValueException("field");
                }
            }
            // The list is wrapped as unmodifiable, so callers cannot change it through the public
            // final field.
            this.lockedFields = Collections.unmodifiableList(parsed);
        }
        this.extra = (String) row[23];
        this.fromServer = ((Long) row[24]).longValue() != 0;
        this.serverVersion = (Long) row[25];
        this.outbox = outboxMutation;
        Operation operation = outboxMutation.task;
        this.operation = operation;
        // If the stored kind, task id or mutation id differs from the mutation's operation kind
        // wireName, getTaskId() or mutationId, construction fails with "outbox_integrity". A null
        // column compares unequal and fails the same way.
        if (!operation.kind.wireName.equals(this.kind) || !operation.getTaskId().equals(this.taskId) || !outboxMutation.mutationId.equals(this.mutationId)) {
            throw new IllegalStateException("outbox_integrity");
        }
    }
}
