/*
 * Validates a task and saves it, inserting a new row when taskId is null and updating the existing
 * row otherwise. Input checks, and for creation the feature check, run before any database access.
 * The task and folder existence checks and the write then share one transaction, so a thrown error
 * leaves the tasks table unchanged.
 */
package app.migration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.autolink.ProAccount;

import java.util.UUID;

import app.support.TextValidator;
import app.premium.PolicyManager;
import app.premium.SecureAction;

public final class TaskSaver implements DbAction {
    public final TaskStore database;
    public final String title;
    public final String description;
    public final Long dueAt;
    public final int priority;
    public final String folderId;
    public final String taskId;
    public final int accountId;
    public final boolean completed;

    public TaskSaver(TaskStore database, String title, String description, Long dueAt, int priority, String folderId, String taskId, int accountId, boolean completed) {
        this.database = database;
        this.title = title;
        this.description = description;
        this.dueAt = dueAt;
        this.priority = priority;
        this.folderId = folderId;
        this.taskId = taskId;
        this.accountId = accountId;
        this.completed = completed;
    }

    @Override
    public final Object run() {
        TaskStore store = database;
        String title = this.title;
        String description = this.description;
        Long dueAt = this.dueAt;
        int priority = this.priority;
        String folderId = this.folderId;
        String taskId = this.taskId;
        int accountId = this.accountId;
        boolean completed = this.completed;
        // These two results are discarded here. The same calls run again when the row values are
        // built, after the existence checks.
        TextValidator.validateTitle(200, title);
        TextValidator.normalizeDescription(description);
        // Priority must be 0 to 4 inclusive, and a due time, when given, must be positive. For
        // example, priority 5 or dueAt 0 throws invalid_task.
        if (priority < 0 || priority > 4 || (dueAt != null && dueAt <= 0)) throw new IllegalArgumentException("invalid_task");
        if (folderId == null) throw new IllegalArgumentException("Folder required");
        if (taskId == null) {
            // Creating a new task requires the feature; fall back to the account check if the policy lookup fails.
            boolean features;
            // When sharedTarget is null, the policy lookup is skipped and only the account feature
            // flag decides.
            if (TaskStore.sharedTarget != null) {
                try {
                    // Only a status of exactly 1 allows creation. Any other returned status denies
                    // without consulting the account flag, which is used only when the lookup
                    // throws.
                    features = PolicyManager.resolveStatus(accountId, SecureAction.CREATE_TASK) == 1;
                } catch (RuntimeException ignored) {
                    features = ProAccount.forAccount(accountId).isFeatureEnabled(3);
                }
            } else {
                features = ProAccount.forAccount(accountId).isFeatureEnabled(3);
            }
            if (!(features)) throw new AppException(ErrorCode.PRO_REQUIRED);
        }
        SQLiteDatabase db = store.database.getWritableDatabase();
        long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            // Marking a task complete stamps the current time, and an incomplete task stores null.
            Long completedAt = completed ? now : null;
            if (taskId != null) {
                try (Cursor cursor = db.rawQuery("SELECT completed,completed_at FROM tasks WHERE id=?", new String[]{taskId})) {
                    if (!cursor.moveToFirst()) throw new AppException(ErrorCode.NOT_FOUND);
                    // Re-saving a task that is already completed keeps its original timestamp.
                    // Example: a stored completed=1 with completed_at=1000 keeps 1000 instead of
                    // now.
                    if (completed && cursor.getInt(0) != 0 && !cursor.isNull(1)) completedAt = cursor.getLong(1);
                }
            }
            // The target folder is checked on every save, so an unknown folderId fails with
            // NOT_FOUND before anything is written.
            try (Cursor cursor = db.rawQuery("SELECT id FROM folders WHERE id=?", new String[]{folderId})) {
                if (!cursor.moveToFirst()) throw new AppException(ErrorCode.NOT_FOUND);
            }
            ContentValues values = new ContentValues();
            values.put("folder_id", folderId);
            values.put("title", TextValidator.validateTitle(200, title));
            values.put("description", TextValidator.normalizeDescription(description));
            // A null dueAt stores SQL NULL, which clears any earlier due time on update.
            values.put("due_at", dueAt);
            values.put("priority", priority);
            values.put("completed", completed ? 1 : 0);
            values.put("completed_at", completedAt);
            values.put("updated_at", now);
            if (taskId == null) {
                // New ids are random UUID strings, and on insert created_at equals updated_at.
                values.put("id", UUID.randomUUID().toString());
                values.put("created_at", now);
                db.insertOrThrow("tasks", null, values);
            } else {
                // An update leaves id and created_at untouched. A changed-row count other than one
                // becomes NOT_FOUND.
                if (db.update("tasks", values, "id=?", new String[]{taskId}) != 1) {
                    throw new AppException(ErrorCode.NOT_FOUND);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return null;
    }
}
