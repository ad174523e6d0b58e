package org.telegram.ui.Components;

/** A {@link NumberPicker}'s formatter: the text shown for a value. */
public interface ma0 {
    String e(int value);
}
