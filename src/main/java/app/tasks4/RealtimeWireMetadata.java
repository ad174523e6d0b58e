/*
 * Immutable holder that pairs a realtime endpoint with a version number and a label.
 */
package app.tasks4;

import app.common.RealtimeEndpoint;
import util.StringFormatter;

public final class RealtimeWireMetadata {
    public final RealtimeEndpoint config;
    public final int version;
    public final String label;

    public RealtimeWireMetadata(RealtimeEndpoint realtimeEndpoint, int version, String label) {
        this.config = realtimeEndpoint;
        this.version = version;
        this.label = label;
    }

    /**
     * Prints only "enabled" or "disabled", depending on whether an endpoint is present; the
     * version and label never appear.
     */
    @Override
    public final String toString() {
        return StringFormatter.concat(new StringBuilder("TasksRealtimeWire.Metadata("), this.config != null ? "enabled" : "disabled", ")");
    }
}
