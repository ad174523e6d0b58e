/*
 * Dispatches clicks from the editor's buttons to an EditorFragment, with the action code given at
 * construction choosing the branch. Any code not listed falls through to onMoreButtonClick. Most
 * branches delegate to the fragment's PageLayout: undo and redo, block insertion, table settings
 * and commits. Two branches manage overlays held on the fragment. One is the bottom panel, which
 * is created lazily and then toggled against the soft keyboard. The other is the options popup
 * slot: any popup in it is dismissed and cleared before a new action runs.
 */
package app.cyrimex;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.CallbackDispatcher;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.InputMode;
import org.telegram.ui.Components.PollOption;
import org.telegram.ui.Components.ProgressArrayHolder;
import org.zenlygram.android.R;

import w7.LayoutParamsFactory;

public final class PageActionClickListener implements View.OnClickListener {

    public final int action;
    public final EditorFragment page;

    public PageActionClickListener(EditorFragment page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        EditorFragment page = this.page;
        switch (action) {
            case 0:
                page.finishEditing();
                return;

            case 1:
                // Back goes to the layout first; the fragment finishes only when the layout did
                // not consume it.
                if (!page.pageLayout.onBackPressed()) {
                    page.finishFragment();
                }
                return;

            case 2: {
                // If history is null, undo does nothing. Redo in case 3 follows the same rule.
                PageHistory history = page.pageLayout.history;
                if (history != null) {
                    history.undo();
                }
                return;
            }

            case 3: {
                PageHistory history = page.pageLayout.history;
                if (history != null) {
                    history.redo();
                }
                return;
            }

            case 4:
                EditorFragment.onAddButtonClick(page);
                return;

            case 5: {
                // The toggle follows panelShown. Closing hides the panel and returns focus and the
                // keyboard to the focused field, if there is one.
                if (page.panelShown) { // close panel, back to keyboard
                    page.hidePanel(true);

                    EditableText et = page.pageLayout.getFocusedEditText();
                    if (et != null) {
                        et.requestEditFocus();
                        AndroidUtilities.showKeyboard(et);
                    }
                } else { // open panel
                    // The panel is built once and reused; it starts GONE and is shown by the steps
                    // below.
                    if (page.panelView == null) {
                        page.panelView = new ProgressArrayHolder(page,
                            true, false, false,
                            page.getParentActivity(), true, null, page.containerView, true,
                            page.getResourceProvider(), false, false
                        );
                        page.panelView.setVisibility(View.GONE);
                        page.panelView.expandable = false;
                        page.panelView.setDelegate(new EditorCallbacks(page));

                        // insert the panel below the bottom view when it is attached
                        final int idx = page.containerView.indexOfChild(
                            page.bottomView
                        );
                        FrameLayout.LayoutParams lp = LayoutParamsFactory.createFrame(-1,
                            page.getPanelHeight(),
                            Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                        lp.bottomMargin = page.bottomInset;
                        // When bottomView is not a child of the container, indexOfChild returns -1
                        // and the panel is appended at the end.
                        page.containerView.addView(page.panelView, idx < 0 ? page.containerView.getChildCount() : idx, lp);
                    }

                    // Height and bottom margin are set again on every open, so a changed panel
                    // height or bottom inset takes effect each time. panelOffset is their sum, for
                    // example 300 + 48 = 348.
                    int hh = page.getPanelHeight();
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) page.panelView.getLayoutParams();
                    if (lp == null) {
                        lp = LayoutParamsFactory.createFrame(-1, hh, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                    } else {
                        lp.height = hh;
                    }
                    lp.bottomMargin = page.bottomInset;
                    page.panelView.setLayoutParams(lp);
                    page.panelView.setVisibility(View.VISIBLE);
                    page.panelShown = true;
                    page.panelOffset = hh + page.bottomInset;
                    // hide keyboard
                    EditableText et = page.pageLayout.getFocusedEditText();
                    if (et != null) {
                        AndroidUtilities.hideKeyboard(et);
                    }
                    page.updatePanelLayout();
                    page.inputModeView.setMode(InputMode.KEYBOARD, true);
                }
                return;
            }

            case 6: {
                // Any open options popup is closed first, so optionsPopup tracks at most one.
                PollOption popup = page.optionsPopup;
                if (popup != null) {
                    popup.dismiss();
                    page.optionsPopup = null;
                }

                popup = PollOption.create(page, v);
                popup.dimBehind = true;

                PageItem item = page.pageLayout.getCurrentItem();

                // Each check item is ticked when it matches the current block. Paragraph is ticked
                // when there is no item or it is not a list item. Bullet, ordered and to-do lists
                // are told apart by isTodo and isOrdered. Details is ticked for a details block.
                popup.addCheckItem(
                    item == null || !item.isListItem(),
                    R.drawable.field_carret_empty,
                    null,
                    LocaleController.getString(2131753999, null),
                    new BlockInsertRunnable(page, item, 5)
                );
                popup.addCheckItem(
                    item != null && item.isListItem() && !item.isTodo() && !item.isOrdered(),
                    R.drawable.iv_list,
                    null,
                    LocaleController.getString(2131754005, null),
                    new BlockInsertRunnable(page, item, 6)
                );
                popup.addCheckItem(
                    item != null && item.isListItem() && !item.isTodo() && item.isOrdered(),
                    R.drawable.iv_ordered_list,
                    null,
                    LocaleController.getString(2131754002, null),
                    new BlockInsertRunnable(page, item, 7)
                );
                popup.addCheckItem(
                    item != null && item.isListItem() && item.isTodo() && !item.isOrdered(),
                    R.drawable.iv_todo,
                    null,
                    LocaleController.getString(2131754004, null),
                    new BlockInsertRunnable(page, item, 8)
                );
                popup.addCheckItem(
                    item != null && item.block instanceof TL_iv.pageBlockDetails,
                    R.drawable.iv_details,
                    null,
                    LocaleController.getString(2131753987, null),
                    new LongPressRunnable(page.pageLayout, 1)
                );

                // Indent and outdent entries appear only when the layout allows them, and the gap
                // before them is added only if at least one of them is shown.
                boolean indent  = page.pageLayout.canIndent();
                boolean outdent = page.pageLayout.canOutdent();

                if (indent || outdent) {
                    popup.addGap();

                    if (indent) {
                        popup.add(
                            R.drawable.iv_list_tab,
                            LocaleController.getString(2131754013, null),
                            new VisibilityRunnable(page, popup, 0),
                            false
                        );
                    }

                    if (outdent) {
                        popup.add(
                            R.drawable.iv_list_untab,
                            LocaleController.getString(2131753998, null),
                            new VisibilityRunnable(page, popup, 1),
                            false
                        );
                    }
                }

                popup.blurBehind = true;
                popup.show();
                page.optionsPopup = popup;
                return;
            }

            case 7: {
                PollOption popup = page.optionsPopup;
                if (popup != null) {
                    popup.dismiss();
                    page.optionsPopup = null;
                }

                // With a selected table that has selected cells, this opens the table settings.
                // Otherwise it tries to select the cell that holds focus in the focused table; if
                // that fails, it adds the block built by BlockContainerView.create(2, 2).
                PageLayout p = page.pageLayout;
                PageTableView tableView = p.selectedTable;

                // no selected table: select the focused cell of the focused table
                if (tableView == null) {
                    tableView = p.getFocusedTable();
                    if (tableView != null && tableView.getModel() != null) {
                        View fv = page.pageLayout.findFocus();
                        TL_iv.pageTableCell cell = null;
                        if (fv instanceof EditableText) {
                            PageTableCellView cv = tableView.findCellView((EditableText) fv);
                            if (cv != null) {
                                cell = cv.cell;
                            }
                        }
                        if (cell != null) {
                            page.pageLayout.selectTable(tableView);
                            // add returns false for a cell that is already selected, so the redraw
                            // and notification happen only on a real change.
                            if (tableView.selectedCells.add(cell)) {
                                tableView.grid.invalidate();
                                tableView.notifySelectionChanged();
                            }
                        } else {
                            // When focus is not inside a cell of the focused table, tableView is
                            // cleared, which leads to the add-block path below.
                            tableView = null;
                        }
                    } else {
                        tableView = null;
                    }
                }

                if (tableView != null && tableView.getModel() != null && !tableView.selectedCells.isEmpty()) {
                    page.pageLayout.openTableSettings(tableView);
                } else {
                    page.pageLayout.addBlock(
                        BlockContainerView.create(
                            2,
                            2
                        )
                    );
                }
                return;
            }

            case 8: {
                PollOption popup = page.optionsPopup;
                if (popup != null) {
                    popup.dismiss();
                    page.optionsPopup = null;
                }

                PageItem item = page.pageLayout.getCurrentItem();
                TL_iv.pageBlockMath math = null;

                // A math block under the cursor opens with its source filled in. Otherwise the
                // dialog opens with an empty string and math stays null for the callback.
                if (item != null && item.block instanceof TL_iv.pageBlockMath) {
                    math = (TL_iv.pageBlockMath) item.block;
                }

                EditorFragment.showEditDialog(
                    page.getParentActivity(),
                    (math != null && !TextUtils.isEmpty(math.source)) ? math.source : "",
                    new CallbackDispatcher(3, page, math),
                    page.getResourceProvider());
                return;
            }

            case 9: {
                page.pageLayout.pendingItem = null;
                page.applyOffset(90, 0);
                return;
            }

            case 10: {
                // Finishes editing as action 0 does, then dismisses and forgets any tooltip.
                page.finishEditing();
                if (page.tooltipView != null) {
                    page.tooltipView.dismiss(true);
                    page.tooltipView = null;
                }
                return;
            }

            case 11: {
                // Changes are committed before the toolbar refresh, so the toolbar reflects the
                // committed state.
                page.pageLayout.commitChanges();
                page.updateToolbar();
                return;
            }

            case 12: {
                page.pageLayout.showInsertMenu(v);
                return;
            }

            case 13: {
                page.pageLayout.insertMedia();
                return;
            }

            case 14: {
                page.pageLayout.insertLink();
                return;
            }

            case 15: {
                page.pageLayout.insertDivider();
                return;
            }

            // Every other code, including negative ones, opens the more menu.
            default: {
                page.onMoreButtonClick();
                return;
            }
        }
    }

}
