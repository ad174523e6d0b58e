/*
 * Bridges text-edit callbacks from one PageTextRow to the page it belongs to, through the row's
 * selectionHost. Text edits mark the row dirty, copy its direction and a details block's title,
 * schedule a history commit and notify the page delegate. Gaining focus registers the focused edit
 * text. Losing focus opens a collapsed details block and posts an action for the next row.
 * Clearing the selection removes the row's block, and so does a long press when the text is empty.
 * Most callbacks do nothing when selectionHost or row is null.
 */
package app.cyrimex;

import android.text.Editable;

import app.selection.SelectionPostRunnable;
import org.telegram.tgnet.tl.TL_iv;

public final class EditorWatcher implements TextEditCallback {

    public final PageTextRow editor;

    public EditorWatcher(PageTextRow editor) {
        this.editor = editor;
    }

    @Override
    public boolean isEditing() {
        var panel = editor.selectionHost;
        // Editing needs a host, a row and the page in edit mode.
        return !(panel == null || editor.row == null) && panel.page.isEditMode();
    }

    @Override
    public void onTextChanged(CharSequence text) {
        var panel = editor.selectionHost;
        // Null or empty text is ignored; anything else goes to the page as inserted text.
        if (panel == null || text == null || text.length() <= 0) return;
        panel.page.insertText(text.toString());
    }

    @Override
    public void onAfterTextChanged(Editable s) {
        var item = editor.row;
        if (item != null) {
            item.dirty = true;
            item.rtl = editor.editText.rtl;
        }
        // For a details block, the edited text becomes its title.
        if (item != null && item.block instanceof TL_iv.pageBlockDetails details) {
            details.title = TextProcessor.fromSequence(s);
        }
        var panel = editor.selectionHost;
        if (panel == null || item == null) return;
        var page = panel.page;
        if (page.history != null) {
            page.history.scheduleCommit();
        }
        // The delegate hears of the change only when the row has a host, but the dirty flag and
        // direction are set even without one.
        page.delegate.onContentChanged();
    }

    @Override
    public void onSelectionChanged(EditableText text, int start, int end) {
        // Nothing happens when the editor is locked or the range is empty, with start equal to
        // end.
        if (editor.isLocked || start == end) return;
        var panel = editor.selectionHost;
        if (panel == null) return;
        var helper = panel.page.getTextSelectionHelper();
        if (helper == null) return;
        // A selection that is already active in this same editor is left alone; otherwise the
        // selection is applied later by a posted runnable.
        if (helper.isSelectionActive() && helper.selectedView == editor) return;
        editor.post(new SelectionPostRunnable(this, text, end, helper, start, 2));
    }

    @Override
    public void onItemSelected(EditableText text) {
        var panel = editor.selectionHost;
        if (panel == null) return;
        var page = panel.page;
        PageLayout.setFocusedEditText(page, text);
        page.delegate.onTextFocused(text, true);
    }

    @Override
    public void onItemDeselected(EditableText text) {
        var panel = editor.selectionHost;
        if (panel == null) return;
        var item = editor.row;
        if (item == null) return;
        var page = panel.page;
        var data = page.items;
        int index = data.indexOf(item);
        if (index < 0) return;
        // Only a row that holds a pageBlockDetails has a block to open. Any other block is
        // left as it is.
        var block = item.block instanceof TL_iv.pageBlockDetails details ? details : null;
        if (block != null && !block.open) {
            block.open = true;
            page.listAdapter.update(true);
        }
        // The next row gets action 24 only if it exists, is not downloading and is not skipped;
        // leaving the last row posts nothing.
        int next = index + 1;
        if (next < data.size() && !((PageItem) data.get(next)).downloading && !PageLayout.isSkipped((PageItem) data.get(next))) {
            var item2 = (PageItem) data.get(next);
            page.post(new PageActionRunnable(page, item2, 24));
        }
    }

    @Override
    public void onSelectionCleared() {
        var panel = editor.selectionHost;
        if (panel == null) return;
        var item = editor.row;
        if (item != null) {
            // The block is removed whatever its text holds.
            panel.removeBlock(item);
        }
    }

    @Override
    public boolean onItemLongPressed(EditableText text) {
        // The press is consumed only when it removes an empty row; returning false leaves it
        // unhandled.
        if (editor.selectionHost != null && editor.row != null && text.length() == 0) {
            editor.selectionHost.removeBlock(editor.row);
            return true;
        }
        return false;
    }
}
