package app.context;

/** An element of a task's context. */
public interface ContextElement {
}
