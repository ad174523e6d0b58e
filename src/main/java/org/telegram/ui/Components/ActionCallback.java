package org.telegram.ui.Components;

/** An action a view runs when its content changed. */
public interface ActionCallback {
    void onAction();
}
