package org.telegram.ui.ActionBar;

/** Tells an action bar item whether it can be used at the moment. */
public abstract class ActionBarMenuCallback {
    public abstract boolean isEnabled();
}
