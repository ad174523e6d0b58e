package org.telegram.ui.Cells;

/** The owner of chat-list rows (DialogCell): the screen they are shown in, handed to each row. */
public interface p2_2 {
}
