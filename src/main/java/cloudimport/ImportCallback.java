package cloudimport;

/** Told how an import step ended: its result, or the error that stopped it. */
public interface ImportCallback {
    void onImportResult(Object result, ImportException error);
}
