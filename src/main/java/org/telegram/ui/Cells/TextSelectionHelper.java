package org.telegram.ui.Cells;

/** A page's text selection, under the name some callers use; {@link TextBlockCell} holds its rows. */
public class TextSelectionHelper {
}
