package org.telegram.ui.Cells;

/** Provides what the cells of a list share. */
public interface ListCellContainer {
    Object provide();
}
