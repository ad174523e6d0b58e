package components;

import app.cyrimex.EditableText;
import app.cyrimex.PageLayout;
import app.cyrimex.PageTableCellView;
import app.cyrimex.PageTableView;

import org.telegram.ui.Components.TextEditDelegate;

/**
 * The focus delegate of a page table's cell field (kind 7): the cell's field becomes the page's
 * field being edited, and the table keeps it as its focused cell.
 */
public final class ComponentFactory implements TextEditDelegate {
    public final int kind;
    public final Object owner;
    public final Object view;

    public ComponentFactory(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void bindItem(EditableText field) {
        PageTableView table = (PageTableView) owner;
        PageTableCellView cellView = (PageTableCellView) view;
        table.anchorCell = cellView.cell;
        PageLayout page = table.selectionHelper != null ? table.selectionHelper.page : null;
        if (page != null) {
            PageLayout.setFocusedEditText(page, field);
            if (page.delegate != null) {
                page.delegate.onTextFocused(field, true);
            }
        }
    }
}
