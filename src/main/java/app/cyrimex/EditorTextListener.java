package app.cyrimex;

import android.text.Editable;

import org.telegram.ui.Cells.u9_2;

public final class EditorTextListener implements TextEditCallback {
    public final PageTableView editor;

    public EditorTextListener(PageTableView e) {
        editor = e;
    }

    @Override
    public void onTextChanged(CharSequence s) {
        // Forwards only non-empty text, and only while a selection helper is attached.
        if (editor.selectionHelper != null && s != null && s.length() > 0) {
            PageLayout fragment = editor.selectionHelper.fragment;
            fragment.onTextInput(s.toString());
        }
    }

    @Override
    public void onAfterTextChanged(Editable s) {
        // Marks the item dirty and copies its direction before syncTitle runs.
        if (editor.item != null) {
            editor.item.dirty = true;
            editor.item.rtl = editor.titleEditText.rtl;
        }
        editor.syncTitle();
        if (editor.selectionHelper != null && editor.item != null) {
            editor.selectionHelper.onTableEdited();
        }
    }

    @Override
    public void onSelectionChanged(EditableText v, int s, int e) {
        // Reacts only to a non-empty range that the editor is not selecting itself. The work is
        // posted so it runs after the current selection change.
        if (!editor.selecting && s != e && editor.selectionHelper != null) {
            u9_2 helper = editor.selectionHelper.fragment.getTextSelectionHelper();
            if (helper != null && (!helper.x() || helper.W != editor)) {
                editor.post(new jh.SelectionPostRunnable(this, v, e, helper, s, 4));
            }
        }
    }

    @Override
    public void onItemSelected(EditableText v) {
        if (editor.selectionHelper != null) {
            PageLayout fragment = editor.selectionHelper.fragment;
            PageLayout.setFocusedEditText(fragment, v);
            fragment.contentListener.focusEditText(v, true);
        }
    }

    @Override
    public boolean isEditing() {
        // Reports false unless both a selection helper and an item are present.
        if (editor.selectionHelper == null || editor.item == null) {
            return false;
        }
        PageLayout fragment = editor.selectionHelper.fragment;
        return fragment.isEditingEnabled();
    }

    @Override
    public void onCursorMoved(int s, int e) {
        if (editor.selectionHelper != null && editor.item != null) {
            PageLayout fragment = editor.selectionHelper.fragment;
            if (fragment.viewportListener != null) {
                fragment.viewportListener.onViewportChanged(s, e);
            }
        }
    }
}
