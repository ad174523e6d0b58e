package app.guard;

/** Work that runs while holding the event store's guard, so no other uploader touches it meanwhile. */
public interface GuardedWork {
    Object execute();
}
