/*
 * A block view for editing a table: a centered title editor sits above a horizontal scroller that
 * holds a container with the cell grid, and every cell operation goes through the TableLayout held
 * in model. Cells are addressed by 1-based positions in model.uniqueCells, and id 0 stands for the
 * title editor. The hit-test methods convert this view's coordinates into grid coordinates by
 * subtracting the offsets of the scroller, the container and the grid and adding the horizontal
 * scroll. A range selection lives in selectedCells. Row and column inserts rebuild the model, call
 * refreshTable to relayout and rebind cell listeners, and then post a selection of a cell next to
 * the insertion point. Selection changes go through notifySelectionChanged, which raises the
 * view's Z and tells the page listener.
 */
package app.cyrimex;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AppConfig;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextSelectable;
import org.telegram.ui.Cells.TextBlockCell;
import org.telegram.ui.Cells.SelectableView;

import app.editor.ActionDelegate;
import components.ComponentFactory;
import app.components.CellSelectRunnable;
import geometry.LayoutMath;
import mathutils.Scaling;
import dimens.DimensUtils;
import layout.LayoutParamsFactory;

/**
 * Also a ThemeDelegate through updateColors and addColorKeys, and a TextSelectable through
 * collectTextLayouts.
 */
public final class PageTableView extends BaseBlockView implements ThemeDelegate, TextSelectable {
    public final ThemeResourceProvider resourcesProvider;
    public final EditableText titleEditText;
    public final HorizontalScrollerView scrollContainer;
    /**
     * Sits between the scroller and the grid, so its left and top are part of every coordinate
     * conversion below.
     */
    public final TableScrollContainer gridContainer;
    public final TableGrid grid;

    /**
     * Null until assigned; nearly every method returns early or returns -1 or null while it is
     * null.
     */
    public TableLayout model;
    public boolean selecting;
    /** The cell a range selection started from, or null. */
    public TL_iv.pageTableCell anchorCell;
    /**
     * Swaps which side gets extraPadding and which gets the block's extra padding in onLayout.
     */
    public boolean rtl;
    public CellSelectionListener cellSelectionListener;
    /**
     * Keeps insertion order. Inserting a row or column clears it, because cell positions change
     * during the rebuild.
     */
    public final LinkedHashSet<TL_iv.pageTableCell> selectedCells = new LinkedHashSet<>();
    /**
     * Registered on the view tree observer only while the view is attached.
     */
    public final Call focusListener = new Call(this, 3);

    /**
     * When non-null, its page supplies the text selection helper drawn in dispatchDraw, and
     * refreshTable asks it to refresh its content.
     */
    public PageRefresher selectionHelper;
    /**
     * Reused on every draw and cleared before each fill, so an entry's index is its position in
     * the latest collectTextLayouts result.
     */
    public final ArrayList<SelectableView> drawables = new ArrayList<>();

    /**
     * Builds the title editor, then the scroller, then the container and grid nested inside it, in
     * that order.
     */
    public PageTableView(Context context, ThemeResourceProvider provider) {
        super(context);
        resourcesProvider = provider;
        // Clipping is turned off here and on the scroller, so children can draw outside their own
        // bounds without being cut off.
        setClipChildren(false);
        setClipToPadding(false);

        titleEditText = new EditableText(context, provider);
        titleEditText.setAllowNewlines(false);
        titleEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        titleEditText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // Two units below the configured font size, but never below 8; for example, a size of 9
        // gives 8, not 7.
        titleEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.max(8, AppConfig.fontSize - 2));
        titleEditText.setIncludeFontPadding(false);
        titleEditText.setMinHeight(0);
        titleEditText.setBackground(null);
        titleEditText.setPadding(dp(2), dp(4), dp(2), 0);
        titleEditText.setHint(LocaleController.getString(2131753989, null));
        titleEditText.setCenterEmptyHint(true);
        titleEditText.setListener(new EditorTextListener(this));
        titleEditText.setDelegate(new ActionDelegate(this, 25));
        addView(titleEditText);

        scrollContainer = new HorizontalScrollerView(this, context, 1);
        scrollContainer.setClipChildren(false);
        scrollContainer.setClipToPadding(false);
        scrollContainer.setPadding(dp(14), 0, dp(14), 0);
        addView(scrollContainer, LayoutParamsFactory.createFrame(-1, -2f, 51, 0, 6, 0, 0));

        grid = new TableGrid(context, provider);
        gridContainer = new TableScrollContainer(this, context);
        gridContainer.addView(grid);
        // Wrap content both ways, so the grid can grow wider than the scroller and be scrolled
        // horizontally.
        scrollContainer.addView(gridContainer, new FrameLayout.LayoutParams(-2, -2));

        // A ViewGroup skips its own drawing by default; this enables it.
        setWillNotDraw(false);
    }

    /**
     * Applies the lock to the title and to each cell view that is currently a child of the grid.
     */
    public void setLocked(boolean locked) {
        titleEditText.setLocked(locked);

        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof PageTableCellView) {
                ((PageTableCellView) child).setLocked(locked);
            }
        }
    }

    public EditableText getTitleEditText() {
        return titleEditText;
    }

    public TableGrid getGrid() {
        return grid;
    }

    public TableLayout getModel() {
        return model;
    }

    public PageItem getRow() {
        return block;
    }

    public Set<TL_iv.pageTableCell> getSelectedCells() {
        return selectedCells;
    }

    /**
     * Index 0 gives the title editor. Index n gives the editor of uniqueCells[n-1]. The result is
     * null if the index is out of range or the cell has no view in the grid.
     */
    public final EditableText getCellEditText(int index) {
        if (index == 0) return titleEditText;
        TL_iv.pageTableCell cell = getCell(index);
        if (cell == null) return null;
        PageTableCellView cellView = grid.getCellView(cell);
        return cellView != null ? cellView.textView : null;
    }

    /**
     * Converts a 1-based id to a list position: id 3 returns uniqueCells.get(2). Ids of 0 or
     * below, and ids past the end, return null.
     */
    public final TL_iv.pageTableCell getCell(int id) {
        if (model != null && id > 0 && (id - 1) < model.uniqueCells.size()) {
            return model.uniqueCells.get(id - 1);
        }

        return null;
    }

    /**
     * Inverse of getCell: the cell at position 2 gives 3. A cell that is absent gives -1.
     */
    public final int getCellIndex(TL_iv.pageTableCell cell) {
        if (model == null) return -1;

        int index = model.uniqueCells.indexOf(cell);
        return index >= 0 ? index + 1 : -1;
    }

    /**
     * Hit-tests a point given in this view's coordinates. For example, with x=100, the scroller at
     * left 20, the container at 14, the grid at 0 and scrollX 50, cellX is 100-20-14-0+50 = 116.
     * The first child that contains the point wins, and a point in a gap or outside every cell
     * gives null.
     */
    public final TL_iv.pageTableCell getCellAt(int x, int y) {
        if (model == null) return null;

        // Scrolled content sits further left than its layout position, so scrollX is added. There
        // is no vertical scroll to account for.
        int cellX = x - scrollContainer.getLeft() - gridContainer.getLeft() - grid.getLeft() + scrollContainer.getScrollX();
        int cellY = y - scrollContainer.getTop() - gridContainer.getTop() - grid.getTop();

        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof PageTableCellView) {
                PageTableCellView cellView = (PageTableCellView) child;

                if (cellX >= cellView.getLeft() && cellX < cellView.getRight() &&
                        cellY >= cellView.getTop() && cellY < cellView.getBottom()) {
                    return cellView.cell;
                }
            }
        }

        return null;
    }

    public void setCellSelectionListener(CellSelectionListener listener) {
        cellSelectionListener = listener;
    }

    /**
     * The width is the full spec minus extraPadding and the block's extra padding, clamped at 0.
     * The title gets that width minus 16dp on each side. The height stacks two spacings derived
     * from the block, the title, a 9dp gap and the scroller.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = totalWidth - extraPadding - DimensUtils.extraFor(block);
        int clipWidth = Math.max(0, contentWidth);
        int titleWidth = Math.max(0, clipWidth - dp(16) * 2);

        // The title's height is left unspecified so it reports the natural height of its wrapped
        // text.
        titleEditText.measure(
            MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );
        int titleHeight = titleEditText.getMeasuredHeight();

        scrollContainer.measure(
            MeasureSpec.makeMeasureSpec(clipWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );

        // Zero unless block.state is positive; the same rule gates timeH on block.attempts.
        int topMargin = block != null && block.state > 0 ? dp(Scaling.scale(block.state, 1, 16, 10)) : 0;
        int timeH = block != null && block.attempts > 0 ? dp(Scaling.scale(block.attempts, 1, 16, 10)) : 0;
        int top = timeH + topMargin + titleHeight;
        int scrollTop = top + dp(9);
        setMeasuredDimension(totalWidth, scrollTop + scrollContainer.getMeasuredHeight());
    }

    /**
     * Uses the heights from the last measure pass. The title starts 16dp inside the left padding,
     * and the scroller spans the full width between the two paddings.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int blockPadding = DimensUtils.extraFor(block);
        int leftPadding = rtl ? blockPadding : extraPadding;
        int rightPadding = rtl ? extraPadding : blockPadding;
        int titleHeight = titleEditText.getMeasuredHeight();

        int topMargin = block != null && block.state > 0 ? dp(Scaling.scale(block.state, 1, 16, 10)) : 0;
        int top2 = topMargin;
        int titleLeft = leftPadding + dp(16);
        int titleRight = LayoutMath.endWithMargin(16.0F, width - rightPadding, leftPadding + dp(16));
        titleEditText.layout(titleLeft, top2, titleRight, top2 + titleHeight);

        // The same 9dp gap below the title that onMeasure adds.
        int scrollTop = top2 + titleHeight + dp(9);
        scrollContainer.layout(leftPadding, scrollTop, width - rightPadding, scrollTop + scrollContainer.getMeasuredHeight());
    }

    /**
     * The argument is not used. onMeasure and onLayout read extraPadding and the block's padding
     * themselves, so a new layout pass applies them.
     */
    @Override
    public final void updatePadding(int left) {
        requestLayout();
    }

    /**
     * The title hint uses the text color at 35% alpha. The cell editors and the grid are refreshed
     * as well, so the whole table follows the theme.
     */
    @Override
    public final void updateColors() {
        titleEditText.updateColors();
        int textColor = Theme.getColor(Theme.key_blockText, resourcesProvider);
        titleEditText.setTextColor(textColor);
        titleEditText.setHintTextColor(Theme.multAlpha(0.35f, textColor));

        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof PageTableCellView) {
                ((PageTableCellView) child).textView.updateColors();
            }
        }

        grid.refreshColors();

        // Only a TintableBackground is recolored; any exception from this is logged and not
        // rethrown.
        try {
            Drawable background = getBackground();
            if (background instanceof TintableBackground) {
                ((TintableBackground) background).setColor(Theme.getColor(Theme.key_blockBackground, resourcesProvider));
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so the listener never outlives the
        // attachment.
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }

    /**
     * Draws after the children, so the text selection appears on top of the cells. Each layout is
     * drawn with the canvas translated to its offset, and its list index is passed to the helper.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (model != null) {
            TextBlockCell selection = selectionHelper != null ? selectionHelper.page.getTextSelectionHelper() : null;
            if (selection != null) {
                drawables.clear();
                collectTextLayouts(drawables);

                for (int i = 0; i < drawables.size(); i++) {
                    SelectableView drawable = drawables.get(i);
                    canvas.save();
                    canvas.translate(drawable.getX(), drawable.getY());
                    selection.draw(canvas, this, i);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * The title, when it has a layout, goes first with order 0. Each cell that has both a view and
     * a text layout follows, with order 10 plus its row index, so a cell in row 2 gets 12. Cells
     * without a view or a layout are skipped.
     */
    @Override
    public final void collectTextLayouts(ArrayList out) {
        if (model == null) return;

        Layout titleLayout = titleEditText.getLayout();
        if (titleLayout != null) {
            out.add(new LayoutCell(titleLayout, titleEditText.getLeft() + titleEditText.getPaddingLeft(), titleEditText.getTop() + titleEditText.getPaddingTop(), 0));
        }

        for (int i = 0, size = model.uniqueCells.size(); i < size; i++) {
            TL_iv.pageTableCell cell = model.uniqueCells.get(i);
            PageTableCellView cellView = grid.getCellView(cell);
            if (cellView == null) continue;

            EditableText editText = cellView.textView;
            Layout layout = editText.getLayout();
            if (layout == null) continue;

            // Goes from grid coordinates back to this view's coordinates, so scrollX is subtracted
            // here, the opposite sign to getCellAt.
            int left = scrollContainer.getLeft() + gridContainer.getLeft() + grid.getLeft() - scrollContainer.getScrollX() + cellView.getLeft() + editText.getLeft() + editText.getPaddingLeft();
            int top = scrollContainer.getTop() + gridContainer.getTop() + grid.getTop() + cellView.getTop() + editText.getTop() + editText.getPaddingTop();
            int order = 10 + model.getRowIndex(cell);
            out.add(new TableCellLayoutInfo(layout, left, top, order, cell));
        }
    }

    /**
     * The grid is invalidated too, so selection changes repaint the cells. grid is still null
     * while the superclass constructor runs, so the guard matters if invalidate is called then.
     */
    @Override
    public final void invalidate() {
        super.invalidate();
        if (grid != null) {
            grid.invalidate();
        }
    }

    /**
     * Puts the cursor at the start of the first unique cell. Returns false when there are no cells
     * or that cell has no view.
     */
    public final boolean focusFirstCell() {
        if (model == null || model.uniqueCells.isEmpty()) {
            return false;
        }

        TL_iv.pageTableCell cell = model.uniqueCells.get(0);
        PageTableCellView cellView = grid.getCellView(cell);
        if (cellView == null) {
            return false;
        }

        EditableText editText = cellView.textView;
        editText.focusEditor();
        editText.setSelection(0);
        return true;
    }

    /**
     * Moves through uniqueCells order and places the cursor at the end of the target's text,
     * whichever direction it moves. Returns false past either end or when the target has no view.
     */
    public final boolean focusAdjacentCell(PageTableCellView cellView, boolean backward) {
        if (model == null) return false;

        int index = model.uniqueCells.indexOf(cellView.cell);
        if (index < 0) return false;

        int next = backward ? index - 1 : index + 1;
        if (next < 0 || next >= model.uniqueCells.size()) {
            return false;
        }

        TL_iv.pageTableCell cell = model.uniqueCells.get(next);
        PageTableCellView nextCellView = grid.getCellView(cell);
        if (nextCellView == null) {
            return false;
        }

        EditableText editText = nextCellView.textView;
        editText.focusEditor();
        editText.setSelection(editText.length());
        return true;
    }

    /**
     * Returns the row a row-resize handle covers at the point, or -1. The hit strip runs from 16dp
     * plus 4dp left of the first column boundary up to that boundary.
     */
    public final int getRowResizeIndex(int x, int y) {
        if (model == null) return -1;

        int cellX = x - scrollContainer.getLeft() - gridContainer.getLeft() - grid.getLeft() + scrollContainer.getScrollX();
        int cellY = y - scrollContainer.getTop() - gridContainer.getTop() - grid.getTop();

        // Hit strip to the left of the first column
        int boundaryCapture = dp(4);
        boolean isOverRowArea = grid.model != null && cellX >= grid.columnOffsets[0] - dp(16) - boundaryCapture && cellX < grid.columnOffsets[0];
        if (!isOverRowArea) return -1;

        // With a row range, the point must fall between the start row's top and the end row's
        // bottom. rowOffsets holds boundaries, so index endRow+1 is that bottom.
        if (grid.hasRowRange()) {
            int startRow = grid.getRangeStartRow();
            int endRow = grid.getRangeEndRow();
            if (startRow < 0 || cellY < grid.rowOffsets[startRow] || cellY >= grid.rowOffsets[endRow + 1]) {
                return -1;
            }

            return startRow;
        }

        TL_iv.pageTableCell cell = grid.getSelectedCell();
        if (cell == null) return -1;

        int row = grid.model.getRowIndex(cell);
        if (row < 0) return -1;

        // A cell in row 3 with rowspan 2 covers rowOffsets[3] to rowOffsets[5]. The end is clamped
        // to rowCount so a span cannot index past the last boundary.
        int rowspan = cell.rowspan != 0 ? cell.rowspan : 1;
        int rowTop = grid.rowOffsets[row];
        int rowBottom = grid.rowOffsets[Math.min(row + rowspan, grid.model.rowCount)];
        return cellY >= rowTop && cellY < rowBottom ? row : -1;
    }

    /**
     * The column counterpart of getRowResizeIndex. Its hit strip runs from the bottom of the last
     * row to 20dp below it, and with no range it checks the selected cell's columns, including its
     * colspan.
     */
    public final int getColumnResizeIndex(int x, int y) {
        if (model == null) return -1;

        int cellX = x - scrollContainer.getLeft() - gridContainer.getLeft() - grid.getLeft() + scrollContainer.getScrollX();
        int cellY = y - scrollContainer.getTop() - gridContainer.getTop() - grid.getTop();

        // Hit strip just below the last row
        int boundaryCapture = dp(4);
        boolean isOverHeaderArea = grid.model != null && cellY >= grid.rowOffsets[grid.model.rowCount] && cellY < grid.rowOffsets[grid.model.rowCount] + dp(16) + boundaryCapture;
        if (!isOverHeaderArea) return -1;

        if (grid.hasColumnRange()) {
            int startCol = grid.getRangeStartColumn();
            int endCol = grid.getRangeEndColumn();
            if (startCol < 0 || cellX < grid.columnOffsets[startCol] || cellX >= grid.columnOffsets[endCol + 1]) {
                return -1;
            }

            return startCol;
        }

        TL_iv.pageTableCell cell = grid.getSelectedCell();
        if (cell == null) return -1;

        int column = grid.model.getColumnIndex(cell);
        if (column < 0) return -1;

        int colspan = cell.colspan != 0 ? cell.colspan : 1;
        int columnLeft = grid.columnOffsets[column];
        int columnRight = grid.columnOffsets[Math.min(column + colspan, grid.model.columnCount)];
        return cellX >= columnLeft && cellX < columnRight ? column : -1;
    }

    /**
     * Writes the title editor's text back into the block, but only when the block holds a table.
     */
    public final void syncTitle() {
        if (block == null) return;

        if (block.block instanceof TL_iv.pageBlockTable) {
            ((TL_iv.pageBlockTable) block.block).title = TextProcessor.fromSequence(titleEditText.getText());
        }
    }

    /**
     * Walks up the parents of the editor. It stops with null on reaching this table, so a cell
     * view outside this table is never returned.
     */
    public final PageTableCellView findCellView(EditableText editText) {
        ViewParent parent = editText.getParent();
        while (parent != null) {
            if (parent instanceof PageTableCellView) return (PageTableCellView) parent;
            if (parent == this) return null;
            parent = parent.getParent();
        }

        return null;
    }

    @Override
    public final void addColorKeys(HashSet<Integer> keys) {
        keys.add(Theme.key_blockText);
        keys.add(Theme.key_blockBackground);
    }

    /**
     * Clamps to the grid: in a 3-row table, row 5 becomes 2 and row -1 becomes 0. The selection is
     * posted, so it runs on a later main-thread pass than the relayout that refreshTable requests.
     */
    public final void postCellSelected(final int row, final int column) {
        if (model == null || model.rowCount == 0 || model.columnCount == 0) {
            return;
        }

        int clampedRow = Math.max(0, Math.min(row, model.rowCount - 1));
        int clampedColumn = Math.max(0, Math.min(column, model.columnCount - 1));
        final TL_iv.pageTableCell cell = model.cellGrid[clampedRow][clampedColumn];
        if (cell != null) {
            post(new CellSelectRunnable(23, this, cell));
        }
    }

    /**
     * Inserting to the left uses the smallest selected column. Inserting to the right uses the
     * largest column plus colspan: a selected cell at column 1 with colspan 2 gives 3.
     */
    public final void insertColumn(boolean toTheLeft) {
        if (model == null || selectedCells.isEmpty()) {
            return;
        }

        int insertAt;
        if (toTheLeft) {
            insertAt = Integer.MAX_VALUE;
            for (TL_iv.pageTableCell cell : selectedCells) {
                insertAt = Math.min(insertAt, model.getColumnIndex(cell));
            }
        } else {
            insertAt = 0;
            for (TL_iv.pageTableCell cell : selectedCells) {
                int column = model.getColumnIndex(cell);
                insertAt = Math.max(insertAt, column + TableLayout.getColspan(cell));
            }
        }

        selectedCells.clear();

        if (model.rowCount != 0 && model.columnCount != 0) {
            insertAt = insertAt < 0 ? 0 : Math.min(insertAt, model.columnCount);

            // Maps each cell to {row, column, rowspan, colspan}. It is keyed by identity, so each
            // cell object stays its own key.
            IdentityHashMap<TL_iv.pageTableCell, int[]> placements = new IdentityHashMap<>();
            boolean[] coveredAtBoundary = new boolean[model.rowCount];
            for (TL_iv.pageTableCell cell : model.uniqueCells) {
                int row = model.getRowIndex(cell);
                int column = model.getColumnIndex(cell);
                int rowspan = TableLayout.getRowspan(cell);
                int colspan = cell.colspan != 0 ? cell.colspan : 1;

                // Cells at or after the insertion point shift right by one. A cell that straddles
                // the point widens instead: one at column 0 with colspan 3 and insertAt 2 becomes
                // 4 wide, and the rows it spans get no new cell.
                int nc = column >= insertAt ? column + 1 : column;
                int nw = colspan;
                if (column < insertAt && column + colspan > insertAt) {
                    nw++;
                    for (int r = row; r < row + rowspan && r < model.rowCount; r++) {
                        coveredAtBoundary[r] = true;
                    }
                }
                placements.put(cell, new int[]{row, nc, rowspan, nw});
            }

            // Only rows that no widened cell covers get a fresh 1x1 empty cell at the new column.
            for (int r = 0; r < model.rowCount; r++) {
                if (!coveredAtBoundary[r]) {
                    placements.put(TableLayout.createEmptyCell(), new int[]{r, insertAt, 1, 1});
                }
            }

            // The row count is unchanged; buildGrid then recomputes the lookup grids from the
            // rebuilt rows.
            model.rebuildRows(placements, model.rowCount);
            model.buildGrid();
        } else {
            // A table with no rows or columns gets one new row holding one cell, or one more cell
            // on each existing row.
            TL_iv.pageBlockTable table = model.table;
            if (table.rows.isEmpty()) {
                TL_iv.pageTableRow row = new TL_iv.pageTableRow();
                row.cells = new ArrayList<>();
                row.cells.add(TableLayout.createEmptyCell());
                table.rows.add(row);
            } else {
                for (TL_iv.pageTableRow row : table.rows) {
                    if (row.cells == null) {
                        row.cells = new ArrayList<>();
                    }
                    row.cells.add(TableLayout.createEmptyCell());
                }
            }
            model.buildGrid();
        }

        // Refreshes first so the new cell views exist before the posted selection targets row 0 of
        // the new column.
        refreshTable();
        postCellSelected(0, insertAt);
        notifySelectionChanged();
    }

    /**
     * Mirrors insertColumn with rows and columns swapped. Rows shift down, and cells that straddle
     * the boundary grow one row taller. rebuildRows is given one more row.
     */
    public final void insertRow(boolean topEdge) {
        if (model == null || selectedCells.isEmpty()) {
            return;
        }
        int insertAt;
        if (topEdge) {
            insertAt = Integer.MAX_VALUE;
            for (TL_iv.pageTableCell cell : selectedCells) {
                insertAt = Math.min(insertAt, model.getRowIndex(cell));
            }
        } else {
            insertAt = 0;
            for (TL_iv.pageTableCell cell : selectedCells) {
                int row = model.getRowIndex(cell);
                insertAt = Math.max(insertAt, row + TableLayout.getRowspan(cell));
            }
        }
        selectedCells.clear();
        // An empty model gets a row of max(columnCount, 1) empty cells appended; insertAt is not
        // used there, and postCellSelected clamps it later.
        if (model.rowCount == 0 || model.columnCount == 0) {
            TL_iv.pageTableRow row = new TL_iv.pageTableRow();
            row.cells = new ArrayList<>();
            int cols = Math.max(model.columnCount, 1);
            for (int i = 0; i < cols; i++) {
                row.cells.add(TableLayout.createEmptyCell());
            }
            model.table.rows.add(row);
            model.buildGrid();
        } else {
            insertAt = insertAt < 0 ? 0 : Math.min(insertAt, model.rowCount);
            IdentityHashMap<TL_iv.pageTableCell, int[]> placements = new IdentityHashMap<>();
            boolean[] coveredAtBoundary = new boolean[model.columnCount];
            for (TL_iv.pageTableCell cell : model.uniqueCells) {
                int row = model.getRowIndex(cell);
                int column = model.getColumnIndex(cell);
                int rowspan = TableLayout.getRowspan(cell);
                int colspan = cell.colspan != 0 ? cell.colspan : 1;
                int nr = row >= insertAt ? row + 1 : row;
                int nh = rowspan;
                if (row < insertAt && row + rowspan > insertAt) {
                    nh++;
                    for (int c = column; c < column + colspan && c < model.columnCount; c++) {
                        coveredAtBoundary[c] = true;
                    }
                }
                placements.put(cell, new int[]{nr, column, nh, colspan});
            }
            for (int c = 0; c < model.columnCount; c++) {
                if (!coveredAtBoundary[c]) {
                    placements.put(TableLayout.createEmptyCell(), new int[]{insertAt, c, 1, 1});
                }
            }
            model.rebuildRows(placements, model.rowCount + 1);
            model.buildGrid();
        }
        refreshTable();
        postCellSelected(insertAt, 0);
        notifySelectionChanged();
    }

    /**
     * Listeners are bound again after the rebuild, so each cell view now in the grid has listeners
     * tied to it. The selection helper refreshes only when it and the block are both set.
     */
    public final void refreshTable() {
        grid.resetSelection();
        grid.requestLayout();
        grid.invalidate();
        bindCellListeners();

        if (selectionHelper != null && block != null) {
            selectionHelper.refreshContent();
        }
    }

    /**
     * anchorCell is stored before the indices are checked, so it is kept even when either cell is
     * not found.
     */
    public final void selectRange(TL_iv.pageTableCell anchor, TL_iv.pageTableCell target) {
        if (model == null || anchor == null) {
            return;
        }
        anchorCell = anchor;

        int anchorRow = model.getRowIndex(anchor);
        int anchorCol = model.getColumnIndex(anchor);
        int targetRow = model.getRowIndex(target);
        int targetCol = model.getColumnIndex(target);
        if (anchorRow < 0 || anchorCol < 0 || targetRow < 0 || targetCol < 0) {
            return;
        }

        // The first rectangle spans both cells including their own spans, clamped to the grid
        // edges.
        int minR = Math.min(anchorRow, targetRow);
        int maxR = Math.min(model.rowCount - 1, Math.max(anchorRow + (anchor.rowspan != 0 ? anchor.rowspan : 1) - 1, targetRow + (target.rowspan != 0 ? target.rowspan : 1) - 1));
        int minC = Math.min(anchorCol, targetCol);
        int maxC = Math.min(model.columnCount - 1, Math.max(anchorCol + (anchor.colspan != 0 ? anchor.colspan : 1) - 1, targetCol + (target.colspan != 0 ? target.colspan : 1) - 1));

        // Re-expand the bounds until no cell crosses them. This catches merged
        // cells that start before either anchor but extend into the logical
        // rectangle spanned by both cells.
        boolean changed;
        do {
            changed = false;
            for (int r = minR; r <= maxR; r++) {
                for (int c = minC; c <= maxC; c++) {
                    // rowGrid and columnGrid give the top-left slot of the cell that owns each
                    // slot. For example, a slot in row 2 owned by a cell starting in row 1 pulls
                    // minR up to 1, and the loop then scans again. The bounds only grow and are
                    // clamped, so the loop ends.
                    TL_iv.pageTableCell cell = model.cellGrid[r][c];
                    int rowStart = model.rowGrid[r][c];
                    int colStart = model.columnGrid[r][c];
                    int rowEnd = Math.min(model.rowCount - 1, rowStart + TableLayout.getRowspan(cell) - 1);
                    int colEnd = Math.min(model.columnCount - 1, colStart + (cell.colspan != 0 ? cell.colspan : 1) - 1);
                    if (rowStart < minR) {
                        minR = rowStart;
                        changed = true;
                    }
                    if (colStart < minC) {
                        minC = colStart;
                        changed = true;
                    }
                    if (rowEnd > maxR) {
                        maxR = rowEnd;
                        changed = true;
                    }
                    if (colEnd > maxC) {
                        maxC = colEnd;
                        changed = true;
                    }
                }
            }
        } while (changed);

        // Merged cells fill several slots but appear only once in the set.
        LinkedHashSet<TL_iv.pageTableCell> selection = new LinkedHashSet<>();
        for (int r = minR; r <= maxR; r++) {
            for (int c = minC; c <= maxC; c++) {
                selection.add(model.cellGrid[r][c]);
            }
        }

        // Listeners are notified and the grid repainted only when the set of selected cells
        // actually changes.
        if (!selectedCells.equals(selection)) {
            selectedCells.clear();
            selectedCells.addAll(selection);
            grid.invalidate();
            notifySelectionChanged();
        }
    }

    /**
     * The view gets 1dp of Z while any cell is selected or the grid has focus, and 0 otherwise.
     * The parent is invalidated as well, so the change is redrawn there.
     */
    public final void updateSelectionState() {
        setTranslationZ(!selectedCells.isEmpty() || grid.hasFocus() ? dp(1) : 0);
        invalidate();
        scrollContainer.invalidate();

        ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).invalidate();
        }
    }

    /**
     * Assumes the listener is a RichButtonSpanHandler. It acts only when this table is the page's
     * active table: it hides the menu when nothing is selected, and otherwise starts a selection
     * if none is active.
     */
    public final void notifySelectionChanged() {
        updateSelectionState();
        if (cellSelectionListener == null) {
            return;
        }

        PageLayout page = ((RichButtonSpanHandler) cellSelectionListener).page;
        if (this != page.activeTableView) {
            return;
        }
        
        if (selectedCells.isEmpty()) {
            page.hideSelectionMenu();
            return;
        }
        
        if (!page.selectionActive) {
            page.startSelection(this);
        }
    }

    /**
     * Gives each cell editor a new listener and a new delegate bound to its own cell view,
     * replacing whatever it had before.
     */
    public final void bindCellListeners() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (!(child instanceof PageTableCellView)) {
                continue;
            }

            final PageTableCellView view = (PageTableCellView) child;
            EditableText editText = view.textView;
            editText.setListener(new CellEditListener(this, view));
            editText.setDelegate(new ComponentFactory(7, this, view));
        }
    }
}
