/*
 * Immutable content of one task whose constructor checks the fields and throws
 * InvalidWireValueException named after the wire key. withChanges builds a modified copy that
 * passes through the same constructor. toValues gives the flat list on which equals and hashCode
 * are based, so two contents are equal exactly when all seven values, including the annotation's
 * two strings, match.
 */
package app.tasks4;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class TaskContent {

    public final String listId;

    public final String title;

    public final String description;

    public final Long dueAt;

    public final int priority;

    public final int sortOrder;

    public final UserAnnotation annotation;

    /**
     * list_id and description may be null. title must pass checkLength with 1 and 8192, due_at
     * must be 0 to 2147483647 when present, and priority must be 0 to 4. sortOrder and annotation
     * are stored as given.
     */
    public TaskContent(String listId, String title, String description,
                Long dueAt, int priority, int sortOrder,
                UserAnnotation annotation) {
        if (listId == null) {
            Pattern idPattern = Checks.ID_PATTERN;
            listId = null;

        } else {
            Checks.checkId(listId,
                    "content.list_id");
        }

        this.listId = listId;

        Checks.checkLength(1,
                8192, title, "content.title");

        this.title = title;

        if (description == null)
            description = null;
        else
            Checks.checkLength(0, 16384,
                    description, "content.description");

        this.description = description;

        if (dueAt != null) {
            if (dueAt < 0 ||
                    dueAt > 2147483647)
                throw new InvalidWireValueException(
                        "content.due_at");
        }

        if (priority < 0 || priority > 4) {
            throw new InvalidWireValueException(
                    "content.priority");
        }

        this.dueAt = dueAt;
        this.priority = priority;
        this.sortOrder = sortOrder;
        this.annotation = annotation;
    }

    /**
     * Starts from this content's values via TaskField.select, then overwrites each entry's slot
     * with the value TaskField.validate returns. Building a new TaskContent runs the constructor
     * checks again. A null map or a null key throws with set.
     */
    public final TaskContent withChanges(Map<TaskField, ?> set) {
        if (set == null)
            throw new InvalidWireValueException("set");

        TaskField[] fields = TaskField.values();

        Object[] values = new Object[fields.length];

        for (TaskField f : fields)
            values[f.ordinal()] = f.select(this);

        Iterator<? extends Map.Entry<TaskField, ?>> i = set.entrySet()
                .iterator();

        while (i.hasNext()) {
            Map.Entry<TaskField, ?> e = i.next();

            if (e.getKey() == null) {
                throw new InvalidWireValueException("set");
            }

            values[e.getKey().ordinal()] = e.getKey().validate(
                    e.getValue(), "set");
        }

        return new TaskContent(
                (String) values[0], (String) values[1], (String) values[2], (Long) values[3],
                (Integer) values[4], (Integer) values[5], (UserAnnotation) values[6]);
    }

    /**
     * The annotation is flattened to a two-element list, so comparison goes by its strings rather
     * than by UserAnnotation's own equals.
     */
    public final List<?> toValues() {
        Object[] values;
        List<Object> annotation;

        if (this.annotation == null) {
            annotation = null;
        } else {
            annotation = Arrays.asList(
                    this.annotation.telegramUserId,
                    this.annotation.displayName);
        }

        values = new Object[]{
                listId, title, description, dueAt, priority, sortOrder, annotation
        };

        return Arrays.asList(values);
    }

    /**
     * Applies the paired limits from Checks to title, description and annotation display name. The
     * constructor does not call this method.
     */
    public final void validate() {
        Checks.checkTextLimits(200, 8192,
                title, "content.title");

        if (description != null)
            Checks.checkLongTextLimits(4096, 16384,
                    description, "content.description");

        if (annotation != null)
            Checks.checkTextLimits(256, 4096,
                    annotation.displayName, "annotation.display_name");
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TaskContent &&
                toValues().equals(((TaskContent) o).toValues());
    }

    @Override
    public final int hashCode() {
        return toValues().hashCode();
    }
}
