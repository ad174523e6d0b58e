package app.tasks;

import android.view.View;

/** A panel of actions with a hint that goes once seen. */
public class ActionPanel {
    public View hintView;
}
