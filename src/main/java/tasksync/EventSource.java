package tasksync;

/** A registration that can be closed, such as an observer added to a Cloud Tasks account. */
public interface EventSource {
    void close();
}
