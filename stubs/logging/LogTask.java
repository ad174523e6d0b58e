/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): hands a detection summary and its latency to the labeller's logger.
 */
package logging;

import app.media.Aggregator;

public final class LogTask implements Runnable {
    public final Aggregator logger;
    public final SummaryEvent summary;
    public final long latencyMs;

    public LogTask(Aggregator logger, SummaryEvent summary, long latencyMs) {
        this.logger = logger;
        this.summary = summary;
        this.latencyMs = latencyMs;
    }

    @Override
    public void run() {
        logger.log(summary);
    }
}
