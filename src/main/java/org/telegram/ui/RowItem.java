package org.telegram.ui;

/** An option of a gift page: its title and the price or value at the end. */
public class RowItem {
    public final CharSequence title;
    public final CharSequence value;

    public RowItem(CharSequence title, CharSequence value) {
        this.title = title;
        this.value = value;
    }
}
