package app.migration;

/**
 * The outcome of a TaskStore action under the name its receivers implement: onComplete gets what
 * TaskStore hands to KeptDeletedEvent.onResult.
 */
public interface CompletionListener extends KeptDeletedEvent {
    void onComplete(Object result, ErrorCode error);

    @Override
    default void onResult(Object result, ErrorCode error) {
        onComplete(result, error);
    }
}
