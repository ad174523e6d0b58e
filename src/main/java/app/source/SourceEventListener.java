package app.source;

import app.stats.StatsReporter;

/** Hears the load events of a media source: failures and load reports, by window index and source. */
public interface SourceEventListener {
    void onLoadError(int index, Object sourceId, Exception error);

    void onLoadReport(int index, Object sourceId, StatsReporter report);
}
