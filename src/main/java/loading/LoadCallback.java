package loading;

/** Runs once something has loaded. */
public interface LoadCallback {
    void run();
}
