/*
 * Acts as one layout-change listener shared by several kinds of views, dispatching on kind to the
 * target it was built with. Kind 0 reacts only to height changes of a view owned by a
 * TasksFragment. Kind 1 and the default forward to the presenter's onLayoutChanged. Kind 2 resets
 * the horizontal pivots of a pair of views.
 */
package app.tasks2;

import android.view.View;

import app.codec.ScrollPresenter;
import app.drawing3.PivotViews;
import app.tasks3.ViewPresenter;

import org.telegram.messenger.AndroidUtilities;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The target must match the kind, because each case casts it to its own type.
                TasksFragment tasksFragment = (TasksFragment) target;
                int height = bottom - top;
                int oldHeight = oldBottom - oldTop;
                // Only height is compared, so relayouts that change width or position alone
                // trigger nothing for the fragment.
                if (height != oldHeight) {
                    AndroidUtilities.e3(new ActionRunnable(tasksFragment, 1));
                    return;
                }
                return;
            case 1:
                ((ViewPresenter) target).onLayoutChanged();
                return;
            case 2:
                PivotViews pivotViews = (PivotViews) target;
                View leftView = pivotViews.leftView;
                // The pivot sits at 70% of the measured width, so a 200px-wide view gets pivotX
                // 140. Layout has just finished here, so the measured widths are current.
                leftView.setPivotX(((float) leftView.getMeasuredWidth()) * 0.7f);
                View rightView = pivotViews.rightView;
                rightView.setPivotX(((float) rightView.getMeasuredWidth()) * 0.7f);
                return;
            default:
                ((ScrollPresenter) target).onLayoutChanged();
                return;
        }
    }
}
