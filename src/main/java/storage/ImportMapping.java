package storage;

import java.util.Objects;

/** A local folder or task (entity "folder" or "task") and the cloud item it was imported as. */
public final class ImportMapping {
    public final String entity;
    public final String localKey;
    public final String cloudId;
    public final String mutationId;
    public final int sortOrder;
    public final String parentCloudId;

    public ImportMapping(String entity, String localKey, String cloudId, String mutationId, int sortOrder, String parentCloudId) {
        this.entity = entity;
        this.localKey = localKey;
        this.cloudId = cloudId;
        this.mutationId = mutationId;
        this.sortOrder = sortOrder;
        this.parentCloudId = parentCloudId;
    }

    /** Whether another mapping of the same item says the same. */
    public boolean matches(ImportMapping other) {
        return other != null && Objects.equals(entity, other.entity) && Objects.equals(localKey, other.localKey)
                && Objects.equals(cloudId, other.cloudId) && Objects.equals(mutationId, other.mutationId)
                && sortOrder == other.sortOrder && Objects.equals(parentCloudId, other.parentCloudId);
    }
}
