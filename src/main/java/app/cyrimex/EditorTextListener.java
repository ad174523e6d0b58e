/*
 * Forwards text, selection, focus and cursor events from a PageTableView's text to the PageLayout
 * reached through its selectionHelper. Most methods do nothing while selectionHelper is null, and
 * several also need the editor's block. After an edit it marks the block dirty, copies the text
 * direction, resyncs the title and refreshes the helper's content.
 */
package app.cyrimex;

import android.text.Editable;

import org.telegram.ui.Cells.TextBlockCell;

public final class EditorTextListener implements TextEditCallback {
    public final PageTableView editor;

    public EditorTextListener(PageTableView e) {
        editor = e;
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // Null or empty text is ignored; only non-empty text is inserted into the page.
        if (editor.selectionHelper != null && s != null && s.length() > 0) {
            PageLayout fragment = editor.selectionHelper.page;
            fragment.insertText(s.toString());
        }
    }

    @Override
    public void onAfterTextChanged(Editable s) {
        if (editor.block != null) {
            editor.block.dirty = true;
            editor.block.rtl = editor.titleEditText.rtl;
        }
        editor.syncTitle();
        if (editor.selectionHelper != null && editor.block != null) {
            editor.selectionHelper.refreshContent();
        }
    }

    @Override
    public void onSelectionChanged(EditableText v, int s, int e) {
        // Skips collapsed ranges (start equals end) and changes made while the editor is already
        // selecting.
        if (!editor.selecting && s != e && editor.selectionHelper != null) {
            TextBlockCell helper = editor.selectionHelper.page.getTextSelectionHelper();
            // The runnable is only posted when no selection is active or the active one belongs to
            // another view. Posting defers the work until after the current event.
            if (helper != null && (!helper.isSelectionActive() || helper.selectedView != editor)) {
                editor.post(new app.selection.SelectionPostRunnable(this, v, e, helper, s, 4));
            }
        }
    }

    @Override
    public void onItemSelected(EditableText v) {
        if (editor.selectionHelper != null) {
            PageLayout fragment = editor.selectionHelper.page;
            PageLayout.setFocusedEditText(fragment, v);
            fragment.delegate.onTextFocused(v, true);
        }
    }

    @Override
    public boolean isEditing() {
        // Returns false until the editor has both a helper and a block; after that it follows the
        // page's edit mode.
        if (editor.selectionHelper == null || editor.block == null) {
            return false;
        }
        PageLayout fragment = editor.selectionHelper.page;
        return fragment.isEditMode();
    }

    @Override
    public void onCursorMoved(int s, int e) {
        if (editor.selectionHelper != null && editor.block != null) {
            PageLayout fragment = editor.selectionHelper.page;
            // With no history on the page, the cursor range is ignored.
            if (fragment.history != null) {
                fragment.history.onViewportChanged(s, e);
            }
        }
    }
}
