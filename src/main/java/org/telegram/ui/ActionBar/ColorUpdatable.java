package org.telegram.ui.ActionBar;

/** A view that re-reads its colours from the theme when the theme changes. */
public interface ColorUpdatable {
    void updateColors();
}
