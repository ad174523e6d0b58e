/*
 * Draws through a saturation colour filter read from TableGrid.saturation, rebuilding the filter
 * lazily inside onDraw only after invalidateFilters marks it stale.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import org.telegram.ui.TableGrid;

/** A view whose content is drawn through the grids' saturation filter (slider progress times 5); the filter is rebuilt after invalidateFilters. */
public class ChartView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * False until the first draw, so the filter is always built once before anything is drawn.
     */
    private boolean filtersValid;

    public ChartView(Context context) {
        super(context);
    }

    public void invalidateFilters() {
        filtersValid = false;
    }

    public void redraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!filtersValid) {
            ColorMatrix matrix = new ColorMatrix();
            // The shared value is scaled by 5, e.g. 0.2 gives saturation 1, the unchanged colours.
            matrix.setSaturation(TableGrid.saturation * 5f);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            filtersValid = true;
        }
        super.onDraw(canvas);
    }
}
