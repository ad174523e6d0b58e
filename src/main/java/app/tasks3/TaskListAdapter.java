package app.tasks3;

import org.telegram.messenger.w00;

/** Fills a task list's rows (VariantLayout kind 1): handed the row list and the adapter. */
public interface TaskListAdapter extends w00 {
}
