package app.tasks2;

import app.legacyimport.Assignee;

/** Gets the picked assignee under the name the task editor implements: onSelected gets what onResult is handed. */
public interface MessageIdGenerator extends ResultCallback2 {
    void onSelected(Assignee selected);

    @Override
    default void onResult(Assignee selected) {
        onSelected(selected);
    }
}
