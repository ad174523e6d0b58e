package app.tasks4;

import java.io.IOException;

/**
 * One step of a sync. It builds its result from the outbox sync and may fail with IOException.
 */
public interface SyncStep2 {
    default Object buildResult(OutboxSync migration) throws IOException {
        return execute(migration);
    }

    /** The same step under the name some implementers give it; override one of the two. */
    default Object execute(OutboxSync migration) throws IOException {
        return buildResult(migration);
    }
}
