/*
 * Passes a block editor's text events on to the page it belongs to. The editor's owner is cast to
 * PageBlockActions, and its page receives title updates, history commits, selection changes and
 * cursor moves. Each handler that reaches the page first checks that the owner is not null.
 * onSelectionCleared does nothing.
 */
package app.cyrimex;

import android.text.Editable;

import app.selection.SelectionPostRunnable;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextBlockCell;

public final class PageLayoutListener implements TextEditCallback {
    public final BlockContainerView editor;

    public PageLayoutListener(BlockContainerView editor) {
        this.editor = editor;
    }

    @Override
    public final void onTextChanged(CharSequence s) {
        BlockContainerView editor = this.editor;
        if (editor.owner != null) {
            PageBlockActions actions = (PageBlockActions) editor.owner;
            // Null or empty text leaves the title as it was.
            if (s != null && s.length() > 0) {
                actions.page.updateTitle(s.toString());
            }
        }
    }

    @Override
    public final void onSelectionChanged(EditableText editText, int selStart, int selEnd) {
        BlockContainerView editor = this.editor;
        // The handler is skipped while the editor is loading and for a collapsed selection, where
        // selStart equals selEnd.
        if (!editor.loading) {
            if (selStart != selEnd && editor.owner != null) {
                TextBlockCell helper =
                        ((PageBlockActions) editor.owner).page.getTextSelectionHelper();
                if (helper != null) {
                    // Posted to the edit text's queue, so it runs after this callback returns,
                    // with both ends and the selection helper.
                    editText.post(new SelectionPostRunnable(
                            this, editText, selEnd, helper, selStart, 6));
                }
            }
        }
    }

    @Override
    public final void onSelectionCleared() {

    }

    @Override
    public final void onAfterTextChanged(Editable editable) {
        BlockContainerView editor = this.editor;
        PageItem item = editor.item;
        if (item != null) {
            // The editor refreshes even without an owner. With one, a history commit is scheduled
            // and the selection controller hears of the change.
            editor.refresh();
            if (editor.owner != null) {
                PageLayout page = ((PageBlockActions) editor.owner).page;
                PageHistory history = page.history;
                if (history != null) {
                    history.scheduleCommit();
                }
                page.selectionController.onContentChanged();
            }
            // A pullquote only redraws. A blockquote also checks whether its height changes. Other
            // block types get neither a redraw nor a layout here.
            TL_iv.PageBlock block = editor.item.block;
            if (block instanceof TL_iv.pageBlockPullquote) {
                editor.invalidate();
            } else if (block instanceof TL_iv.pageBlockBlockquote) {
                editor.invalidate();
                int width = editor.getMeasuredWidth();
                if (width > 0) {
                    // The height is top padding plus edit text height plus caption height plus
                    // bottom padding, passed through computeHeight. When it matches lastHeight, no
                    // layout pass is requested. A width of 0 skips the check and always requests
                    // layout.
                    int padding = editor.getPaddingTop() + editor.editText.getMeasuredHeight();
                    padding = editor.captionView.getMeasuredHeight() + padding;
                    padding = editor.computeHeight(width, padding + editor.getPaddingBottom());
                    if (padding == editor.lastHeight) {
                        return;
                    }
                }
                editor.requestLayout();
            }
        }
    }

    @Override
    public final void onCursorMoved(int start, int end) {
        BlockContainerView editor = this.editor;
        if (editor.owner != null && editor.item != null) {
            PageHistory history = ((PageBlockActions) editor.owner).page.history;
            if (history != null) {
                // The cursor range is reported only when there is an owner, an item and a history.
                history.onViewportChanged(start, end);
            }
        }
    }

    @Override
    public final void onItemSelected(EditableText editText) {
        if (this.editor.owner != null) {
            PageLayout pageLayout = ((PageBlockActions) this.editor.owner).page;
            PageLayout.setFocusedEditText(pageLayout, editText);
            pageLayout.selectionController.select(editText, true);
        }

    }

    @Override
    public final void onItemDeselected(EditableText cell) {
        BlockContainerView editor = this.editor;
        if (editor.owner != null && editor.item != null) {
            PageLayout.unselectItem(((PageBlockActions) editor.owner).page, editor.item);
        }
    }

    @Override
    public final boolean onItemLongPressed(EditableText cell) {
        // A long press clears the selection and puts the cursor at the end of the text. Returning
        // true consumes the press.
        EditableText editText = this.editor.editText;
        editText.clearSelection();
        editText = this.editor.editText;
        editText.setSelection(editText.length());
        return true;
    }

    @Override
    public final boolean isEditing() {
        BlockContainerView editor = this.editor;
        // The result is false whenever the owner or item is missing, whatever the page's selection
        // state.
        return editor.owner != null && editor.item != null &&
                ((PageBlockActions) editor.owner).page.hasActiveSelection();
    }
}
