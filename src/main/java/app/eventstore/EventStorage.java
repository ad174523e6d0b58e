package app.eventstore;

/** Where queued log events and per-target upload state are kept. */
public interface EventStorage {
    /** Runs work on the store and returns its result. */
    Object submit(DbFunction work);
}
