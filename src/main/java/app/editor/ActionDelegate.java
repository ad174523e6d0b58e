package app.editor;

import app.cyrimex.EditableText;
import app.cyrimex.PageLayout;
import app.cyrimex.PageTableView;
import app.cyrimex.PageTextRow;

import org.telegram.ui.Components.TextEditDelegate;

/**
 * One focus delegate class for the page's rows; kind picks the row: 19 a details title row, 24 a
 * text input block, 25 a table's title. The field that takes the focus becomes the page's field
 * being edited.
 */
public final class ActionDelegate implements TextEditDelegate {
    public final Object owner;
    public final int kind;

    public ActionDelegate(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void bindItem(EditableText field) {
        PageLayout page;
        if (kind == 19) {
            PageTextRow row = (PageTextRow) owner;
            page = row.selectionHost != null ? row.selectionHost.page : null;
        } else if (kind == 24) {
            app.cyrimex.TextInputCell cell = (app.cyrimex.TextInputCell) owner;
            page = cell.selectionHost instanceof app.cyrimex.TextSelectionHost ? ((app.cyrimex.TextSelectionHost) cell.selectionHost).listView : null;
        } else {
            PageTableView table = (PageTableView) owner;
            page = table.selectionHelper != null ? table.selectionHelper.page : null;
        }
        if (page != null) {
            PageLayout.setFocusedEditText(page, field);
            if (page.delegate != null) {
                page.delegate.onTextFocused(field, true);
            }
        }
    }
}
