package delegates;

import app.tasks2.ItemDelegate;

/**
 * Hands the Tasks screen's date panel and calendar on to their screen: kind 26, fragment is the
 * TasksFragment they ask to open pickers and refresh.
 */
public final class ControllerWrapper implements ItemDelegate {
    public final Object fragment;
    public final int kind;

    public ControllerWrapper(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }
}
