package app.tasks2;

/**
 * Holds only a reference to the owning TasksFragment and has no behaviour of its own.
 */
public final class ParentHolder {
    public final TasksFragment owner;

    public ParentHolder(TasksFragment owner) {
        this.owner = owner;
    }
}
