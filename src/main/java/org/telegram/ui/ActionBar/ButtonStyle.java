package org.telegram.ui.ActionBar;

/** How a SearchActionBar's done button looks: a filled pill with its text, or a round glass button. */
public enum ButtonStyle {
    FILLED,
    GLASS
}
