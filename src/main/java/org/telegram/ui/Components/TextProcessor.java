package org.telegram.ui.Components;

/** Takes the text of a table cell one line at a time, as it is laid out. */
public interface TextProcessor {
    void addSpannedLine(CharSequence text);
}
