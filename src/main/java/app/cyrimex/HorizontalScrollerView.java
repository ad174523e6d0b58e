/*
 * A HorizontalScrollView whose behaviour depends on mode and on the container it was built with.
 * Mode 0 wraps its content width, capped by the container's maxWidth; the container must then be
 * an EditorActionsHost. Mode 1 clears the page's active text selection whenever it scrolls; the
 * container must then be a PageTableView. Other modes behave as the plain view.
 */
package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import org.telegram.ui.Cells.TextBlockCell;

public final class HorizontalScrollerView extends HorizontalScrollView {
    public final int mode;
    public final FrameLayout container;

    public HorizontalScrollerView(FrameLayout container, Context context, int mode) {
        super(context);
        this.mode = mode;
        this.container = container;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (mode) {
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
            case 0:
                // Wraps the content, capped at the host's maximum width
                int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                // An exact width from the parent is kept as given.
                if (widthMode == MeasureSpec.EXACTLY) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // The children are measured with an unbounded width so that the measured width
                    // reports the full content width.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(
                                    MeasureSpec.getSize(widthMeasureSpec),
                                    MeasureSpec.UNSPECIFIED),
                            heightMeasureSpec);
                    int desiredWidth = ((EditorActionsHost) container).maxWidth;
                    // Take maxWidth 600 with an AT_MOST limit of 400. Content 300 wide gives 300,
                    // and content 500 wide gives 400.
                    desiredWidth = widthMode == MeasureSpec.AT_MOST ?
                            Math.min(desiredWidth, MeasureSpec.getSize(widthMeasureSpec)) :
                            desiredWidth;
                    if (getMeasuredWidth() < desiredWidth) {
                        desiredWidth = getMeasuredWidth();
                    }
                    setMeasuredDimension(desiredWidth, getMeasuredHeight());
                }
        }
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (mode) {
            case 1:
                super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
                // The selection helper may be null, and then nothing is cleared. The view is still
                // redrawn.
                PageRefresher helper = ((PageTableView) container).selectionHelper;
                if (helper != null) {
                    TextBlockCell cell = helper.page.getTextSelectionHelper();
                    if (cell != null && cell.isSelectionActive()) {
                        cell.clearSelection();
                    }
                }
                invalidate();
                break;
            default:
                super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
