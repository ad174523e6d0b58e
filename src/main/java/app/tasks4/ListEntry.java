package app.tasks4;

/** A task list row as the outbox reports it; TaskEntry keeps one as its reminder. */
public final class ListEntry {
}
