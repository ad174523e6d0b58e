package localization;

import app.migration.DialogRecord;
import app.tasks4.ItemCodec;
import app.tasks4.ResolvedTask;

/**
 * Turns the local board into the values a migration sends, in the migration's normalization
 * locale: local times (ms) become wire instants no later than the migration start and a due time
 * whole seconds. Nothing is checked here; the operations built from the values check them.
 */
public final class Resolver {
    public final String locale;
    public final int kind;

    public Resolver(String locale, int kind) {
        this.locale = locale;
        this.kind = kind;
    }

    /** A folder keeps its position among the imported folders as its sort order; no creation time gives none. */
    public ResolvedTask resolveFolder(int folderIndex, long createdAtMillis, long sinceSeconds, String title) {
        String createdAt = createdAtMillis <= 0L ? null : instant(createdAtMillis, sinceSeconds);
        return new ResolvedTask(folderIndex, title, null, null, 0, createdAt, false, null);
    }

    public ResolvedTask resolveTask(DialogRecord task, int position, long sinceSeconds) {
        Long dueAt = task.dueAt == null ? null : Math.floorDiv(task.dueAt, 1000L);
        String completedAt = task.completed && task.completedAt != null ? instant(task.completedAt, sinceSeconds) : null;
        return new ResolvedTask(position, task.title, task.description, dueAt, task.priority,
                instant(task.createdAt, sinceSeconds), task.completed, completedAt);
    }

    private static String instant(long millis, long sinceSeconds) {
        return ItemCodec.formatInstant(Math.max(0L, Math.min(Math.floorDiv(millis, 1000L), sinceSeconds)));
    }
}
