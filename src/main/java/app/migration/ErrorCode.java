package app.migration;

/**
 * Why an action on the local Tasks database failed. The order is the one FolderCache.mapStatus
 * reads through ordinal().
 */
public enum ErrorCode {
    STORAGE,
    INVALID,
    ACCOUNT_CHANGED,
    PRO_REQUIRED,
    NOT_FOUND,
    MIGRATING,
    ARCHIVED
}
