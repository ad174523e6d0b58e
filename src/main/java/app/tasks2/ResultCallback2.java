package app.tasks2;

import app.legacyimport.Assignee;

/**
 * Single-method callback that receives the selected assignee.
 */
public interface ResultCallback2 {
    void onResult(Assignee selected);
}
