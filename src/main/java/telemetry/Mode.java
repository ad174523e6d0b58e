package telemetry;

/** The kind of a log event. */
public enum Mode {
    TYPE_THIN
}
