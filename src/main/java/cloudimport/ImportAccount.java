package cloudimport;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Telegram user and cloud principal an import runs for. submit runs an import's work in a
 * transaction off the UI thread: a batch the work answers is committed, and the callback gets the
 * counts (or the error). Committed batches wait in committed for the sync to send.
 */
public class ImportAccount {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final long userId;
    public final String principal;
    public final ArrayList<ImportBatch> committed = new ArrayList<>();

    public ImportAccount(long userId, String principal) {
        this.userId = userId;
        this.principal = principal;
    }

    public void submit(ImportCallback callback, TransactionBody body) {
        executor.execute(() -> {
            Object result;
            try {
                result = body.inTransaction(new ImportTransaction() {
                    @Override
                    public String getPrincipal() {
                        return principal;
                    }

                    @Override
                    public void commit(String principal, ImportBatch batch, String origin, Object extra) {
                        synchronized (committed) {
                            committed.add(batch);
                        }
                    }
                });
                if (result instanceof ImportBatch) {
                    ImportBatch batch = (ImportBatch) result;
                    synchronized (committed) {
                        committed.add(batch);
                    }
                    result = new ImportResult(batch.folderCount, batch.taskCount, batch.skippedCount);
                }
            } catch (ImportException e) {
                callback.onImportResult(null, e);
                return;
            }
            callback.onImportResult(result, null);
        });
    }
}
