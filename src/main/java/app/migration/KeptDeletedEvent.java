package app.migration;

/** Receives the outcome of a TaskStore action: its result, or the ErrorCode it was refused with (then result is null). */
public interface KeptDeletedEvent {
    void onResult(Object result, ErrorCode error);
}
