package app.tasks4;

/** A task list of a cloud account: its id and the account it belongs to. */
public final class TaskList {
    public String listId;
    public String accountId;
}
