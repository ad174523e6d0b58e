package app.tasks4;

/**
 * A task's outcome arrives either as a success payload or as a SyncFailure on error.
 */
public interface TaskCallback {

    void onSuccess(Object payload);

    void onFailure(SyncFailure result);
}
