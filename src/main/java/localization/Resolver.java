package localization;

import app.migration.DialogRecord;
import app.tasks4.ItemCodec;
import app.tasks4.ResolvedTask;

/**
 * Turns the local board into what the cloud accepts, in the migration's normalization locale
 * ("uz", "ru", else English): local times (ms) become instants no later than the migration start,
 * due times whole seconds, and a blank title the locale's default.
 */
public final class Resolver {
    public final String locale;
    public final int kind;

    public Resolver(String locale, int kind) {
        this.locale = locale;
        this.kind = kind;
    }

    /** A folder keeps its position among the imported folders as its sort order. */
    public ResolvedTask resolveFolder(int folderIndex, long createdAtMillis, long sinceSeconds, String title) {
        String name = blank(title) ? ("uz".equals(locale) ? "Import qilingan ro\u02bbyxat"
                : "ru".equals(locale) ? "\u0418\u043c\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u043d\u044b\u0439 \u0441\u043f\u0438\u0441\u043e\u043a"
                : "Imported list") : title.trim();
        return new ResolvedTask(folderIndex, name, null, null, 0, instant(createdAtMillis, sinceSeconds), false, null);
    }

    public ResolvedTask resolveTask(DialogRecord task, int position, long sinceSeconds) {
        String title = blank(task.title) ? ("uz".equals(locale) ? "Nomsiz vazifa"
                : "ru".equals(locale) ? "\u0417\u0430\u0434\u0430\u0447\u0430 \u0431\u0435\u0437 \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044f"
                : "Untitled task") : task.title.trim();
        String description = blank(task.description) ? null : task.description;
        Long dueAt = task.dueAt == null ? null : Math.floorDiv(task.dueAt, 1000L);
        String completedAt = task.completed && task.completedAt != null ? instant(task.completedAt, sinceSeconds) : null;
        return new ResolvedTask(position, title, description, dueAt, task.priority, instant(task.createdAt, sinceSeconds), task.completed, completedAt);
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String instant(long millis, long sinceSeconds) {
        return ItemCodec.formatInstant(Math.max(0L, Math.min(Math.floorDiv(millis, 1000L), sinceSeconds)));
    }
}
