/*
 * Base for wire operations: each carries an OperationKind, its target id and its field values in
 * kind order. Equality and hashing use the kind plus BlockState.fieldsOf. The static factories
 * build a concrete operation and then run Checks on its text fields before returning it, so a
 * failing check throws and no operation is handed out.
 */
package app.tasks4;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Operation {
    public final OperationKind kind;

    public Operation(OperationKind kind) {
        this.kind = kind;
    }

    public boolean isPatch() { return this instanceof TaskPatch; }

    public static ListCreate newListOperation(String listId, int position,
                                        String title, String sortOrder) {
        ListCreate op = new ListCreate(listId, position, title,
                sortOrder);
        // Checked after construction, so a failing title throws and no operation is returned.
        Checks.checkShortText(100, 8192, op.title,
                "title");
        return op;
    }

    /**
     * Builds a ListUpdateMutation from a list id and base revision, then checks its title the same
     * way newListOperation does.
     */
    public static ListUpdateMutation newTaskOperation(String listId,
                                            int baseRevision, String title, String sortOrder) {
        ListUpdateMutation op = new ListUpdateMutation(listId,
                baseRevision, title, sortOrder);
        Checks.checkShortText(100, 8192, op.title,
                "title");
        return op;
    }

    public static TaskPatch newPatchOperation(String taskId, Map<TaskField, Object> set,
                                    LinkedHashMap<TaskField, Object> expect) {
        TaskPatch op = new TaskPatch(taskId, set, expect);
        // Iterates op.set, the copy TaskPatch already validated, not the caller's map; the expect
        // values get no text checks here.
        for (Map.Entry<TaskField, Object> f : op.set.entrySet()) {
            TaskField field = f.getKey();
            Object value = f.getValue();
            String pfx = "set." + field.wireName;
            // TITLE is checked whatever its value, DESCRIPTION and ANNOTATION only when non-null,
            // and for an annotation only its displayName.
            if (field == TaskField.TITLE) {
                Checks.checkShortText(200, 8192, (String) value, pfx);
            } else if (field == TaskField.DESCRIPTION && value != null) {
                Checks.checkLongText(4096, 16384, (String) value, pfx);
            } else if (field == TaskField.ANNOTATION && value != null) {
                UserAnnotation a = (UserAnnotation) value;
                Checks.checkShortText(256, 4096, a.displayName, pfx);
            }
        }
        return op;
    }

    @Override public final boolean equals(Object o) {
        if (!(o instanceof Operation)) return false;
        Operation x = (Operation) o;
        // Both the kind and the BlockState.fieldsOf results must match.
        return x.kind == kind
                && BlockState.fieldsOf(this).equals(BlockState.fieldsOf(x));
    }

    @Override public final int hashCode() {
        // Built from the same two inputs equals compares, so equal operations hash equally.
        return 31 * kind.hashCode() + BlockState.fieldsOf(this).hashCode();
    }

    /** Id of the object this operation targets. */
    public abstract String getTaskId();

    /** Wire field values, in the order of the kind's field names. */
    public abstract List<Object> toFields();
}
