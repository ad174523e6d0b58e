package org.telegram.ui.Cells;

import android.text.Layout;

/** A piece of laid-out text that text selection can cover: its layout, its row and its offset. */
public interface SelectableView {
    Layout getLayout();

    int getRow();

    CharSequence getText();

    int getX();

    int getY();
}
