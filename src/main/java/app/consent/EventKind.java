package app.consent;

/** What an upload to the analytics server carries. */
public enum EventKind {
    EVENTS
}
