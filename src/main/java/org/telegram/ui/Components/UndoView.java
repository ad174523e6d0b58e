package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A bar at the bottom of a screen that reports an action and offers to undo it. */
public class UndoView extends FrameLayout {
    public int currentAction = -1;
    public long currentDialogId;
    private Runnable undoAction;
    private Runnable commitAction;

    public UndoView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Shows the bar for the action (a code the screens share) on the dialog; undo runs the given action. */
    public void showWithAction(int action, long dialogId, Runnable undo) {
        Runnable pending = commitAction;
        commitAction = null;
        if (pending != null) {
            pending.run();
        }
        currentAction = action;
        currentDialogId = dialogId;
        undoAction = undo;
        setVisibility(VISIBLE);
    }

    /** Shows the bar for an action on several items (info); undo runs the given action. */
    public void showWithAction(java.util.ArrayList<?> items, int action, Object infoObject, Object infoObject2, Runnable undo, Runnable commit) {
        showWithAction(action, 0, undo);
        commitAction = commit;
    }

    public void undo() {
        Runnable action = undoAction;
        commitAction = null;
        hide();
        if (action != null) {
            action.run();
        }
    }

    public void hide() {
        Runnable commit = commitAction;
        undoAction = null;
        commitAction = null;
        currentAction = -1;
        setVisibility(GONE);
        if (commit != null) {
            commit.run();
        }
    }
}
