/*
 * Represents a task.patch operation that is validated when constructed. The task id is checked,
 * and both maps pass through checkFields into read-only maps ordered by TaskField declaration.
 * expect must name exactly the fields that set names. toFields returns taskId, set and expect in
 * the order TASK_PATCH lists its field names.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** task.patch: the fields to set and the values expected for the same fields. */
public final class TaskPatch extends Operation {
    public final String taskId;
    public final Map<TaskField, Object> set;
    public final Map<TaskField, Object> expect;

    public TaskPatch(String taskId, Map<TaskField, Object> set,
                     LinkedHashMap<TaskField, Object> expect) {
        super(OperationKind.TASK_PATCH);
        Checks.checkId(taskId, "task_id");
        this.taskId = taskId;
        this.set = checkFields("set", set);
        this.expect = checkFields("expect", expect);
        // Set equality ignores order; set {TITLE} with expect {TITLE, DESCRIPTION} throws with the
        // name "expect".
        if (!this.set.keySet().equals(this.expect.keySet())) {
            throw new InvalidWireValueException("expect");
        }
    }

    public static Map<TaskField, Object> checkFields(String name,
                                                      Map<TaskField, Object> map) {
        // Null or empty maps are rejected, so a patch always names at least one field.
        if (map == null || map.isEmpty()) {
            throw new InvalidWireValueException(name);
        }
        Map<TaskField, Object> out = new LinkedHashMap<>();
        // Walking TaskField.values() rather than the input gives a fixed declaration order, and
        // each stored value is whatever field.validate returns.
        for (TaskField field : TaskField.values()) {
            if (map.containsKey(field)) {
                out.put(field, field.validate(map.get(field), name));
            }
        }
        // A key not matched above, such as a null key, leaves the copy smaller than the input, and
        // that throws.
        if (out.size() != map.size()) {
            throw new InvalidWireValueException(name);
        }
        return Collections.unmodifiableMap(out);
    }

    @Override
    public final String getTaskId() { return taskId; }

    @Override
    public final List<Object> toFields() {
        return Arrays.asList(taskId, set, expect);
    }
}
