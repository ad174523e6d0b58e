package app.widgets;

/** A try that is started later, on the main thread (vault.TaskRunner 24). */
public interface AutolinkAttempt {
    void start();
}
