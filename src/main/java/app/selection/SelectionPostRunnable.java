package app.selection;

import org.telegram.ui.Cells.TextBlockCell;

import app.cyrimex.EditableText;
import app.cyrimex.EditorWatcher;
import app.cyrimex.PageBlockActions;
import app.cyrimex.PageItem;
import app.cyrimex.PageLayout;
import app.cyrimex.PageLayoutListener;

/**
 * Hands a range selected in a page's text field over to the page's selection, once the field's
 * selection has settled; a selection that changed meanwhile is left alone. Kind 6: the field of a
 * text row; kind 4: the title of a table; any other kind: the title of a details row.
 */
public final class SelectionPostRunnable implements Runnable {
    public final Object owner;
    public final EditableText field;
    public final int end;
    public final TextBlockCell helper;
    public final int start;
    public final int kind;

    public SelectionPostRunnable(Object owner, EditableText field, int end, TextBlockCell helper, int start, int kind) {
        this.owner = owner;
        this.field = field;
        this.end = end;
        this.helper = helper;
        this.start = start;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (field.getSelectionStart() != start || field.getSelectionEnd() != end) {
            return;
        }
        PageLayout page;
        PageItem item;
        if (kind == 6) {
            PageLayoutListener listener = (PageLayoutListener) owner;
            page = ((PageBlockActions) listener.editor.owner).page;
            item = listener.editor.item;
        } else if (kind == 4) {
            // The title of a table.
            app.cyrimex.EditorTextListener listener = (app.cyrimex.EditorTextListener) owner;
            page = listener.editor.selectionHelper.page;
            item = listener.editor.block;
        } else {
            EditorWatcher watcher = (EditorWatcher) owner;
            page = watcher.editor.selectionHost.page;
            item = watcher.editor.row;
        }
        int row = page.items.indexOf(item);
        if (row < 0) {
            return;
        }
        helper.startRow = row;
        helper.endRow = row;
        helper.viewIndex = row;
        helper.select(start, end, null);
        helper.selectedView = field;
        page.selectionController.select(field, true);
    }
}
