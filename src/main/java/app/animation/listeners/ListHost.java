package app.animation.listeners;

import org.telegram.ui.Components.r31;

/** Holds a grid list's rows. */
public class ListHost {
    public r31 items;
}
