package s4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView layout manager under its short names: n the height at the last layout, q the child
 * at an index, C and G the bottom and top padding, and z and v a child's decorated top and bottom.
 */
public abstract class n0_2 extends RecyclerView.LayoutManager {
    public int n;

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        n = getHeight();
    }

    public View q(int index) {
        return getChildAt(index);
    }

    public int C() {
        return getPaddingBottom();
    }

    public int G() {
        return getPaddingTop();
    }

    /** The child's top, less the top of the decoration drawn around it. */
    public static int z(View child) {
        return child.getTop() - decorInsets(child).top;
    }

    /** The child's bottom, plus the bottom of its decoration. */
    public static int v(View child) {
        return child.getBottom() + decorInsets(child).bottom;
    }

    private static android.graphics.Rect decorInsets(View child) {
        android.graphics.Rect insets = new android.graphics.Rect();
        if (child.getLayoutParams() instanceof RecyclerView.LayoutParams && child.getParent() instanceof RecyclerView) {
            RecyclerView parent = (RecyclerView) child.getParent();
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager != null) {
                manager.calculateItemDecorationsForChild(child, insets);
            }
        }
        return insets;
    }
}
