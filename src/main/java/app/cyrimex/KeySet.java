package app.cyrimex;

import android.text.Editable;

/**
 * The edits of a block's caption field (kind 12): the text goes into the caption of the host's
 * item, and the page's history hears of it; the field taking the focus makes it the page's field
 * being edited.
 */
public final class KeySet implements TextEditCallback {
    public final CaptionEditor editor;
    public final FragmentHost host;
    public final boolean flag;
    public final int kind;

    public KeySet(CaptionEditor editor, FragmentHost host, boolean flag, int kind) {
        this.editor = editor;
        this.host = host;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onAfterTextChanged(Editable editable) {
        editor.textChanged = true;
        editor.saveText();
        PageLayout page = host.getPage();
        if (page != null && page.history != null) {
            page.history.scheduleCommit();
        }
    }

    @Override
    public void onSelectionChanged(EditableText editText, int start, int end) {
    }

    @Override
    public void onItemSelected(EditableText item) {
        PageLayout page = host.getPage();
        if (page != null) {
            PageLayout.setFocusedEditText(page, item);
        }
    }
}
