package cloudimport;

import java.util.ArrayList;
import java.util.HashMap;

import app.legacyimport.Folder;
import app.legacyimport.Task;
import parsers.FolderParser;
import storage.ImportMapping;

/**
 * An import worked out for a user and cloud principal: the local snapshot, each folder's and
 * task's status (same order as the snapshot), the export it came from (null for the local lists)
 * and the time (ms) after which no item may be dated.
 */
public final class ImportPlan {
    /** The local lists as read: folders, tasks, the mappings already stored and the cloud ids known. */
    public static final class Snapshot {
        public final ArrayList<Folder> folders = new ArrayList<>();
        public final ArrayList<Task> tasks = new ArrayList<>();
        public final ArrayList<ImportMapping> mappings = new ArrayList<>();
        public final HashMap<String, String> cloudIds = new HashMap<>();
    }

    /** An exported file being imported: how its folders are read, and when it was exported (ms). */
    public static final class Source {
        public final FolderParser parser;
        public final long exportedAt;

        public Source(FolderParser parser, long exportedAt) {
            this.parser = parser;
            this.exportedAt = exportedAt;
        }

        /** A task of the file as a cloud task; an existing mapping keeps its sort order. */
        public TaskMutation buildTask(String cloudId, String parentCloudId, Task task, int sortOrder, ImportMapping mapping) throws ValidationException {
            return ImportUtils.buildTask(cloudId, parentCloudId, mapping == null ? sortOrder : mapping.sortOrder, task, exportedAt);
        }
    }

    public final long userId;
    public final String principal;
    public final Snapshot snapshot;
    public final ArrayList<FolderState> folderStates = new ArrayList<>();
    public final ArrayList<TaskState> taskStates = new ArrayList<>();
    public final Source source;
    public final long referenceTime;

    public ImportPlan(long userId, String principal, Snapshot snapshot, Source source, long referenceTime) {
        this.userId = userId;
        this.principal = principal;
        this.snapshot = snapshot;
        this.source = source;
        this.referenceTime = referenceTime;
    }
}
