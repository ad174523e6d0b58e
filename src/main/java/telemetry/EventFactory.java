package telemetry;

import cache.ColorFilterCache;

/** Builds the log event of one detector run when the log is written. */
public interface EventFactory {
    ColorFilterCache buildRequest();
}
