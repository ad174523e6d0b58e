package org.telegram.ui.Components;

/** Something that holds entered text. */
public interface TextSource {
    CharSequence getText();
}
