package org.telegram.ui.Cells;

/** Told when a cell's entered text is submitted. */
public interface CellListener {
    void submitText();
}
