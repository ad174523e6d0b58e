package app.taskapi;

/** Where a renderer's work is posted to run in order. */
public interface TaskSink {
    void post(Runnable task);
}
