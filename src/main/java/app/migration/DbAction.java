package app.migration;

/** One action on the local Tasks database, run by TaskStore inside a transaction; its result goes to the callbacks. */
public interface DbAction {
    /** Checked exceptions of the work are counted as a storage error by the runner. */
    Object run() throws Exception;
}
