/*
 * Stand-in for the support library's touch-exploration helper under the name this code uses: the
 * androidx ExploreByTouchHelper, its abstract steps under the names g (view at a point), h
 * (visible views), m (fill a view's node) and l (perform an action).
 */
package i1;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class b_2 extends ExploreByTouchHelper {
    protected b_2(View host) {
        super(host);
    }

    public abstract int g(float x, float y);

    public abstract void h(ArrayList virtualViewIds);

    public abstract void m(int virtualViewId, AccessibilityNodeInfoCompat info);

    public abstract boolean l(int virtualViewId, int action);

    @Override
    protected final int getVirtualViewAt(float x, float y) {
        return g(x, y);
    }

    @Override
    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        ArrayList ids = new ArrayList();
        h(ids);
        virtualViewIds.addAll(ids);
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        m(virtualViewId, node);
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        return l(virtualViewId, action);
    }

    /** Marks the virtual view changed. */
    public final void j(int virtualViewId, int changeType) {
        invalidateVirtualView(virtualViewId, changeType);
    }

    /** Sends an accessibility event of the given type for the virtual view. */
    public final boolean n(int virtualViewId, int eventType) {
        return sendEventForVirtualView(virtualViewId, eventType);
    }

    /** Rebuilds all virtual views. */
    public final void invalidateVirtualViews() {
        invalidateRoot();
    }

    public final boolean dispatchHover(MotionEvent event) {
        return dispatchHoverEvent(event);
    }
}
