/*
 * FolderUtils.buildFolders stores each task here together with its position in the tasks list it
 * was given.
 */
package app.folders;

import app.legacyimport.Task;

public final class IndexedEntry {
    public final Task chatRef;
    public final int index;

    public IndexedEntry(Task chatRef, int index) {
        this.chatRef = chatRef;
        this.index = index;
    }
}
