package sync;

import org.telegram.messenger.AndroidUtilities;

import cloudimport.ImportAccount;
import cloudimport.ImportCallback;
import cloudimport.ImportException;
import cloudimport.ImportPlan;

/** Kind 3: hands an import's outcome for a plan to its callback on the UI thread. */
public class ValueHolder implements ImportCallback {
    public final ImportAccount account;
    public final ImportCallback callback;
    public final ImportPlan plan;
    public final int kind;

    public ValueHolder(ImportAccount account, ImportCallback callback, ImportPlan plan, int kind) {
        this.account = account;
        this.callback = callback;
        this.plan = plan;
        this.kind = kind;
    }

    @Override
    public void onImportResult(Object result, ImportException error) {
        AndroidUtilities.runOnUiThread(() -> callback.onImportResult(result, error));
    }
}
