package cloudimport;

/** How an import went: the folders and tasks imported and the tasks skipped. */
public final class ImportResult {
    public final int importedFolders;
    public final int importedTasks;
    public final int skippedTasks;

    public ImportResult(int importedFolders, int importedTasks, int skippedTasks) {
        this.importedFolders = importedFolders;
        this.importedTasks = importedTasks;
        this.skippedTasks = skippedTasks;
    }
}
