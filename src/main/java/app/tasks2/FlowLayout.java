package app.tasks2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;

/**
 * Places all children either in one row or in one column and never wraps. Every child is measured
 * exactly 32dp tall.
 */
public final class FlowLayout extends ViewGroup {

    public boolean vertical;

    public FlowLayout(Context context) {
        super(context);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int maxWidth = right - left;
        int hSpacing = AndroidUtilities.L(8.0f);
        int curLeft = 0;
        int curTop = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            // When LocaleController.a0_3 is set, positions mirror from the right edge. For
            // example, width 300, offset 0 and child 100 give left 200.
            int childLeft = LocaleController.a0_3 ? (maxWidth - curLeft) - childW : curLeft;
            child.layout(childLeft, curTop, childLeft + childW, curTop + childH);
            if (this.vertical) {
                // Column mode uses the same 8dp gap between rows.
                curTop += childH + hSpacing;
            } else {
                curLeft += childW + hSpacing;
            }
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int maxWidth = View.MeasureSpec.getSize(widthSpec);
        int hSpacing = AndroidUtilities.L(8.0f);
        // The first pass measures each child at its natural width to decide the mode.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, 0);
        int exactHeight = View.MeasureSpec.makeMeasureSpec(AndroidUtilities.L(32.0f), 1073741824);
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(unspecified, exactHeight);
            totalWidth += getChildAt(i).getMeasuredWidth();
        }
        // Stack the children vertically when they do not fit in one row.
        this.vertical = getChildCount() > 1 && totalWidth + hSpacing * (getChildCount() - 1) > maxWidth;
        // The fit test counts one gap between each pair of neighbours. Two children of 140px in 290px total 288 and stay in a
        // row.
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int measureW;
            if (this.vertical) {
                // In column mode each child is clamped to the available width and re-measured
                // exactly.
                measureW = View.MeasureSpec.makeMeasureSpec(Math.min(child.getMeasuredWidth(), maxWidth), 1073741824);
            } else {
                measureW = View.MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), 1073741824);
            }
            child.measure(measureW, exactHeight);
            if (this.vertical) {
                maxH += child.getMeasuredHeight() + (i > 0 ? hSpacing : 0);
            } else {
                maxH = Math.max(maxH, child.getMeasuredHeight());
            }
        }
        // Width always takes the full available size, whatever the row actually needs.
        setMeasuredDimension(maxWidth, maxH);
    }
}
