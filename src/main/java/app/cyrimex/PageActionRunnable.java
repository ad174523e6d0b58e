/*
 * Runs one deferred focus or edit action on a page item, chosen by an int type. The cases fall
 * into a few groups. Some move focus to the row through focusRow, focusText or focusBlock with a
 * boolean flag. Some put the edit cursor at the start or end of a BlockContainerView's text.
 * Others select text in a TextSelectable view, start editing through activateRow or editRow, or
 * clear the row text. Cases that look up a view by item do nothing when the row has no view of the
 * expected type.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.ui.Cells.TextSelectable;

public final class PageActionRunnable implements Runnable {
    public final int type;
    public final PageLayout page;
    public final PageItem row;

    /**
     * The type is the last argument. Unknown types fall to focusRow, like the many listed types
     * that call it.
     */
    public PageActionRunnable(PageLayout layout, PageItem item, int actionType) {
        type = actionType;
        page = layout;
        row = item;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                this.page.focusRow(this.row);
                break;
            case 1: {
                View view = this.page.findViewForItem(this.row);
                if (view instanceof BlockContainerView) {
                    BlockContainerView container = (BlockContainerView) view;
                    // Types 1, 17 and 23 all do the same thing: focus the editor and put the
                    // cursor at the start of its text.
                    container.requestEditFocus();
                    container.getEditText().setSelection(0);
                }
                break;
            }
            case 2:
                this.page.focusRow(this.row);
                break;
            case 3: {
                PageItem row = this.row;
                // Types 3 and 5 pass true to focusText, while types 4 and 12 pass false.
                this.page.focusText(row, true);
                break;
            }
            case 4: {
                PageItem row = this.row;
                this.page.focusText(row, false);
                break;
            }
            case 5: {
                PageItem row = this.row;
                this.page.focusText(row, true);
                break;
            }
            case 6:
                this.page.focusRow(this.row);
                break;
            case 7: {
                PageItem row = this.row;
                // Type 7 passes false to focusBlock, while types 8, 10 and 13 pass true.
                this.page.focusBlock(row, false);
                break;
            }
            case 8: {
                PageItem row = this.row;
                this.page.focusBlock(row, true);
                break;
            }
            case 9:
                this.page.focusRow(this.row);
                break;
            case 10: {
                PageItem row = this.row;
                this.page.focusBlock(row, true);
                break;
            }
            case 11:
                this.page.focusRow(this.row);
                break;
            case 12: {
                PageItem row = this.row;
                this.page.focusText(row, false);
                break;
            }
            case 13: {
                PageItem row = this.row;
                this.page.focusBlock(row, true);
                break;
            }
            case 14: {
                PageLayout pageLayout = this.page;
                View view = pageLayout.findViewForItem(this.row);
                if (view instanceof TextSelectable) {
                    // Makes an empty selection at offset 0, unlike type 15, which selects the
                    // whole text.
                    pageLayout.textSelection.select(0, 0, (TextSelectable) view);
                }
                break;
            }
            case 15: {
                PageLayout pageLayout = this.page;
                View view = pageLayout.findViewForItem(this.row);
                if (view instanceof TextSelectable) {
                    // The selection end is the full text length for a BlockContainerView. Any
                    // other selectable view gets 0 to 0, the same as type 14.
                    int length = view instanceof BlockContainerView ? ((BlockContainerView) view).getEditText().length() : 0;
                    pageLayout.textSelection.select(0, length, (TextSelectable) view);
                }
                break;
            }
            case 16:
                this.page.activateRow(this.row);
                break;
            case 17: {
                View view = this.page.findViewForItem(this.row);
                if (view instanceof BlockContainerView) {
                    BlockContainerView container = (BlockContainerView) view;
                    container.requestEditFocus();
                    container.getEditText().setSelection(0);
                }
                break;
            }
            case 18: {
                View view = this.page.findViewForItem(this.row);
                if (view instanceof BlockContainerView) {
                    BlockContainerView container = (BlockContainerView) view;
                    container.requestEditFocus();
                    // Puts the cursor at the end of the text; a 12-character field gets selection
                    // 12.
                    int length = container.getEditText().length();
                    container.getEditText().setSelection(length);
                } else if (view instanceof PageTableView) {
                    PageTableView table = (PageTableView) view;
                    if (table.getGrid().getChildCount() > 0) {
                        View childAt = table.getGrid().getChildAt(0);
                        if (childAt instanceof PageTableCellView) {
                            ((PageTableCellView) childAt).textView.focusEditor();
                        }
                    }
                }
                break;
            }
            case 19:
                this.page.editRow(this.row);
                break;
            case 20: {
                View view = this.page.findViewForItem(this.row);
                if (view instanceof PageTextRow) {
                    ((PageTextRow) view).editText.focusEditor();
                }
                break;
            }
            case 21:
                this.page.editRow(this.row);
                break;
            case 22:
                this.page.editRow(this.row);
                break;
            case 23: {
                View view = this.page.findViewForItem(this.row);
                if (view instanceof BlockContainerView) {
                    BlockContainerView container = (BlockContainerView) view;
                    container.requestEditFocus();
                    container.getEditText().setSelection(0);
                }
                break;
            }
            case 24:
                this.page.focusRow(this.row);
                break;
            case 25: {
                PageItem row = this.row;
                // Replaces the row's text with an empty string.
                this.page.setRowText("", row);
                break;
            }
            case 26:
                this.page.focusRow(this.row);
                break;
            case 27:
                this.page.focusRow(this.row);
                break;
            case 28:
                this.page.focusRow(this.row);
                break;
            // Covers every type from 29 upward and every negative type.
            default:
                this.page.focusRow(this.row);
                break;
        }
    }
}
