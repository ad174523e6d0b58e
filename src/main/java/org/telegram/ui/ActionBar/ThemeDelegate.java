package org.telegram.ui.ActionBar;

import java.util.HashSet;

/** A view that takes its colours from the theme again when the theme changes. */
public interface ThemeDelegate {
    void updateColors();

    /** Adds the colour keys that the view uses. */
    default void addColorKeys(HashSet<Integer> out) {
    }
}
