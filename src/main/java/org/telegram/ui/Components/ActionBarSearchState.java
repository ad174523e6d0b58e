package org.telegram.ui.Components;

/** The search of an attach panel: idle unless a query is being looked up. */
public class ActionBarSearchState {
    public String query;
    public boolean searching;

    public boolean isIdle() {
        return !searching;
    }
}
