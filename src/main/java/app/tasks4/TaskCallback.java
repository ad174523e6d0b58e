package app.tasks4;

/**
 * A task's outcome arrives either as a success payload or as a ResultValue on error.
 */
public interface TaskCallback {

    void onSuccess(Object payload);

    void onError(ResultValue result);
}
