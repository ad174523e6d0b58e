package app.folders;

import app.legacyimport.Task2;

/**
 * Holds a chat reference with its index. There is no equals, so instances compare by identity.
 */
public final class IndexedEntry {
    public final Task2 chatRef;
    public final int index;

    public IndexedEntry(Task2 chatRef, int index) {
        this.chatRef = chatRef;
        this.index = index;
    }
}
