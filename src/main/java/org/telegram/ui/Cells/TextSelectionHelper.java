package org.telegram.ui.Cells;

/** A page's text selection, under the name some callers use; {@link TextBlockCell} holds its rows. */
public class TextSelectionHelper {
    /** Draws the selection over the index-th text layout of the view; the canvas is at that layout's origin. */
    public void draw(android.graphics.Canvas canvas, android.view.View view, int index) {
    }
}
