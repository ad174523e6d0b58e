package app.tasks3;

import android.view.View;

/** A task list screen as its list (VariantLayout kind 1) sees it: the view it posts its follow-ups to. */
public class TaskListController {
    public View rootView;
}
