package org.telegram.ui.Cells;

/** A text row of a list: its id and text. */
public class TextItemCell {
    public final int id;
    public final String text;

    public TextItemCell(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
