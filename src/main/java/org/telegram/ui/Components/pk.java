package org.telegram.ui.Components;

/** Told the offset of a sliding panel, each time it moves (a second listener kind). */
public interface pk {
    void accept(float offset);
}
