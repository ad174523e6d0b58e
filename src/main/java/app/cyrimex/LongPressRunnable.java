/*
 * Runs one of several PageLayout actions chosen by actionId, so a single Runnable type can be
 * posted for each. Action 2 handles a long press on the pressed row. The generic handler tries
 * first, then button rows, tables and text rows are checked. A press on their controls or text
 * only sets longPressed; otherwise it reaches onViewLongPressed. Action 3 redraws text rows while
 * a selection is active. Ids 0, 1 and 4 call refresh methods, and any other id calls
 * refreshSelection.
 */
package app.cyrimex;

import android.view.View;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.t50;

public final class LongPressRunnable implements Runnable {
    public final int actionId;
    public final PageLayout pageView;

    public LongPressRunnable(PageLayout fragment, int action) {
        actionId = action;
        pageView = fragment;
    }

    @Override
    public void run() {
        View child;
        switch (actionId) {
            case 0:
                pageView.refreshLayout();
                break;
            case 1:
                pageView.refreshItems();
                break;
            case 2:
                // Nothing happens when no view is pressed or a text selection is already in
                // progress.
                if (pageView.pressedView != null && !pageView.textSelection.isSelecting()) {
                    // handleLongPress gets the first chance. When it consumes the press,
                    // longPressed is set and none of the checks below run.
                    if (pageView.handleLongPress(pageView.pressedView, pageView.pressX, pageView.pressY)) {
                        pageView.longPressed = true;
                    } else {
                        // Moves the press point into the pressed child's local space by
                        // subtracting the child's and the page's offsets. For example, pressX 150
                        // with child left 40 and page left 10 gives dx 100.
                        int dx = (int) (pageView.pressX - pageView.pressedView.getLeft() - pageView.getLeft());
                        int dy = (int) (pageView.pressY - pageView.pressedView.getTop() - pageView.getTop());
                        child = pageView.pressedView;
                        if (child instanceof ButtonRowView) {
                            ButtonRowView groupView = (ButtonRowView) child;
                            int[] groupLocation = new int[2];
                            // The local offset is added to the row's screen position, and the
                            // resulting screen point is tested against the more button, the add
                            // label and each button view.
                            groupView.getLocationOnScreen(groupLocation);
                            float gx = (float) groupLocation[0] + dx;
                            float gy = (float) groupLocation[1] + dy;
                            boolean hit = ButtonRowView.isPointInside(groupView.moreButton, gx, gy)
                                    || ButtonRowView.isPointInside(groupView.addLabel, gx, gy);
                            if (!hit) {
                                ArrayList buttons = groupView.buttonViews;
                                int size = buttons.size();
                                for (int i2 = 0; i2 < size; i2++) {
                                    if (ButtonRowView.isPointInside((PageButtonView) buttons.get(i2), gx, gy)) {
                                        hit = true;
                                        break;
                                    }
                                }
                            }
                            // A hit on any of these controls only sets longPressed and returns;
                            // onViewLongPressed is not called.
                            if (hit) {
                                pageView.longPressed = true;
                                return;
                            }
                        }
                        if (pageView.pressedView instanceof PageTableView) {
                            PageTableView tableEditor = (PageTableView)pageView.pressedView;
                            // Table handling gets its own chance first. Any exception from the
                            // haptic call is swallowed, so longPressed is still set.
                            if (pageView.handleTableLongPress(tableEditor, dx, dy)) {
                                try {
                                    pageView.pressedView.performHapticFeedback(0);
                                } catch (Exception e) {
                                }

                                pageView.longPressed = true;
                                return;
                            }

                            TL_iv.pageTableCell cell = tableEditor.getCellAt(dx, dy);
                            // A press on a cell starts range selection. The popup field is cleared
                            // first, the table is selected, pending touches are cancelled and
                            // parent interception is blocked so later moves reach this view. Both
                            // ends of the range are the pressed cell.
                            if (cell != null) {
                                if (pageView.popup != null) {
                                    t50 menu = pageView.popup;
                                    pageView.popup = null;
                                    menu.u();
                                }

                                pageView.setSelectedTable(tableEditor);
                                pageView.cancelPendingTouches();
                                pageView.requestDisallowInterceptTouchEvent(true);
                                pageView.selectingCells = true;
                                pageView.selectionStartCell = cell;
                                pageView.selectionEndCell = cell;
                                tableEditor.selectRange(cell, cell);

                                try {
                                    pageView.pressedView.performHapticFeedback(0);
                                } catch (Exception e) {
                                }

                                pageView.longPressed = true;
                                return;
                            }

                            // A press on a table outside any cell falls back to the generic
                            // long-press.
                            pageView.onViewLongPressed(pageView.pressedView);
                        } else {
                            if (pageView.pressedView instanceof BlockContainerView) {
                                BlockContainerView textRow = (BlockContainerView)pageView.pressedView;
                                EditableText itemView = textRow.captionView;
                                EditableText textView = textRow.editText;
                                // Adding the container's and the text view's left and top gives
                                // the text view's offset inside the row, in the same space as dx
                                // and dy.
                                View editContainer = textRow.container;
                                int altLeft = editContainer.getLeft();
                                int textLeft = textView.getLeft();
                                int tx = altLeft + textLeft;
                                int altTop = editContainer.getTop();
                                int textTop = textView.getTop();
                                int ty = altTop + textTop;
                                // A press on the main text, or on the caption while it is visible
                                // (visibility 0 is View.VISIBLE), only sets longPressed and is not
                                // forwarded.
                                if (BlockContainerView.isTouchInside(textView, tx, ty, dx, dy) || itemView.getVisibility() == 0 && BlockContainerView.isTouchInside(itemView, itemView.getLeft(), itemView.getTop(), dx, dy)) {
                                    pageView.longPressed = true;
                                    return;
                                }
                            } else if (pageView.pressedView instanceof PageTextRow) {
                                PageTextRow textWidget = (PageTextRow)pageView.pressedView;
                                EditableText editText = textWidget.editText;
                                // Only an empty editor claims the press inside its bounds. A press
                                // on a non-empty editor falls through to onViewLongPressed.
                                if (editText.length() == 0 && dx >= editText.getLeft() && dx <= editText.getLeft() + editText.getWidth() && dy >= editText.getTop() && dy <= editText.getTop() + editText.getHeight()) {
                                    pageView.longPressed = true;
                                    return;
                                }
                            }

                            pageView.onViewLongPressed(pageView.pressedView);
                        }
                    }
                }
                break;
            case 3:
                org.telegram.ui.Cells.TextBlockCell taskInvitation = pageView.textSelection;
                // Runs only while a text selection is active. Each child of the four listed row
                // types is invalidated before the selection helper refreshes.
                if (taskInvitation != null && taskInvitation.isSelecting()) {
                    for(int i2 = 0; i2 < pageView.getChildCount(); ++i2) {
                        child = pageView.getChildAt(i2);
                        if (child instanceof BlockContainerView || child instanceof PageTableView || child instanceof RowHolderView || child instanceof PageTextRow) {
                            child.invalidate();
                        }
                    }

                    taskInvitation.refresh();
                }
                break;
            case 4:
                pageView.refreshState(true);
                break;
            // Any actionId outside 0 to 4 lands here.
            default:
                pageView.refreshSelection();
        }

    }
}
