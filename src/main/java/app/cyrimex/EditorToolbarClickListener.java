/*
 * Handles taps on the editor toolbar. Kind 0 applies a style, chosen by index, directly to the
 * page layout. Every other kind switches on index. Index 1 opens a heading and text-block menu, 2
 * a list and indent menu, 4 works on tables, 7 opens the math editor and 9 resets the block. Both
 * menus first dismiss the owner's current optionsPopup and store themselves there after show(), so
 * the next tap can close them. Each menu entry's active mark comes from the block type of the
 * layout's current item.
 */
package app.cyrimex;

import android.text.TextUtils;
import android.view.View;

import app.animation.listeners.MenuDismissCallback;
import app.animation.listeners.MenuTabsCallback;
import app.callback.CallbackDispatcher;
import org.telegram.messenger.AccountHub;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.LayoutConstants;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.Components.PollOption;
import org.zenlygram.android.R;

public final class EditorToolbarClickListener implements View.OnClickListener {
    /**
     * Kind 0 sends index straight to applyStyle. Any other value falls through to the index-based
     * actions.
     */
    public final int kind;
    public final EditorActionsHost owner;
    /**
     * Either a style index for applyStyle or the action number in the inner switch. Index values
     * not listed in that switch do nothing.
     */
    public final int index;

    public EditorToolbarClickListener(EditorActionsHost owner, int index, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0 -> owner.alertOwner.pageLayout.applyStyle(index);
            default -> {
                EditorFragment alertOwner = owner.alertOwner;
                ThemeResourceProvider resources = alertOwner.getResourceProvider();
                PageLayout layout = alertOwner.pageLayout;
                // The current item may be null. The checks below then mark no entry active, except
                // the first list entry, whose test accepts a null item.
                PageItem item = layout.getCurrentItem();
                switch (index) {
                    case 1 -> {
                        // The old popup is closed before the new one is built, so at most one
                        // options popup stays open.
                        PollOption oldPopup = alertOwner.optionsPopup;
                        if (oldPopup != null)
                            oldPopup.dismiss();
                        var menu = PollOption.createMenuWithBack(alertOwner, resources, view, true);
                        menu.persistent = true;
                        var popupLayout = menu.asHeadingMenu();
                        // True when the account is not premium and isLocked() returns false. It
                        // sets the enabled state of the heading, pullquote and footer icons.
                        boolean tabsLocked =
                                !AccountHub.forAccount(alertOwner.currentAccount).isPremium() &&
                                        !AccountInstance.get(alertOwner.currentAccount).isLocked();
                        // The top entry of the heading list hands the menu and 7 to a
                        // MenuDismissCallback.
                        popupLayout.addMenuItem(R.drawable.ic_ab_back, LocaleController.getString(2131753756, null),
                                new MenuDismissCallback(menu, 7), false);
                        popupLayout.addSeparator();
                        // Six heading levels are added, from pageBlockHeading1 to
                        // pageBlockHeading6. Their size value drops by one at each step, from
                        // HEADING_BASE + 2 down to HEADING_BASE - 3; for example, heading 4 uses
                        // HEADING_BASE - 1.
                        alertOwner.addHeadingItem(popupLayout, item, new TL_iv.pageBlockHeading1(), R.drawable.iv_h1,
                                LocaleController.getString(2131754030, null),
                                LayoutConstants.HEADING_BASE + 2, menu);
                        alertOwner.addHeadingItem(popupLayout, item, new TL_iv.pageBlockHeading2(), R.drawable.iv_h2,
                                LocaleController.getString(2131754029, null),
                                LayoutConstants.HEADING_BASE + 1, menu);
                        alertOwner.addHeadingItem(popupLayout, item, new TL_iv.pageBlockHeading3(), R.drawable.iv_h3,
                                LocaleController.getString(2131754028, null),
                                LayoutConstants.HEADING_BASE, menu);
                        alertOwner.addHeadingItem(popupLayout, item, new TL_iv.pageBlockHeading4(), R.drawable.iv_h4,
                                LocaleController.getString(2131754027, null),
                                LayoutConstants.HEADING_BASE - 1, menu);
                        alertOwner.addHeadingItem(popupLayout, item, new TL_iv.pageBlockHeading5(), R.drawable.iv_h5,
                                LocaleController.getString(2131754026, null),
                                LayoutConstants.HEADING_BASE - 2, menu);
                        alertOwner.addHeadingItem(popupLayout, item, new TL_iv.pageBlockHeading6(), R.drawable.iv_h6,
                                LocaleController.getString(2131754025, null),
                                LayoutConstants.HEADING_BASE - 3, menu);
                        // The heading entry is active for any heading block that isHeadingBlock
                        // accepts. Its MenuTabsCallback receives popupLayout, the heading list
                        // built above.
                        boolean headingActive = item != null && PageLayout.isHeadingBlock(item.block);
                        IconDrawable headingIcon = new IconDrawable(alertOwner.getContext(), R.drawable.iv_h1);
                        headingIcon.setEnabledState(tabsLocked);
                        menu.addItem(headingActive, 0, headingIcon,
                                LocaleController.getString(2131754031, null), new MenuTabsCallback(menu, popupLayout, 2));
                        // The block entries pair PageBlockInserter codes 5 to 9 with paragraph,
                        // blockquote, pullquote, preformatted and footer, in that order. Each
                        // inserter also gets the current item.
                        menu.addItem(item != null && item.block instanceof TL_iv.pageBlockParagraph, R.drawable.iv_text, null,
                                LocaleController.getString(2131753988, null), new PageBlockInserter(alertOwner, item, 5));
                        menu.addItem(item != null && item.block instanceof TL_iv.pageBlockBlockquote, R.drawable.iv_quote, null,
                                LocaleController.getString(2131753996, null), new PageBlockInserter(alertOwner, item, 6));
                        boolean pullquoteActive = item != null && item.block instanceof TL_iv.pageBlockPullquote;
                        IconDrawable pullquoteIcon = new IconDrawable(alertOwner.getContext(), R.drawable.iv_pullquote);
                        pullquoteIcon.setEnabledState(tabsLocked);
                        menu.addItem(pullquoteActive, 0, pullquoteIcon,
                                LocaleController.getString(2131753997, null),
                                new PageBlockInserter(alertOwner, item, 7));
                        menu.addItem(item != null && item.block instanceof TL_iv.pageBlockPreformatted, R.drawable.iv_code, null,
                                LocaleController.getString(2131754055, null), new PageBlockInserter(alertOwner, item, 8));
                        boolean footerActive = item != null && item.block instanceof TL_iv.pageBlockFooter;
                        IconDrawable footerIcon = new IconDrawable(alertOwner.getContext(), R.drawable.iv_footer);
                        footerIcon.setEnabledState(tabsLocked);
                        menu.addItem(footerActive, 0, footerIcon,
                                LocaleController.getString(2131754032, null),
                                new PageBlockInserter(alertOwner, item, 9));
                        // The menu is stored only after show(), so optionsPopup always names the
                        // last popup opened.
                        menu.show();
                        alertOwner.optionsPopup = menu;
                    }
                    case 2 -> {
                        PollOption oldPopup = alertOwner.optionsPopup;
                        if (oldPopup != null)
                            oldPopup.dismiss();
                        var menu = PollOption.createMenu(alertOwner, resources, view);
                        menu.persistent = true;
                        // Under these four tests at most one entry is active. With hasCount true,
                        // isActive false and hasSize true, only the ordered-list entry is active.
                        // With all three true, none of them is.
                        menu.addItem(item == null || !item.hasCount(), R.drawable.field_carret_empty, null,
                                LocaleController.getString(2131753999, null), new PageBlockInserter(alertOwner, item, 1));
                        menu.addItem(item != null && item.hasCount() && !item.isActive() && !item.hasSize(),
                                R.drawable.iv_list, null, LocaleController.getString(2131754006, null),
                                new PageBlockInserter(alertOwner, item, 2));
                        menu.addItem(item != null && item.hasCount() && !item.isActive() && item.hasSize(),
                                R.drawable.iv_ordered_list, null, LocaleController.getString(2131754003, null),
                                new PageBlockInserter(alertOwner, item, 3));
                        menu.addItem(item != null && item.hasCount() && item.isActive() && !item.hasSize(),
                                R.drawable.iv_todo, null, LocaleController.getString(2131754001, null),
                                new PageBlockInserter(alertOwner, item, 4));
                        // The details entry passes the layout and 1 to a LongPressRunnable instead
                        // of using a PageBlockInserter.
                        menu.addItem(item != null && item.block instanceof TL_iv.pageBlockDetails,
                                R.drawable.iv_details, null, LocaleController.getString(2131753987, null),
                                new LongPressRunnable(layout, 1));
                        // The separator and the indent and outdent items appear only when the
                        // layout reports they apply. They use VisibilityRunnable codes 0 and 1.
                        boolean canAdd = layout.canIndent();
                        boolean canRemove = layout.canOutdent();
                        if (canAdd || canRemove) {
                            menu.addSeparator();
                            if (canAdd) {
                                menu.addMenuItem(R.drawable.iv_list_tab,
                                        LocaleController.getString(2131754013, null),
                                        new VisibilityRunnable(alertOwner, menu, 0), false);
                            }
                            if (canRemove) {
                                menu.addMenuItem(R.drawable.iv_list_untab,
                                        LocaleController.getString(2131753998, null),
                                        new VisibilityRunnable(alertOwner, menu, 1), false);
                            }
                        }
                        // Only the list menu sets animated before showing.
                        menu.animated = true;
                        menu.show();
                        alertOwner.optionsPopup = menu;
                    }
                    case 4 -> {
                        // A table that is already selected is used as it is. Otherwise the code
                        // tries to start a selection from the table cell holding focus.
                        PageTableView table = layout.selectedTable;
                        if (table == null) {
                            // No table selection yet: start one from the focused cell
                            PageTableView activeTable = layout.getFocusedTable();
                            if (activeTable != null && activeTable.getModel() != null) {
                                View focused = layout.findFocus();
                                TL_iv.pageTableCell cell = null;
                                // Focus must sit in an EditableText that the focused table maps to
                                // a cell view. Otherwise no cell is found and no selection starts.
                                if (focused instanceof EditableText editText) {
                                    PageTableCellView cellView = activeTable.findCellView(editText);
                                    if (cellView != null)
                                        cell = cellView.cell;
                                }
                                if (cell != null) {
                                    layout.selectTable(activeTable);
                                    // The cell is added to selectedCells, and the grid redraw and
                                    // selection notice happen only when add reports a change.
                                    if (activeTable.selectedCells.add(cell)) {
                                        activeTable.grid.invalidate();
                                        activeTable.notifySelectionChanged();
                                    }
                                    table = activeTable;
                                }
                            }
                        }
                        // With no table, no model or an empty cell selection, a new
                        // BlockContainerView.create(2, 2) block is inserted. For example, this
                        // happens when focus is outside every table.
                        if (table != null && table.getModel() != null && !table.selectedCells.isEmpty()) {
                            layout.openTableSettings(table);
                        } else {
                            layout.addBlock(BlockContainerView.create(2, 2));
                        }
                    }
                    case 7 -> {
                        // The math editor opens on the current math block's source, or on an empty
                        // string for a new block or an empty source. CallbackDispatcher receives
                        // the block, or null when there is none.
                        TL_iv.pageBlockMath pageBlockMath = null;
                        if (item != null && item.block instanceof TL_iv.pageBlockMath mathBlock) {
                            pageBlockMath = mathBlock;
                        }
                        EditorFragment.showMathEditor(alertOwner.getContext(),
                                pageBlockMath == null || TextUtils.isEmpty(pageBlockMath.source) ?
                                        "" :
                                        pageBlockMath.source,
                                new CallbackDispatcher(1, alertOwner, pageBlockMath),
                                resources);
                    }
                    case 9 -> layout.resetBlock();
                }
            }
        }
    }
}
