package org.telegram.ui.Cells;

/** Runs when a cell's action is finished. */
public interface f_2 {
    void run();
}
