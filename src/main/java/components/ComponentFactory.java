package components;

import app.cyrimex.EditableText;
import app.cyrimex.PageLayout;
import app.cyrimex.PageTableCellView;
import app.cyrimex.PageTableView;

import org.telegram.ui.Components.TextEditDelegate;

/**
 * The focus delegate of a page field: a table cell's (kind 7), where the table keeps the cell as
 * its focused one, or a block caption's (kind 5). The field becomes the page's field being edited.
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
        if (kind == 5) {
            PageLayout captionPage = ((app.cyrimex.FragmentHost) view).getPage();
            if (captionPage != null) {
                PageLayout.setFocusedEditText(captionPage, field);
            }
            return;
        }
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
