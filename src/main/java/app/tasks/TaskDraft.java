/*
 * Holds a working copy of a task's fields next to the TaskContent it started from in base, and
 * compares, merges and rebuilds them field by field. differs drives the rest: hasChanges,
 * buildContent and merge all ask it whether a field was edited relative to base, so base must be a
 * TaskContent for those calls. merge takes server values for unedited fields and advances base,
 * after which buildContent yields content that combines both sides. Kind 1 instead reads base,
 * notes, title, listId, priority and assignee as classes, names and modifier bits to print a
 * member signature, and reuses deadline as its cache.
 */
package app.tasks;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.reflect.Modifier;
import java.util.EnumSet;
import java.util.Objects;

import app.folders.TaskTextUtils;
import app.reflect.SignatureStyle;
import app.tasks4.TaskContent;
import app.tasks4.UserAnnotation;

import org.telegram.messenger.t9_2;

/**
 * Kind 0 holds an editable copy of a task next to the version it was based on.
 * Kind 1 reuses the same fields to describe a member signature rendered by {@link #toString()}.
 */
public final class TaskDraft {
    /**
     * Static, so shared by every instance. It is cleared for good when a cache cannot be created,
     * after which signatures are rebuilt on every call.
     */
    public static boolean cacheEnabled = true;
    public final int kind;
    public Object base;
    public Object listId;
    public Serializable title;
    public Object notes;
    public Object deadline;
    public int priority;
    public Object assignee;

    /** Returns true when the local value of the field differs from the given task. */
    public final boolean differs(TaskField fieldType, TaskContent server) {
        // Depends on TaskField declaration order: 0 list, 1 title, 2 notes, 3 deadline, 4
        // priority, and anything else assignee.
        int ordinal = fieldType.ordinal();
        boolean equal;
        if (ordinal == 0) {
            equal = Objects.equals((String) this.listId, server.listId);
        } else if (ordinal == 1) {
            // getTitle never returns null; it gives the base title when unchanged and the
            // sanitized text otherwise.
            equal = getTitle().equals(server.title);
        } else if (ordinal == 2) {
            String localNotes = getNotes();
            String serverNotes = server.description;
            // Blank notes on both sides count as unchanged.
            boolean bothEmpty = (localNotes == null || TaskTextUtils.trimText(localNotes).isEmpty())
                    && (serverNotes == null || TaskTextUtils.trimText(serverNotes).isEmpty());
            // Otherwise getNotes is compared: unchanged notes give the base value itself, and
            // whitespace-only notes give null.
            equal = bothEmpty || Objects.equals(localNotes, serverNotes);
        } else if (ordinal == 3) {
            equal = Objects.equals((Long) this.deadline, server.dueAt);
        } else if (ordinal == 4) {
            return this.priority != server.priority;
        } else {
            equal = Objects.equals((UserAnnotation) this.assignee, server.annotation);
        }
        return !equal;
    }

    public final boolean hasChanges() {
        TaskField[] fields = TaskField.values();
        for (TaskField field : fields) {
            // Compares against base, not a server copy, so this reports local edits only.
            if (differs(field, (TaskContent) this.base)) {
                return true;
            }
        }
        return false;
    }

    /** Combines the locally changed fields with the given task; a moved task takes the given sort order. */
    public final TaskContent buildContent(TaskContent server, int movedSortOrder) {
        TaskContent original = (TaskContent) this.base;
        // A move counts only when the list was edited locally and the edit also differs from the
        // server's list. For example, base A, draft B and server B is not a move, so the server's
        // sort order is kept.
        boolean moved = differs(TaskField.LIST, original) && !Objects.equals((String) this.listId, server.listId);
        // Each field takes the local value when it was edited relative to base and the server
        // value otherwise, so server edits to untouched fields are kept.
        String newListId = differs(TaskField.LIST, (TaskContent) this.base) ? (String) this.listId : server.listId;
        String newTitle = differs(TaskField.TITLE, (TaskContent) this.base) ? getTitle() : server.title;
        String newNotes = differs(TaskField.NOTES, (TaskContent) this.base) ? getNotes() : server.description;
        Long newDeadline = differs(TaskField.DEADLINE, (TaskContent) this.base) ? (Long) this.deadline : server.dueAt;
        int newPriority = differs(TaskField.PRIORITY, (TaskContent) this.base) ? this.priority : server.priority;
        int newSortOrder = moved ? movedSortOrder : server.sortOrder;
        UserAnnotation newAssignee = differs(TaskField.ASSIGNEE, (TaskContent) this.base)
                ? (UserAnnotation) this.assignee : server.annotation;
        return new TaskContent(newListId, newTitle, newNotes, newDeadline, newPriority, newSortOrder, newAssignee);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 1:
                SignatureStyle style = SignatureStyle.standard;
                return buildSignature();
            default:
                return super.toString();
        }
    }

    public TaskDraft(TaskContent taskContent) {
        this.kind = 0;
        this.base = taskContent;
        this.listId = taskContent.listId;
        this.title = taskContent.title;
        String str = taskContent.description;
        // A null description is stored as an empty string; getNotes maps an unchanged empty string
        // back to the base value, including null.
        this.notes = str == null ? "" : str;
        this.deadline = taskContent.dueAt;
        this.priority = taskContent.priority;
        this.assignee = taskContent.annotation;
    }

    public final String getNotes() {
        String str = (String) this.notes;
        if (str == null) {
            str = "";
        }
        String baseNotes = ((TaskContent) this.base).description;
        if (str.equals(baseNotes != null ? baseNotes : "")) {
            return ((TaskContent) this.base).description;
        }
        // Whitespace-only edited notes are reported as null.
        if (TaskTextUtils.trimText(str).isEmpty()) {
            return null;
        }
        return str;
    }

    public final String getTitle() {
        String str = (String) this.title;
        if (str != null) {
            // An unchanged title returns the base instance. An edited title is sanitized, falling
            // back to the raw text when sanitize returns null. A null title gives an empty string.
            if (str.equals(((TaskContent) this.base).title)) {
                return ((TaskContent) this.base).title;
            }
            String sanitized = TaskTextUtils.sanitize((String) this.title);
            return sanitized != null ? sanitized : (String) this.title;
        }
        return "";
    }

    public final String buildSignature() {
        SignatureStyle style = SignatureStyle.standard;
        String str = null;
        // The rendered text is cached in the first slot of a softly referenced array.
        if (cacheEnabled) {
            // The first call only creates the cache holder, so the first signature is always built
            // fresh.
            t9_2 cache = (t9_2) this.deadline;
            if (cache == null) {
                try {
                    t9_2 newCache = new t9_2(27);
                    // The soft reference lets the array be reclaimed under memory pressure; it is
                    // recreated when the next result is stored.
                    newCache.b = new SoftReference(new String[3]);
                    this.deadline = newCache;
                } catch (Throwable unused) {
                    cacheEnabled = false;
                }
            } else {
                String[] strArr = (String[]) ((SoftReference) cache.b).get();
                if (strArr != null) {
                    str = strArr[0];
                }
            }
        }
        if (str == null) {
            StringBuffer stringBuffer = new StringBuffer();
            // priority holds reflection modifier bits. For example, 9 renders as "public static "
            // when modifiers are included.
            int modifiers = this.priority;
            if (modifiers != -1) {
                String prefix = "";
                if (style.includeModifiers) {
                    String modifier = Modifier.toString(modifiers);
                    if (modifier.length() != 0) {
                        prefix = modifier.concat(" ");
                    }
                }
                stringBuffer.append(prefix);
                if (style.verbose) {
                    ((Class) this.base).getClass();
                    Class cls = (Class) this.base;
                    stringBuffer.append(SignatureStyle.typeName(cls.getName(), cls, style.shortTypeNames));
                }
                if (style.verbose) {
                    stringBuffer.append(" ");
                }
                ((Class) this.notes).getClass();
                Class cls2 = (Class) this.notes;
                // A missing declaring type name is filled from the declaring class and kept for
                // later calls.
                if (((String) this.title) == null) {
                    cls2.getClass();
                    this.title = ((Class) this.notes).getName();
                }
                stringBuffer.append(SignatureStyle.typeName((String) this.title, cls2, style.shortDeclaringTypeNames));
                stringBuffer.append(".");
                ((String) this.listId).getClass();
                stringBuffer.append((String) this.listId);
                Class[] clsArr = (Class[]) this.assignee;
                // The compact form hides parameter types: "()" when there are none and "(..)" for
                // any count above zero.
                if (!style.verbose) {
                    if (clsArr.length == 0) {
                        stringBuffer.append("()");
                    } else {
                        stringBuffer.append("(..)");
                    }
                } else {
                    stringBuffer.append("(");
                    int length = clsArr.length;
                    int i2 = 0;
                    while (i2 < length) {
                        // Parameters are joined with ", ", each rendered through typeName.
                        if (i2 > 0) {
                            stringBuffer.append(", ");
                        }
                        Class cls3 = clsArr[i2];
                        stringBuffer.append(SignatureStyle.typeName(cls3.getName(), cls3, style.shortTypeNames));
                        i2++;
                    }
                    stringBuffer.append(")");
                }
                str = stringBuffer.toString();
            } else {
                throw null;
            }
        }
        // Writes the result to slot 0, replacing the array if it was reclaimed since the lookup.
        if (cacheEnabled) {
            t9_2 cache = (t9_2) this.deadline;
            String[] strArr2 = (String[]) ((SoftReference) cache.b).get();
            if (strArr2 == null) {
                strArr2 = new String[3];
                cache.b = new SoftReference(strArr2);
            }
            strArr2[0] = str;
        }
        return str;
    }

    public TaskDraft(int kind) {
        this.kind = kind;
    }

    /**
     * Takes over the fields of the given task that were not changed locally and returns the fields taken over.
     */
    public final EnumSet<TaskField> merge(TaskContent taskContent) {
        // Local edits are collected before any field changes, so every check below sees the draft
        // as it was before the merge.
        EnumSet<TaskField> localChanges = EnumSet.noneOf(TaskField.class);
        for (TaskField taskField : TaskField.values()) {
            if (differs(taskField, (TaskContent) this.base)) {
                localChanges.add(taskField);
            }
        }
        EnumSet<TaskField> applied = EnumSet.noneOf(TaskField.class);
        TaskField listField = TaskField.LIST;
        // Each field with no local edit takes the incoming value when it differs and is added to
        // the returned set.
        if (!localChanges.contains(listField) && !Objects.equals((String) this.listId, taskContent.listId)) {
            this.listId = taskContent.listId;
            applied.add(listField);
        }
        TaskField titleField = TaskField.TITLE;
        if (!localChanges.contains(titleField) && !taskContent.title.equals(((TaskContent) this.base).title)) {
            this.title = taskContent.title;
            applied.add(titleField);
        }
        TaskField notesField = TaskField.NOTES;
        if (!localChanges.contains(notesField) && !Objects.equals(taskContent.description, ((TaskContent) this.base).description)) {
            String str = taskContent.description;
            this.notes = str == null ? "" : str;
            applied.add(notesField);
        }
        TaskField deadlineField = TaskField.DEADLINE;
        if (!localChanges.contains(deadlineField) && !Objects.equals((Long) this.deadline, taskContent.dueAt)) {
            this.deadline = taskContent.dueAt;
            applied.add(deadlineField);
        }
        TaskField priorityField = TaskField.PRIORITY;
        if (!localChanges.contains(priorityField) && this.priority != taskContent.priority) {
            this.priority = taskContent.priority;
            applied.add(priorityField);
        }
        TaskField assigneeField = TaskField.ASSIGNEE;
        if (!localChanges.contains(assigneeField) && !Objects.equals((UserAnnotation) this.assignee, taskContent.annotation)) {
            this.assignee = taskContent.annotation;
            applied.add(assigneeField);
        }
        TaskContent original = (TaskContent) this.base;
        // base becomes the incoming content, except that locally edited fields keep their old base
        // values so they still count as edits afterwards. For example, base title X, draft Y and
        // incoming Z leave base X and draft Y. Sort order always comes from the incoming content.
        this.base = new TaskContent(
                localChanges.contains(listField) ? original.listId : taskContent.listId,
                localChanges.contains(titleField) ? original.title : taskContent.title,
                localChanges.contains(notesField) ? original.description : taskContent.description,
                localChanges.contains(deadlineField) ? original.dueAt : taskContent.dueAt,
                localChanges.contains(priorityField) ? original.priority : taskContent.priority,
                taskContent.sortOrder,
                (localChanges.contains(assigneeField) ? original : taskContent).annotation);
        return applied;
    }
}
