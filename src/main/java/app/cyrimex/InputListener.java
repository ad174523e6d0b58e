package app.cyrimex;

import android.text.Editable;

/**
 * The edits of a text input block: its text is kept in the page's stored texts, the row is marked
 * changed, and the page's history hears of it; the field taking the focus makes it the page's
 * field being edited.
 */
public final class InputListener implements TextEditCallback {
    public final TextInputCell cell;

    public InputListener(TextInputCell cell) {
        this.cell = cell;
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        cell.dirty = true;
        cell.saveText();
        if (cell.selectionHost instanceof TextSelectionHost) {
            PageLayout page = ((TextSelectionHost) cell.selectionHost).listView;
            if (page.history != null) {
                page.history.scheduleCommit();
            }
        }
    }

    @Override
    public void onSelectionChanged(EditableText editText, int start, int end) {
    }

    @Override
    public void onItemSelected(EditableText item) {
        if (cell.selectionHost instanceof TextSelectionHost) {
            PageLayout.setFocusedEditText(((TextSelectionHost) cell.selectionHost).listView, item);
        }
    }
}
