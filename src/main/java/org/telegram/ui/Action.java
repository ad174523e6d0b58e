package org.telegram.ui;

/** An action put off until what it needs has loaded (WidgetManager.pendingTasks); run once. */
public interface Action {
    void run();
}
