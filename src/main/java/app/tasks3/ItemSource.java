/*
 * Gives list items and attaches task callbacks, both keyed by message id.
 */
package app.tasks3;

import app.tasks.TaskCallback;
import app.ui.callbacks.ListItem;

public interface ItemSource {
    ListItem getItem(long messageId);

    void attach(long messageId, TaskCallback callback);
}
