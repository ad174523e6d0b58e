package listeners;

/** Told that a task changed: the account, its id, its new state and whether it came from the server. */
public interface Listener {
    void onTaskUpdated(int account, String taskId, String state, boolean remote);
}
