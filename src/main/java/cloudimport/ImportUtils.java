package cloudimport;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import app.legacyimport.Task;
import app.tasks4.InvalidWireValueException;
import app.tasks4.TaskContent;
import app.tasks4.TaskCreateOperation;
import storage.ImportMapping;

/** Helpers of the cloud import. */
public final class ImportUtils {
    private ImportUtils() {
    }

    /** The stored mappings of one entity ("folder" or "task") by local key. */
    public static Map<String, ImportMapping> mappingsFor(ImportPlan.Snapshot snapshot, String entity) {
        Map<String, ImportMapping> byKey = new java.util.HashMap<>();
        for (ImportMapping mapping : snapshot.mappings) {
            if (entity.equals(mapping.entity)) {
                byKey.put(mapping.localKey, mapping);
            }
        }
        return byKey;
    }

    /**
     * The next sort order in a folder: 0 for its first task, then one more for each task seen.
     * counters keeps the count per folder.
     */
    public static int nextSortOrder(String folderId, Map counters) {
        Integer next = (Integer) counters.get(folderId);
        int value = next == null ? 0 : next;
        counters.put(folderId, value + 1);
        return value;
    }

    /**
     * A local time (ms) as wire text, to the second. A time after referenceTime (ms) can't be
     * sent and fails under the field's name.
     */
    public static String formatTime(long timeMs, String field, long referenceTime) throws ValidationException {
        if (timeMs > referenceTime) {
            throw new ValidationException(field);
        }
        return Instant.ofEpochMilli(timeMs).truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** A local task as a new cloud task in the parent list, at sortOrder. */
    public static TaskMutation buildTask(String cloudId, String parentCloudId, int sortOrder, Task task, long referenceTime) throws ValidationException {
        try {
            TaskContent content = new TaskContent(parentCloudId, task.title, task.description, task.dueAt, task.priority, sortOrder, null);
            String createdAt = task.createdAt <= 0L ? null : formatTime(task.createdAt, "created_at", referenceTime);
            String completedAt = task.completed && task.completedAt != null && task.completedAt > 0L
                    ? formatTime(task.completedAt, "completed_at", referenceTime) : null;
            return new TaskMutation(content, new TaskCreateOperation(cloudId, content, createdAt, task.completed, completedAt));
        } catch (InvalidWireValueException e) {
            throw new ValidationException(e.wireValue);
        }
    }
}
