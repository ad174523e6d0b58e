package cloudimport;

/** Where an imported folder's tasks go: a cloud folder, the inbox (no cloud id), or nowhere (dropped). */
public final class FolderTarget {
    public static final FolderTarget INBOX = new FolderTarget(null, false);
    public static final FolderTarget DROPPED = new FolderTarget(null, true);

    public final String cloudId;
    public final boolean dropped;

    public FolderTarget(String cloudId, boolean dropped) {
        this.cloudId = cloudId;
        this.dropped = dropped;
    }
}
