package cloudimport;

/** A running import: the cloud principal it writes for; commit sends the batch, naming who made it. */
public interface ImportTransaction {
    String getPrincipal();

    void commit(String principal, ImportBatch batch, String origin, Object extra);
}
