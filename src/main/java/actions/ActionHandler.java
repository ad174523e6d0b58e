package actions;

/** Marks an object that serves as a handler of several callback roles, picked by its kind. */
public interface ActionHandler {
}
