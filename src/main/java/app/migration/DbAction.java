package app.migration;

/** One action on the local Tasks database, run by TaskStore inside a transaction; its result goes to the callbacks. */
public interface DbAction {
    Object run();
}
