/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a batch of usage-log events sent to Play services together.
 */
package common;

import java.util.List;

public final class BatchLogRequest {
    public final int kind;
    public final List<LogEventData> events;

    public BatchLogRequest(int kind, List<LogEventData> events) {
        this.kind = kind;
        this.events = events;
    }
}
