package app.migration;

/**
 * One row of cloud_import_map: a local folder or task (type "folder"/"task") and the cloud id and
 * mutation id it was sent under. deleted is the import attempt's acknowledged flag and revision its
 * verified generation; a mapping made during planning has neither yet.
 */
public final class SyncMapping {
    public final String type;
    public final String localId;
    public final String remoteId;
    public final String clientKey;
    public final int sortOrder;
    public final String parentId;
    public final boolean deleted;
    public final long revision;

    public SyncMapping(String type, String localId, String remoteId, String clientKey, int sortOrder, String parentId, boolean deleted, long revision) {
        this.type = type;
        this.localId = localId;
        this.remoteId = remoteId;
        this.clientKey = clientKey;
        this.sortOrder = sortOrder;
        this.parentId = parentId;
        this.deleted = deleted;
        this.revision = revision;
    }

    public SyncMapping(String type, String localId, String remoteId, String clientKey, int sortOrder, String parentId) {
        this(type, localId, remoteId, clientKey, sortOrder, parentId, false, 0L);
    }

    /** Whether another mapping of the same item says the same (the attempt's state aside). */
    public boolean matches(SyncMapping other) {
        return other != null && java.util.Objects.equals(type, other.type) && java.util.Objects.equals(localId, other.localId)
                && java.util.Objects.equals(remoteId, other.remoteId) && java.util.Objects.equals(clientKey, other.clientKey)
                && sortOrder == other.sortOrder && java.util.Objects.equals(parentId, other.parentId);
    }
}
