package app.delegate;

/** A decoder's counters; readers lock it to see its latest values. */
public class StatsCounters {
}
