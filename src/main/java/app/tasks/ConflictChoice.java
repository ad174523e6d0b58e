/*
 * Declares ten constants with no fields, constructors or methods of their own.
 */
package app.tasks;

public enum ConflictChoice {
    RETRY,
    APPLY_MINE,
    KEEP_MINE,
    DELETE_AGAIN,
    SAVE_AS_NEW,
    REPAIR_TASK,
    REPAIR_LIST,
    DISCARD,
    KEEP_SERVER,
    USE_OTHER;
}
