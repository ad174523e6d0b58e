/*
 * Keeps undo and redo history for the page editor held in host.target, which is a PageLayout. Each
 * snapshot holds every item's block serialized to bytes, plus its per-item fields and the caret
 * position. Edits call scheduleCommit to group quick changes, or commitNow for an immediate step.
 * commitPending captures a snapshot and pushes the previous one onto the undo stack only if
 * something changed. undo and redo first flush any pending edit, then swap current with the tail
 * of the other stack and rebuild the editor's items and views through applySnapshot, while the
 * applying flag keeps those rebuild changes out of the history.
 */
package app.cyrimex;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.components.CellSelectRunnable;
import app.tasks3.TargetWrapper;
import app.tasks4.DelayedRunnable;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

public final class PageHistory {

    /**
     * Once the undo stack holds more than this many snapshots, the oldest are dropped.
     */
    static final int MAX_HISTORY = 150;
    /**
     * Milliseconds scheduleCommit waits before the delayed task runs; each new call restarts the
     * wait.
     */
    private static final long TYPING_DELAY = 800L;

    public final TargetWrapper host;
    /**
     * Both stacks hold ItemsAndCallback snapshots, with the newest at the tail, used through
     * addLast and removeLast.
     */
    public final ArrayDeque undoStack = new ArrayDeque();
    public final ArrayDeque redoStack = new ArrayDeque();

    /**
     * Snapshot of what the editor shows now. It is kept apart from both stacks and serves as the
     * reuse cache for the next capture.
     */
    public ItemsAndCallback current;
    /**
     * Set when an edit has been scheduled but not yet recorded.
     */
    public boolean dirty;
    /**
     * True while applySnapshot rebuilds the editor; scheduleCommit, commitNow, onViewportChanged
     * and commitPending ignore calls while it is set.
     */
    public boolean applying;

    /**
     * Delayed task that scheduleCommit posts on the UI thread; it is cancelled before each commit
     * and on reset.
     */
    public final DelayedRunnable saveTask = new DelayedRunnable(this,  21);

    public PageHistory(TargetWrapper host) {
        this.host = host;
        // With current still null, this first capture serializes every item from scratch and
        // becomes the baseline, with both stacks empty.
        this.current = captureSnapshot();
    }

    // Fills in missing fields so the block can be serialized.
    public static void normalizeBlock(TL_iv.PageBlock block) {
        if (block == null) {
            return;
        }
        // Text and caption get placeholders for every block kind; the type checks below then fill
        // the fields specific to each kind.
        if (block.text == null) {
            block.text = new TL_iv.textEmpty();
        }
        if (block.caption == null) {
            TL_iv.PageCaption pageCaption = new TL_iv.PageCaption();
            pageCaption.text = new TL_iv.textEmpty();
            pageCaption.credit = new TL_iv.textEmpty();
            block.caption = pageCaption;
        }
        if (block instanceof TL_iv.pageBlockBlockquote) {
            if (((TL_iv.pageBlockBlockquote) block).caption == null) {
                ((TL_iv.pageBlockBlockquote) block).caption = new TL_iv.textEmpty();
            }
        } else if (block instanceof TL_iv.pageBlockBlockquoteBlocks) {
            if (((TL_iv.pageBlockBlockquoteBlocks) block).blocks == null) {
                ((TL_iv.pageBlockBlockquoteBlocks) block).blocks = new ArrayList();
            }
            // Nested blocks are normalized recursively, as are the items of collages and
            // slideshows.
            for (TL_iv.PageBlock pageBlock : ((TL_iv.pageBlockBlockquoteBlocks) block).blocks) {
                normalizeBlock(pageBlock);
            }
            if (((TL_iv.pageBlockBlockquoteBlocks) block).caption == null) {
                ((TL_iv.pageBlockBlockquoteBlocks) block).caption = new TL_iv.textEmpty();
            }
        } else if (block instanceof TL_iv.pageBlockPullquote) {
            if (((TL_iv.pageBlockPullquote) block).caption == null) {
                ((TL_iv.pageBlockPullquote) block).caption = new TL_iv.textEmpty();
            }
        }
        // This chain is separate from the quote chain above, so every block is tested by both.
        if (block instanceof TL_iv.pageBlockPreformatted) {
            if (((TL_iv.pageBlockPreformatted) block).language == null) {
                ((TL_iv.pageBlockPreformatted) block).language = "";
            }
        } else if (block instanceof TL_iv.pageBlockMath) {
            if (((TL_iv.pageBlockMath) block).source == null) {
                ((TL_iv.pageBlockMath) block).source = "";
            }
        } else if (block instanceof TL_iv.pageBlockMap) {
            if (((TL_iv.pageBlockMap) block).geo == null) {
                ((TL_iv.pageBlockMap) block).geo = new TLRPC.TL_geoPointEmpty();
            }
        } else if (block instanceof TL_iv.pageBlockTable) {
            if (((TL_iv.pageBlockTable) block).title == null) {
                ((TL_iv.pageBlockTable) block).title = new TL_iv.textEmpty();
            }
            if (((TL_iv.pageBlockTable) block).rows == null) {
                ((TL_iv.pageBlockTable) block).rows = new ArrayList();
            }
            // Null rows and cells are skipped rather than replaced; only cells that exist but lack
            // text get an empty text.
            for (TL_iv.pageTableRow pageTableRow : ((TL_iv.pageBlockTable) block).rows) {
                if (pageTableRow == null) continue;
                if (pageTableRow.cells == null) {
                    pageTableRow.cells = new ArrayList();
                }
                for (TL_iv.pageTableCell pageTableCell : pageTableRow.cells) {
                    if (pageTableCell == null || pageTableCell.text != null) continue;
                    pageTableCell.text = new TL_iv.textEmpty();
                }
            }
        } else if (block instanceof TL_iv.pageBlockButtonRow) {
            if (((TL_iv.pageBlockButtonRow) block).buttons == null) {
                ((TL_iv.pageBlockButtonRow) block).buttons = new ArrayList();
            }
            for (TL_keyboard.PageButton pageButton : ((TL_iv.pageBlockButtonRow) block).buttons) {
                if (pageButton == null || pageButton.text != null) continue;
                pageButton.text = new TL_iv.textEmpty();
            }
        } else if (block instanceof TL_iv.pageBlockCollage) {
            if (((TL_iv.pageBlockCollage) block).items == null) {
                ((TL_iv.pageBlockCollage) block).items = new ArrayList();
            }
            for (TL_iv.PageBlock pageBlock : ((TL_iv.pageBlockCollage) block).items) {
                normalizeBlock(pageBlock);
            }
        } else if (block instanceof TL_iv.pageBlockSlideshow) {
            if (((TL_iv.pageBlockSlideshow) block).items == null) {
                ((TL_iv.pageBlockSlideshow) block).items = new ArrayList();
            }
            for (TL_iv.PageBlock pageBlock : ((TL_iv.pageBlockSlideshow) block).items) {
                normalizeBlock(pageBlock);
            }
        }
    }

    /**
     * Rebuilds the editor from a snapshot: each saved block is deserialized into a new PageItem
     * that keeps the saved id and per-item fields. The document list is copied, so later edits to
     * the item do not change the stored snapshot.
     */
    public final void applySnapshot(ItemsAndCallback snapshot) {
        // dirty is cleared and applying is set before any view work, so changes fired while rows
        // rebuild are not queued as a new step.
        dirty = false;
        applying = true;
        ArrayList items = new ArrayList(snapshot.items.length);
        for (BlockSnapshot saved : snapshot.items) {
            TL_iv.PageBlock block = null;
            try {
                SerializedData serializedData = new SerializedData(saved.data);
                // readInt32(true) reads the leading type id that decides the block class; a
                // failure is logged and replaced below.
                block = TL_iv.PageBlock.TLdeserialize(serializedData, serializedData.readInt32(true), true);
                serializedData.cleanup();
            } catch (Throwable e) {
                FileLog.e(e);
                block = null;
            }
            // Unreadable blocks are replaced by an empty paragraph.
            if (block == null) {
                block = new TL_iv.pageBlockParagraph();
                block.text = new TL_iv.textEmpty();
            }
            PageItem item = new PageItem(block, saved.count, saved.size, saved.id);
            item.enabled = saved.enabled;
            item.progress = saved.progress;
            item.downloading = saved.downloading;
            item.download = saved.download;
            item.document = saved.document != null ? new ArrayList(saved.document) : null;
            item.listeners.addAll(saved.listeners);
            items.add(item);
        }
        ItemsAndCallback finalSnapshot = snapshot;
        SelectionState c = finalSnapshot.callback;
        TargetWrapper host = this.host;
        PageLayout layout = (PageLayout) host.target;
        // The toolbar is hidden and the item list is replaced in place; then rows are rebuilt
        // before the adapter updates.
        layout.toolbar.hide(false);
        layout.items.clear();
        layout.items.addAll(items);
        layout.rebuildRows();
        layout.listAdapter.update(false);
        // The caret is restored later through post, after the rebuilt rows exist, and only when
        // the saved selection's timestamp is not negative.
        if (c.timestamp >= 0) {
            layout.post(new CellSelectRunnable(19, layout, c));
        }
        layout.delegate.onContentChanged();
        // applying is cleared before onHistoryChanged, so listeners see the finished state.
        applying = false;
        ((PageLayout) host.target).delegate.onHistoryChanged();
    }

    /**
     * Builds a snapshot of every item. A BlockSnapshot from current is reused when its id matches
     * and its fields, document elements (compared by identity), listeners and serialized bytes are
     * all equal. commitPending relies on this reuse to spot a no-change capture by reference.
     */
    public final ItemsAndCallback captureSnapshot() {
        TargetWrapper host = this.host;
        ArrayList<PageItem> items = ((PageLayout) host.target).items;
        // Keyed by item id; if current held duplicate ids, the later entry wins.
        HashMap<Long, BlockSnapshot> cache = new HashMap<>();
        if (current != null) {
            for (BlockSnapshot blockSnapshot : current.items) {
                cache.put(blockSnapshot.id, blockSnapshot);
            }
        }
        BlockSnapshot[] snapshots = new BlockSnapshot[items.size()];
        for (int i = 0; i < items.size(); ++i) {
            PageItem item = items.get(i);
            TL_iv.PageBlock b = item.block;
            ArrayList l = item.listeners;
            byte[] data;
            // Normalizes the live block in place before serializing, so the editor's own block
            // gains the placeholder fields too.
            normalizeBlock(b);
            SerializedData serializedData = new SerializedData(b.getObjectSize());
            b.serializeToStream(serializedData);
            data = serializedData.toByteArray();
            serializedData.cleanup();
            // Unchanged items keep their previous snapshot instance.
            BlockSnapshot cached = cache.get(item.id);
            // Documents match when both refer to the same list, including both null, or when both
            // are lists of equal size. Equal-size lists are then compared element by element:
            // cached [a,b] against item [a,c] fails, and a new snapshot is made.
            if (cached != null
                    && cached.count == item.count
                    && cached.size == item.size
                    && cached.enabled == item.enabled
                    && cached.progress == item.progress
                    && cached.downloading == item.downloading
                    && cached.download == item.download
                    && (cached.document == item.document || cached.document != null && item.document != null && (cached.document.size() == item.document.size()))) {
                boolean documentEqual = true;
                if (cached.document != item.document) {
                    for (int j = 0; j < cached.document.size(); j++) {
                        documentEqual &= cached.document.get(j) == item.document.get(j);
                    }
                }
                if (documentEqual && cached.listeners.equals(l) && Arrays.equals(cached.data, data)) {
                    snapshots[i] = cached;
                    continue;
                }
            }
            // A new snapshot copies the document and listener lists, so later changes to the item
            // do not reach the history.
            snapshots[i] = new BlockSnapshot(item.id,
                    data,
                    item.count,
                    item.size,
                    item.enabled,
                    item.progress,
                    item.downloading,
                    item.download,
                    item.document != null ? new ArrayList(item.document) : null,
                    new ArrayList(l));
        }
        // Remember where the text cursor was and in which row.
        SelectionState c = SelectionState.EMPTY;
        // Only an EditableText focus produces a selection; any other focus leaves it EMPTY.
        View focused = ((PageLayout) host.target).findFocus();
        if (focused instanceof EditableText) {
            int start = ((EditableText) focused).getSelectionStart();
            int end = ((EditableText) focused).getSelectionEnd();
            // In a table, the title field records index 0, and a cell records its cell index, or
            // -1 when its view is not found, together with the table row's id.
            PageTableView tableView = PageLayout.findTableView((EditableText) focused);
            if (tableView != null && tableView.getRow() != null) {
                if (focused == tableView.getTitleEditText()) {
                    c = new SelectionState(0, start, end, tableView.getRow().id);
                } else {
                    PageTableCellView cellView = tableView.findCellView((EditableText) focused);
                    c = new SelectionState(cellView != null ? tableView.getCellIndex(cellView.cell) : -1, start, end, tableView.getRow().id);
                }
            } else {
                // Otherwise the focused view, or its nearest RowHolderView ancestor, gives the row
                // id, with index -1.
                RowHolderView holderView = focused instanceof RowHolderView ? (RowHolderView) focused : null;
                if (holderView == null) {
                    ViewParent parent = ((View) focused).getParent();
                    while (parent != null && !(parent instanceof RowHolderView)) {
                        parent = parent.getParent();
                    }
                    if (parent instanceof RowHolderView) {
                        holderView = (RowHolderView) parent;
                    }
                }
                if (holderView != null && holderView.getRow() != null) {
                    c = new SelectionState(-1, start, end, holderView.getRow().id);
                } else {
                    // As a last step, walks View parents up to a BlockContainerView; if none has a
                    // row, the selection stays EMPTY.
                    View containerView = focused;
                    while (containerView != null && !(containerView instanceof BlockContainerView)) {
                        ViewParent parent = containerView.getParent();
                        containerView = parent instanceof View ? (View) parent : null;
                    }
                    if (containerView instanceof BlockContainerView && ((BlockContainerView) containerView).getRow() != null) {
                        c = new SelectionState(-1, start, end, ((BlockContainerView) containerView).getRow().id);
                    }
                }
            }
        }
        return new ItemsAndCallback(snapshots, c);
    }

    /**
     * Records a step only when dirty is set and applying is not. Because captureSnapshot reuses
     * unchanged instances, the check below is a length test plus a per-index reference test. For
     * example, three untouched items yield the same three instances, so nothing is pushed.
     */
    public final void commitPending() {
        AndroidUtilities.cancelRunOnUIThread(saveTask);
        if (!dirty || applying) {
            return;
        }
        ItemsAndCallback finalSnapshot = captureSnapshot();
        // dirty is cleared even when no step is recorded, so an edit that changed nothing is not
        // retried.
        dirty = false;
        // Nothing is recorded when every item snapshot is unchanged.
        boolean equal = false;
        if (current != null) {
            equal = current.items.length == finalSnapshot.items.length;
            if (equal) {
                for (int a = 0; a < current.items.length; a++) {
                    if (current.items[a] != finalSnapshot.items[a]) {
                        equal = false;
                        break;
                    }
                }
            }
        }
        if (equal) {
            return;
        }
        // The previous current becomes the undo tail; at 151 entries the oldest is removed, which
        // keeps 150.
        undoStack.addLast(current);
        while (undoStack.size() > MAX_HISTORY) {
            undoStack.removeFirst();
        }
        // Any new step discards the redo branch.
        redoStack.clear();
        current = finalSnapshot;
        ((PageLayout) host.target).delegate.onHistoryChanged();
    }

    /**
     * Called by undo, redo and large viewport changes to close the current typing step before they
     * act.
     */
    public final void flushPending() {
        AndroidUtilities.cancelRunOnUIThread(saveTask);
        commitPending();
    }

    public final void onViewportChanged(int dw, int dh) {
        if (applying) {
            return;
        }
        // Only growth beyond 16 in either dimension flushes, since the test is signed: dw=20
        // commits pending typing, while dw=10, dh=-40 does not.
        if (dw > 16 || dh > 16) {
            flushPending();
        }
    }

    /**
     * Marks dirty and restarts the timer, so a burst of calls runs the delayed task once,
     * TYPING_DELAY after the last call. onHistoryChanged fires at once, so listeners can show the
     * pending change.
     */
    public final void scheduleCommit() {
        if (applying) {
            return;
        }
        dirty = true;
        AndroidUtilities.cancelRunOnUIThread(saveTask);
        AndroidUtilities.runOnUIThread(saveTask, TYPING_DELAY);
        ((PageLayout) host.target).delegate.onHistoryChanged();
    }

    /**
     * Forces dirty, so commitPending records a step right away unless the new snapshot equals
     * current.
     */
    public final void commitNow() {
        if (applying) {
            return;
        }
        AndroidUtilities.cancelRunOnUIThread(saveTask);
        dirty = true;
        commitPending();
    }

    /**
     * Pending edits are flushed first; if the flush records a step, it clears redoStack, and redo
     * then does nothing.
     */
    public final void redo() {
        flushPending();
        if (redoStack.isEmpty()) {
            return;
        }
        undoStack.addLast(current);
        current = (ItemsAndCallback) redoStack.removeLast();
        applySnapshot(current);
    }

    /**
     * Drops all history and makes the editor's present content the new baseline, without
     * rebuilding any views.
     */
    public final void reset() {
        AndroidUtilities.cancelRunOnUIThread(saveTask);
        undoStack.clear();
        redoStack.clear();
        current = captureSnapshot();
        dirty = false;
        ((PageLayout) host.target).delegate.onHistoryChanged();
    }

    public final void undo() {
        // Flushing first makes a pending edit its own step, so undo returns to the state before
        // that edit.
        flushPending();
        if (undoStack.isEmpty()) {
            return;
        }
        redoStack.addLast(current);
        current = (ItemsAndCallback) undoStack.removeLast();
        applySnapshot(current);
    }

}
