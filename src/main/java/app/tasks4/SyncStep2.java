/*
 * Step that builds a result from an OutboxSync and may throw IOException.
 */
package app.tasks4;

import java.io.IOException;

public interface SyncStep2 {
    Object buildResult(OutboxSync migration) throws IOException;
}
