package org.telegram.ui.Cells;

import java.util.ArrayList;

/** A page block view that text selection can cover. */
public interface TextSelectable {
    /** Adds the rectangles that the selection highlight covers in this view. */
    default void addTouchRects(ArrayList rects) {
    }
}
