/*
 * A 12dp-tall row in the page list. It draws a 1dp rounded line across the middle half of its
 * content width. Behind the line it draws a rounded highlight when the page's active text
 * selection covers this row's adapter position. Both paints take their colours from two theme keys
 * in updateColors, and the touch rectangle it reports matches the highlight's bounds.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import layout.RectFactory;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeDelegate;
import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextSelectable;
import org.telegram.ui.Cells.TextBlockCell;

public final class SelectionMarkerView extends BaseBlockView implements ThemeDelegate, TextSelectable {
    public final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ThemeResourceProvider theme;
    /**
     * When selected, the line starts at 0 and the content width loses extraPadding. Otherwise it
     * starts at extraPadding and keeps the full width.
     */
    public boolean selected;
    public PageHolder selection;

    public SelectionMarkerView(Context context, ThemeResourceProvider theme) {
        super(context);
        this.theme = theme;
        // setWillNotDraw(false) makes the framework call onDraw for this view.
        setWillNotDraw(false);
        updateColors();
    }

    @Override
    public void addColorKeys(HashSet keys) {
        keys.add(Theme.markerKey);
        keys.add(Theme.selectionKey);
    }

    @Override
    public void updatePadding(int extraPadding) {
        // Only a redraw is needed, since the height is fixed at 12dp.
        invalidate();
    }

    public final int getContentWidth() {
        return getMeasuredWidth() - (selected ? extraPadding : 0);
    }

    public PageItem getRow() {
        return block;
    }

    @Override
    public void addTouchRects(ArrayList regions) {
        // With width 400 and extraPadding 40, an unselected row gives start 40, width 360 and the
        // line from 130 to 310. A selected row gives width 360 and the line from 90 to 270.
        int start = selected ? 0 : extraPadding;
        int width = getContentWidth() - start;
        int locX1 = start + width / 4;
        int locX2 = getContentWidth() - (width / 4);
        // The touch rectangle extends 12dp past each end of the line and covers the row's full
        // 12dp height.
        regions.add(RectFactory
                .create(locX1 - AndroidUtilities.dp(12),
                        0,
                        locX2 + AndroidUtilities.dp(12),
                        AndroidUtilities.dp(12)));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int start = selected ? 0 : extraPadding;
        int width = getContentWidth() - start;
        int locX1 = start + width / 4;
        int locX2 = getContentWidth() - (width / 4);

        // The highlight needs an active helper, a RecyclerView parent and a position from startRow
        // to endRow inclusive. The >= 0 test rules out a row with no adapter position.
        if (selection != null) {
            TextBlockCell cell = selection.page.getTextSelectionHelper();
            if (cell != null && cell.isSelectionActive()) {
                var parent1 = getParent();
                if (parent1 instanceof RecyclerView) {
                    int recyclerIndex = ((RecyclerView) parent1).getChildAdapterPosition(this);
                    if (recyclerIndex >= 0 &&
                            recyclerIndex >= cell.startRow &&
                            recyclerIndex <= cell.endRow) {
                        canvas.drawRoundRect(locX1 - AndroidUtilities.dp(12),
                                0,
                                locX2 + AndroidUtilities.dp(12),
                                AndroidUtilities.dp(12),
                                AndroidUtilities.dp(6),
                                AndroidUtilities.dp(6),
                                selectionPaint);
                    }
                }
            }
        }

        // The 1dp line is centred vertically: (12dp - 1dp) / 2 from the top.
        float top = (AndroidUtilities.dp(12) - AndroidUtilities.dp(1)) / 2.0F;
        AndroidUtilities.rectTmp.set(locX1,
                top,
                locX2,
                top + AndroidUtilities.dp(1));
        canvas.drawRoundRect(AndroidUtilities.rectTmp,
                AndroidUtilities.dp(.5f),
                AndroidUtilities.dp(.5f),
                dotPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and the height is always 12dp.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, AndroidUtilities.dp(12));
    }

    @Override
    public void updateColors() {
        dotPaint.setColor(Theme.getColor(Theme.markerKey, theme));
        selectionPaint.setColor(Theme.getColor(Theme.selectionKey, theme));
    }
}
