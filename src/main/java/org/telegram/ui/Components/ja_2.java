package org.telegram.ui.Components;

/** Told the offset of a sliding panel, each time it moves. */
public interface ja_2 {
    void accept(float offset);
}
