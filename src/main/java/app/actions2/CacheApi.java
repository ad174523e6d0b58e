package app.actions2;

import app.actions.ActionHandler;
import app.actions.CapturedCallback;
import app.dispatch.CacheHolder;
import app.folders.DialogFolder;
import app.legacyimport.Assignee;
import app.tasks2.DelegatingCallback;
import app.ui.callbacks.CallbackDispatcher;

import org.telegram.ui.ActionBar.e2_2;

/**
 * Folder cache operations for one account. Callbacks may run synchronously, as FolderCache does
 * when no remote exists or an operation is unsupported.
 */
public interface CacheApi {
    void loadStatus(Assignee assignee, androidx.car.app.utils.a_2 callbackDispatcher);

    int getLimit();

    void fetchFolderInfo(String str, DelegatingCallback delegatingCallback);

    void enqueueSend(String str, String str2, Assignee assignee, Long l, ResultHandler resultHandler);

    void fetchPage(String str, String str2, CapturedCallback capturedCallback);

    void setFolderFlag(String str, boolean z, DelegatingCallback delegatingCallback);

    void refreshIfNeeded();

    int getSyncMode();

    void enqueueFetch(String str, ActionHandler actionHandler);

    void addObserver(e2_2 baseFragment);

    void removeObserver(e2_2 baseFragment);

    DialogFolder getState();

    void fetchFolder(String str, CallbackDispatcher callbackDispatcher);

    void openFolder(long j);

    void deleteFolder(String str, DelegatingCallback delegatingCallback);

    CacheHolder register(StateListener stateListener);

    /**
     * Answers either with a PageLoadHandler and no status, or with no handler and a StatusCode.
     */
    void requestLoad(String str, androidx.car.app.utils.a_2 callbackDispatcher);
}
