/*
 * Carries one page item's state for the undo history as a plain value: the constructor sets every
 * field once, and nothing here reads or changes them afterwards.
 */
package app.cyrimex;

import java.util.ArrayList;

/** One page item as the undo history keeps it: the serialized block and the item's own state. */
public final class BlockSnapshot {
    public final long id;
    /**
     * The array and both lists are stored by reference, not copied, so a later change to them
     * shows in the snapshot too; final fixes only the references.
     */
    public final byte[] data;
    public final int count;
    public final int size;
    public final boolean enabled;
    public final boolean progress;
    public final boolean downloading;
    public final PageRowState download;
    public final ArrayList document;
    public final ArrayList listeners;

    public BlockSnapshot(long id, byte[] data, int count, int size, boolean enabled, boolean progress,
            boolean downloading, PageRowState download, ArrayList document, ArrayList listeners) {
        this.id = id;
        this.data = data;
        this.count = count;
        this.size = size;
        this.enabled = enabled;
        this.progress = progress;
        this.downloading = downloading;
        this.download = download;
        this.document = document;
        this.listeners = listeners;
    }
}
