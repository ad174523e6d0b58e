package org.telegram.ui;

/** A row of a chat folder's chat list: a category flag, or a chat by its dialog id. */
public class FilterEntry {
    public int flag;
    public long dialogId;
}
