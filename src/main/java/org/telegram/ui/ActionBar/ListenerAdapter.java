package org.telegram.ui.ActionBar;

/** The menu action handed to ActionBarHost.handleMenuAction. */
public class ListenerAdapter {
}
