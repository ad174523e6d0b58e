package org.telegram.ui.Cells;

import java.util.ArrayList;

/** {@link TextSelectable} under its short name: k collects the view's selectable text layouts. */
public interface g9_2 extends TextSelectable {
    void k(ArrayList out);

    @Override
    default void collectTextLayouts(ArrayList layouts) {
        k(layouts);
    }
}
