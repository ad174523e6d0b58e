package app.tasks2;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Kind 0: the item listener of a task list's options sheet on the task lists screen; the picked
 * row is looked up in actions and acted on for the list key.
 */
public final class RuleFactory implements DialogInterface.OnClickListener {
    public final TaskListsFragment fragment;
    public final ArrayList<Integer> actions;
    public final String key;
    public final int kind;

    public RuleFactory(TaskListsFragment fragment, ArrayList<Integer> actions, String key, int kind) {
        this.fragment = fragment;
        this.actions = actions;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TaskListsFragment.handleListAction(fragment, actions, key, which);
    }
}
