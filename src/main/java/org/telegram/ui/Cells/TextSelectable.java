package org.telegram.ui.Cells;

import java.util.ArrayList;

/** A page block view that text selection can cover. */
public interface TextSelectable {
    /** Adds the rectangles that the selection highlight covers in this view. */
    default void addTouchRects(ArrayList rects) {
    }

    /** Whether the point, in this view's coordinates, lies on its selectable text. */
    default boolean hitTest(int x, int y) {
        return false;
    }

    /** Adds this view's selectable text layouts (SelectableView), in the order their indexes follow. */
    default void collectTextLayouts(ArrayList layouts) {
    }
}
