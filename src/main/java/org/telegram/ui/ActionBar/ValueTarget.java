package org.telegram.ui.ActionBar;

/** Takes an animated whole value for the item at index: the value now, and the one to show. */
public interface ValueTarget {
    void setAnimatedValue(int index, int value, int shownValue);
}
