/*
 * Contract for an action bar host: theme and state getters, offsets, activation, expansion,
 * release and menu actions, with a visibility callback that does nothing by default.
 */
package org.telegram.ui.ActionBar;

public interface ActionBarHost {
    WebOpenParams getActionBarTheme();

    ActionBarState getActionBarState();

    int getOffset(int i);

    void release();

    void setActive(boolean active);

    boolean isExpanded();

    default void onVisibilityChanged(boolean visible) {
    }

    boolean handleMenuAction(ListenerAdapter listenerAdapter);
}
